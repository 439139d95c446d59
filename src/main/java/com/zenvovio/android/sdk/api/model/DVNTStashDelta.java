package com.zenvovio.android.sdk.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * What changed in the stash since a cursor: the changed entries, the next cursor, and whether the
 * client should drop what it holds (reset) or read more.
 */
public class DVNTStashDelta implements Serializable {
    @SerializedName("cursor")
    String cursor;
    @SerializedName("has_more")
    boolean hasMore;
    @SerializedName("next_offset")
    Integer nextOffset;
    @SerializedName("reset")
    boolean reset;
    @SerializedName("entries")
    ArrayList<Entry> entries;

    public String getCursor() {
        return cursor;
    }

    public boolean getHasMore() {
        return hasMore;
    }

    public Integer getNextOffset() {
        return nextOffset;
    }

    public boolean isReset() {
        return reset;
    }

    public ArrayList<Entry> getEntries() {
        return entries;
    }

    /**
     * One changed item or stack; metadata is null when it was deleted.
     */
    public static class Entry implements Serializable {
        @SerializedName("itemid")
        Long itemId;
        @SerializedName("stackid")
        Long stackId;
        @SerializedName("position")
        Integer position;
        @SerializedName("metadata")
        DVNTStashItem metadata;

        public Long getItemId() {
            return itemId;
        }

        public Long getStackId() {
            return stackId;
        }

        public Integer getPosition() {
            return position;
        }

        public DVNTStashItem getMetadata() {
            return metadata;
        }
    }
}
