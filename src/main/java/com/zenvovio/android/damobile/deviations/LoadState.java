/*
 * Three constants, NONE, LOADING and DELETED, with no attached data.
 */
package com.zenvovio.android.damobile.deviations;

public enum LoadState {
    NONE,
    LOADING,
    DELETED,
}
