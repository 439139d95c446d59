/*
 * Declares an empty class with no members or behaviour.
 */
package com.zenvovio.android.damobile.util.tracking;

public class EventKeys {
}
