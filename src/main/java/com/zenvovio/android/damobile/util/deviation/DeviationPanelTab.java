package com.zenvovio.android.damobile.util.deviation;

/**
 * The tabs of the panel under a deviation's full view, in the order the panel shows them.
 */
public enum DeviationPanelTab {
    TAB_INFO("info"), TAB_COMMENT("comments"), TAB_FAV("favourites");

    private final String key;

    DeviationPanelTab(String key) {
        this.key = key;
    }

    /** The tab's name in tracking events. */
    public String getKey() {
        return key;
    }

    /**
     * The tab at the given panel position, or null for a position the panel doesn't have.
     */
    public static DeviationPanelTab fromIndex(int index) {
        DeviationPanelTab[] tabs = values();
        return index >= 0 && index < tabs.length ? tabs[index] : null;
    }
}
