/*
 * Holds one page of feedback message stacks as Gson reads it. hasMore says whether another page
 * exists, and nextOffset, an Integer, stays null when the response leaves it out.
 */
package com.zenvovio.android.sdk.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One page of stacked feedback messages, paged by offset.
 */
public class DVNTFeedbackStackedPage implements Serializable {
    @SerializedName("has_more")
    boolean hasMore;
    @SerializedName("next_offset")
    Integer nextOffset;
    @SerializedName("results")
    DVNTFeedbackMessageStack.List results;

    public boolean getHasMore() {
        return hasMore;
    }

    public Integer getNextOffset() {
        return nextOffset;
    }

    public DVNTFeedbackMessageStack.List getResults() {
        return results;
    }
}
