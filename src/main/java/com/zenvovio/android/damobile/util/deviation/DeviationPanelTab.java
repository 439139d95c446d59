package com.zenvovio.android.damobile.util.deviation;

/**
 * The tabs of the panel under a deviation's full view, in the order the panel shows them.
 */
public enum DeviationPanelTab {
    TAB_INFO, TAB_COMMENT, TAB_FAV;

    /**
     * The tab at the given panel position, or null for a position the panel doesn't have.
     */
    public static DeviationPanelTab fromIndex(int index) {
        DeviationPanelTab[] tabs = values();
        return index >= 0 && index < tabs.length ? tabs[index] : null;
    }
}
