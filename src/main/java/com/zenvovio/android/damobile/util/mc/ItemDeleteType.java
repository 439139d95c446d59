/*
 * Kinds of deletable item, each with its own helper.
 */
package com.zenvovio.android.damobile.util.mc;

public enum ItemDeleteType {
    NOTE, NOTIFICATION
}
