/*
 * Reports which item kinds the feed includes, reading each flag from a nested Include object that
 * Gson fills. Every public getter goes through include(), so a response missing the object yields
 * false for all flags rather than a null failure.
 */
package com.zenvovio.android.sdk.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Which kinds of items the user's feed shows.
 */
public class DVNTFeedSettingsResponse implements Serializable {
    @SerializedName("include")
    Include include;

    /**
     * Returns a fresh Include with all flags false when none was sent. It is never stored, so each
     * call makes a new one.
     */
    private Include include() {
        return include == null ? new Include() : include;
    }

    public boolean isShowingStatuses() {
        return include().statuses;
    }

    public boolean isShowingDeviations() {
        return include().deviations;
    }

    public boolean isShowingJournals() {
        return include().journals;
    }

    public boolean isShowingGroupDeviations() {
        return include().groupDeviations;
    }

    public boolean isShowingCollections() {
        return include().collections;
    }

    public boolean isShowingMisc() {
        return include().misc;
    }

    /**
     * Package-private: callers read the flags only through the outer getters. A flag left out of
     * the object reads as false.
     */
    static class Include implements Serializable {
        @SerializedName("statuses")
        boolean statuses;
        @SerializedName("deviations")
        boolean deviations;
        @SerializedName("journals")
        boolean journals;
        @SerializedName("group_deviations")
        boolean groupDeviations;
        @SerializedName("collections")
        boolean collections;
        @SerializedName("misc")
        boolean misc;
    }
}
