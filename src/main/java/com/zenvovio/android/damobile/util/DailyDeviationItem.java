package com.zenvovio.android.damobile.util;

/**
 * Interface allowing us to group Calendar items, the equivalent
 * of a view content/view type abstraction.
 */
public interface DailyDeviationItem {
    /**
     * Each implementation reports one ItemType, which selects its view.
     */
    DailyDeviationItem$ItemType getItemType();
}
