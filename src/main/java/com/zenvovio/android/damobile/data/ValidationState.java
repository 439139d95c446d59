/*
 * Three constants, VALID, UNKNOWN and INVALID, with no attached data.
 */
package com.zenvovio.android.damobile.data;

public enum ValidationState {
    VALID,
    UNKNOWN,
    INVALID
}
