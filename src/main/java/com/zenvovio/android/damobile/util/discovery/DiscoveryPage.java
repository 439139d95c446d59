/*
 * Base class for the discovery pages: passes id, title and activity to MainPage and keeps the
 * screen name given at construction. It also holds a filter category, a filter query and a
 * scroll-under size that callers set and read through accessors.
 */
package com.zenvovio.android.damobile.util.discovery;

import android.app.Activity;

public abstract class DiscoveryPage extends MainPage {
    protected int scrollUnderSize = 0;

    private String screenName;
    private String filterCategory;
    private String filterQuery;

    public DiscoveryPage(Activity context, String id, String title, String screenName) {
        super(id, title, context);
        this.screenName = screenName;
    }

    public DiscoveryPage(Activity context, String id, String title, String screenName, boolean defaultPage) {
        this(context, id, title, screenName);
        // The second constructor also marks the page as the default one through MainPage's
        // isDefault field.
        this.isDefault = defaultPage;
    }

    public String getFilterCategory() {
        return filterCategory;
    }

    public void setFilterCategory(String filterCategory) {
        this.filterCategory = filterCategory;
    }

    public String getFilterQuery() {
        return this.filterQuery;
    }

    public String getScreenName() {
        return screenName;
    }

    public void setFilterQuery(String filterQuery) {
        this.filterQuery = filterQuery;
    }

    public void setScrollUnderSize(int scrollUnderSize) {
        this.scrollUnderSize = scrollUnderSize;
    }
}
