package com.zenvovio.android.sdk.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * How much stash space the user has left, and in all, in bytes.
 */
public class DVNTStashSpace implements Serializable {
    @SerializedName("available_space")
    long availableSpace;
    @SerializedName("total_space")
    long totalSpace;

    public long getAvailableSpace() {
        return availableSpace;
    }

    public long getTotalSpace() {
        return totalSpace;
    }
}
