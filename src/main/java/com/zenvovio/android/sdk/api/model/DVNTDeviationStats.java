/*
 * Holds a deviation's full counters as Gson reads them from its metadata, each exposed through a
 * plain getter.
 */
package com.zenvovio.android.sdk.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The full counters of a deviation, as its metadata sends them.
 */
public class DVNTDeviationStats implements Serializable {
    /**
     * All counters are boxed: a missing key stays null rather than 0, unlike the int counters in
     * DVNTDeviationBaseStats, so callers must check before unboxing.
     */
    @SerializedName("views")
    Integer views;
    @SerializedName("views_today")
    Integer viewsToday;
    @SerializedName("favourites")
    Integer favourites;
    @SerializedName("comments")
    Integer comments;
    @SerializedName("downloads")
    Integer downloads;
    @SerializedName("downloads_today")
    Integer downloadsToday;

    public Integer getViews() {
        return views;
    }

    public Integer getViewsToday() {
        return viewsToday;
    }

    public Integer getFavourites() {
        return favourites;
    }

    public Integer getComments() {
        return comments;
    }

    public Integer getDownloads() {
        return downloads;
    }

    public Integer getDownloadsToday() {
        return downloadsToday;
    }

    public static class List extends ArrayList<DVNTDeviationStats> {
    }
}
