/*
 * Holds one page of watch-list entries as Gson reads it. hasMore tells whether to fetch again, and
 * nextOffset, an Integer, stays null when the response omits it.
 */
package com.zenvovio.android.sdk.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One page of a user's watch list or watchers.
 */
public class DVNTFriendsResponse implements Serializable {
    @SerializedName("has_more")
    boolean hasMore;
    @SerializedName("next_offset")
    Integer nextOffset;
    @SerializedName("results")
    DVNTFriend.List friendsList;

    public boolean getHasMore() {
        return hasMore;
    }

    public Integer getNextOffset() {
        return nextOffset;
    }

    public DVNTFriend.List getFriendsList() {
        return friendsList;
    }
}
