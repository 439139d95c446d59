/*
 * Gson fills one page of a stash stack's listing by JSON key: the results, plus has_more and
 * next_offset, which say whether a following page exists and where it starts.
 */
package com.zenvovio.android.sdk.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One page of the stacks and items in a stash stack.
 */
public class DVNTStashStackContents implements Serializable {
    /**
     * A primitive, so a reply without has_more reads as false.
     */
    @SerializedName("has_more")
    boolean hasMore;
    /**
     * Boxed, so it stays null when the reply has no next_offset.
     */
    @SerializedName("next_offset")
    Integer nextOffset;
    @SerializedName("results")
    DVNTStashStackMetadata.List results;

    public boolean getHasMore() {
        return hasMore;
    }

    public Integer getNextOffset() {
        return nextOffset;
    }

    public DVNTStashStackMetadata.List getResults() {
        return results;
    }
}
