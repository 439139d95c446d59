/*
 * Holds one page of feed items together with the cursor and more-pages flag that Gson reads
 * alongside it.
 */
package com.zenvovio.android.sdk.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One page of an activity feed, paged by cursor.
 */
public class DVNTFeedResponse implements Serializable {
    @SerializedName("cursor")
    String cursor;
    /**
     * Primitive: when the key is absent this reads false, which would end paging.
     */
    @SerializedName("has_more")
    boolean hasMore;
    @SerializedName("items")
    DVNTFeedItem.List items;

    public String getCursor() {
        return cursor;
    }

    public boolean getHasMore() {
        return hasMore;
    }

    public DVNTFeedItem.List getItems() {
        return items;
    }
}
