package com.zenvovio.android.sdk.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Whether the viewer watches a user, and what of theirs.
 */
public class DVNTWatchingInfo implements Serializable {
    @SerializedName("watching")
    boolean watching;

    public boolean isWatching() {
        return watching;
    }
}
