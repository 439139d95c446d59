package com.zenvovio.android.damobile.util.discovery;

import android.content.Context;

import com.zenvovio.android.damobile.R;
import com.zenvovio.android.damobile.util.tracking.EventKeys$Category;

/**
 * The browse pages: the key that names a page in links ("browse/&lt;key&gt;"), the title used in
 * tracking paths, the localized title shown on the tab, and the tracking category of the page.
 * The first five constants are the pages of the browse pager, in pager order (fromIndex).
 */
public enum DiscoveryPageInfo {
    UNDISCOVERED("undiscovered", "Undiscovered", R.string.discovery_undiscovered, EventKeys$Category.UNDISCOVERED),
    WHATS_HOT("whatshot", "WhatsHot", R.string.discovery_whats_hot, EventKeys$Category.WHATS_HOT),
    DAILY_DEVIATIONS("dailydeviations", "DailyDeviations", R.string.discovery_daily_deviations, EventKeys$Category.DAILY_DEVIATION),
    CURATED_TAGS("explore", "Explore", R.string.discovery_curated_tags, EventKeys$Category.EXPLORE),
    BROWSE_CATEGORIES("categories", "Categories", R.string.discovery_browse_categories, null),
    NEWEST("newest", "Newest", R.string.discovery_newest, null),
    POPULAR("popular", "Popular", R.string.discovery_popular, null),
    ALL_TIME("alltime", "AllTime", R.string.discovery_all_time, null);

    /** How many of the constants are pages of the browse pager. */
    private static final int PAGER_PAGES = 5;

    private final String key;
    private final String title;
    private final int titleResId;
    private final EventKeys$Category category;

    DiscoveryPageInfo(String key, String title, int titleResId, EventKeys$Category category) {
        this.key = key;
        this.title = title;
        this.titleResId = titleResId;
        this.category = category;
    }

    public String getKey() {
        return key;
    }

    public String getTitle() {
        return title;
    }

    public String getLocalizedTitle(Context context) {
        return context.getString(titleResId);
    }

    public EventKeys$Category getCategory() {
        return category;
    }

    /**
     * The page with the given key, or null.
     */
    public static DiscoveryPageInfo fromKey(String key) {
        for (DiscoveryPageInfo info : values()) {
            if (info.key.equals(key)) {
                return info;
            }
        }
        return null;
    }

    /**
     * The page at the given position of the browse pager, or null.
     */
    public static DiscoveryPageInfo fromIndex(int index) {
        return index >= 0 && index < PAGER_PAGES ? values()[index] : null;
    }
}
