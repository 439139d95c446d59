/*
 * Holds one page of folders typed as DVNTGallery, so Gson builds gallery objects. isHasMore says
 * whether another page starts at nextOffset, which is null if the response omits it.
 */
package com.zenvovio.android.sdk.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One page of a user's gallery folders.
 */
public class DVNTPaginatedGalleryFolders implements Serializable {
    @SerializedName("has_more")
    boolean hasMore;
    @SerializedName("next_offset")
    Integer nextOffset;
    @SerializedName("results")
    DVNTGallery.List results;

    public boolean isHasMore() {
        return hasMore;
    }

    public Integer getNextOffset() {
        return nextOffset;
    }

    public DVNTGallery.List getResults() {
        return results;
    }
}
