package com.zenvovio.android.sdk.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One page of the comments on a deviation, status or profile. hasMore is null when the API left
 * it out.
 */
public class DVNTDeviationCommentsThread implements Serializable {
    @SerializedName("has_more")
    Boolean hasMore;
    @SerializedName("next_offset")
    Integer nextOffset;
    @SerializedName("has_less")
    Boolean hasLess;
    @SerializedName("prev_offset")
    Integer previousOffset;
    @SerializedName("thread")
    DVNTComment.List comments;

    public Boolean getHasMore() {
        return hasMore;
    }

    public Integer getNextOffset() {
        return nextOffset;
    }

    public Boolean getHasLess() {
        return hasLess;
    }

    public Integer getPreviousOffset() {
        return previousOffset;
    }

    public DVNTComment.List getComments() {
        return comments;
    }
}
