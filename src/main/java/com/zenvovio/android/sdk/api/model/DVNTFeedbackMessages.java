/*
 * Holds one page of unstacked feedback messages as Gson reads it from the annotated keys. A caller
 * checks hasMore and then asks for the next page starting at nextOffset.
 */
package com.zenvovio.android.sdk.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One page of feedback messages, unstacked.
 */
public class DVNTFeedbackMessages implements Serializable {
    @SerializedName("has_more")
    boolean hasMore;
    @SerializedName("next_offset")
    Integer nextOffset;
    @SerializedName("results")
    DVNTFeedbackMessage.List results;

    public boolean getHasMore() {
        return hasMore;
    }

    public Integer getNextOffset() {
        return nextOffset;
    }

    public DVNTFeedbackMessage.List getResults() {
        return results;
    }
}
