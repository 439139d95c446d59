/*
 * Holds one page of a folder's notes as Gson reads it. While hasMore is true, the next request
 * starts at nextOffset, which stays null if the response omits it.
 */
package com.zenvovio.android.sdk.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One page of the notes in a folder.
 */
public class DVNTNotes implements Serializable {
    @SerializedName("has_more")
    boolean hasMore;
    @SerializedName("next_offset")
    Integer nextOffset;
    @SerializedName("results")
    DVNTNote.List results;

    public boolean getHasMore() {
        return hasMore;
    }

    public Integer getNextOffset() {
        return nextOffset;
    }

    public DVNTNote.List getResults() {
        return results;
    }
}
