/*
 * Lists the two kinds of entry a DailyDeviationItem can report through getItemType.
 */
package com.zenvovio.android.damobile.util;

public enum DailyDeviationItem$ItemType {
    TODAY_DEVIATION_ITEM, PREVIOUS_DATE_PREVIEW_ITEM;
}
