/*
 * Contract for looking up a FeedData by position and reporting a selected item.
 */
package com.zenvovio.android.damobile.feed;

import app.feed.item.FeedData;

public interface FeedItemSource {
    FeedData getItemAt(int position);
    void onItemSelected(FeedData item);
}
