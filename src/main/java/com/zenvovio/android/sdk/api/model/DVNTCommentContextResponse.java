package com.zenvovio.android.sdk.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A comment in its context: the parent comment and what was commented on, and a page of the
 * replies around it, paged both ways.
 */
public class DVNTCommentContextResponse implements Serializable {
    @SerializedName("context")
    DVNTCommentContext context;
    @SerializedName("has_more")
    boolean hasMore;
    @SerializedName("next_offset")
    Integer nextOffset;
    @SerializedName("has_less")
    boolean hasLess;
    @SerializedName("prev_offset")
    Integer previousOffset;
    @SerializedName("thread")
    DVNTComment.List thread;

    public DVNTCommentContext getContext() {
        return context;
    }

    public boolean getHasMore() {
        return hasMore;
    }

    public Integer getNextOffset() {
        return nextOffset;
    }

    public boolean getHasLess() {
        return hasLess;
    }

    public Integer getPreviousOffset() {
        return previousOffset;
    }

    public DVNTComment.List getThread() {
        return thread;
    }

    /**
     * The parent comment and the item (deviation, profile or status) the thread belongs to.
     */
    public static class DVNTCommentContext implements Serializable {
        @SerializedName("parent")
        DVNTComment parent;
        @SerializedName("item_profile")
        DVNTUser itemProfile;
        @SerializedName("item_deviation")
        DVNTDeviation itemDeviation;
        @SerializedName("item_status")
        DVNTUserStatus itemStatus;

        public DVNTComment getParent() {
            return parent;
        }

        public DVNTUser getItemProfile() {
            return itemProfile;
        }

        public DVNTDeviation getItemDeviation() {
            return itemDeviation;
        }

        public DVNTUserStatus getItemStatus() {
            return itemStatus;
        }
    }
}
