package com.zenvovio.android.damobile.util.discovery.pages;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * A page of the browse and search pagers: its key (the page's name in links and tracking), the
 * title on its tab, the query its stream loads (with an optional extra filter, such as a category
 * path), whether it may show ads, and the top padding its list leaves under the tab bar. A page
 * builds its view for the pager in createView.
 */
public abstract class DiscoveryPage {
    private final String key;
    private final String title;
    private final String query;
    private final boolean ad;
    private String extra;
    private Activity activity;

    /** Space left above the page's list, in pixels. */
    protected int top_padding;

    public DiscoveryPage(String key, String title, String query) {
        this(key, title, query, false);
    }

    public DiscoveryPage(String key, String title, String query, boolean ad) {
        this.key = key;
        this.title = title;
        this.query = query;
        this.ad = ad;
    }

    public String getKey() {
        return key;
    }

    public String getTitle() {
        return title;
    }

    public String getQuery() {
        return query;
    }

    public boolean isAd() {
        return ad;
    }

    /** An extra filter on the query (for example the category path of a search); null for none. */
    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    /** Sets the space, in pixels, that the page's list leaves at its top. */
    public void setIndex(int topPadding) {
        this.top_padding = topPadding;
    }

    /** The activity the page was last shown in. */
    public Activity getActivity() {
        return activity;
    }

    /**
     * Subclasses build the page's view here, after calling this, which records the activity that
     * hosts the pager; this base has no view of its own and returns null.
     */
    public View createView(ViewGroup parent) {
        activity = (Activity) parent.getContext();
        return null;
    }

    /** Lets go of the page's views; it may be shown again with a new createView. */
    public void destroy() {
        activity = null;
    }
}
