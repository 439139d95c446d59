/*
 * Gson fills one page of recommendations: the results key maps to recommendations, and cursor
 * keeps the string the reply sends.
 */
package com.zenvovio.android.sdk.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One page of watch recommendations, paged by cursor.
 */
public class DVNTWatchRecommendationResponse implements Serializable {
    /**
     * Null when the reply has no cursor key.
     */
    @SerializedName("cursor")
    String cursor;
    @SerializedName("results")
    DVNTWatchRecommendationItem.List recommendations;

    public String getCursor() {
        return cursor;
    }

    public DVNTWatchRecommendationItem.List getRecommendations() {
        return recommendations;
    }
}
