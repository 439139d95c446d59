/*
 * Contract for binding a FeedData with a click listener and saved state, exposing the item view
 * and accepting a content view.
 */
package com.zenvovio.android.damobile.feed.decorator;

import android.os.Bundle;
import android.view.View;

import com.zenvovio.android.damobile.feed.FeedViewClickListener;

import app.feed.item.FeedData;

public interface FeedItemDecorator {
    void bind(FeedData data, FeedViewClickListener listener, Bundle savedInstanceState);
    View getItemView();
    void setContent(View view);
}
