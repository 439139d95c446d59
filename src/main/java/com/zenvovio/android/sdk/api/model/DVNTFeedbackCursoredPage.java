/*
 * Holds one page of stacked feedback results, with the cursor and more-pages flag Gson reads
 * alongside them.
 */
package com.zenvovio.android.sdk.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One page of stacked feedback messages, paged by cursor.
 */
public class DVNTFeedbackCursoredPage implements Serializable {
    @SerializedName("cursor")
    String cursor;
    /**
     * Primitive: an absent key reads false, so no more pages follow.
     */
    @SerializedName("has_more")
    boolean hasMore;
    @SerializedName("results")
    DVNTFeedbackMessageStack.List results;

    public String getCursor() {
        return cursor;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public DVNTFeedbackMessageStack.List getResults() {
        return results;
    }
}
