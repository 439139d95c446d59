/*
 * Gson fills one page of statuses: the results, plus has_more and next_offset, which tell whether
 * a following page exists and where it starts.
 */
package com.zenvovio.android.sdk.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One page of a user's statuses.
 */
public class DVNTUserStatusResponse implements Serializable {
    /**
     * A primitive, so a missing has_more reads as false.
     */
    @SerializedName("has_more")
    boolean hasMore;
    @SerializedName("next_offset")
    Integer nextOffset;
    /**
     * The results key lands in a field named items, read through getItems.
     */
    @SerializedName("results")
    DVNTUserStatus.List items;

    public boolean getHasMore() {
        return hasMore;
    }

    public Integer getNextOffset() {
        return nextOffset;
    }

    public DVNTUserStatus.List getItems() {
        return items;
    }
}
