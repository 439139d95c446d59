/*
 * Actions a ProcessListener receives, each paired with an item id.
 */
package com.zenvovio.android.damobile.util;

public enum ProcessType {
    PROCESS_LOVE, PROCESS_UNLOVE, PROCESS_FAV, PROCESS_UNFAVE, PROCESS_LESS, PROCESS_SHARE;
}
