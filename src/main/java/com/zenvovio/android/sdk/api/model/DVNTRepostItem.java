/*
 * Models one item that a status shares; type says which of the deviation and status fields holds
 * it.
 */
package com.zenvovio.android.sdk.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One item a status shares: a deviation or another status, named by type.
 */
public class DVNTRepostItem implements Serializable {
    /**
     * Compare getType() with these constants to learn which of getDeviation and getStatus to read.
     */
    public static final String TYPE_DEVIATION = "deviation";
    public static final String TYPE_STATUS = "status";

    @SerializedName("type")
    String type;
    @SerializedName("deviation")
    DVNTDeviation deviation;
    @SerializedName("status")
    DVNTUserStatus status;

    public String getType() {
        return type;
    }

    public DVNTDeviation getDeviation() {
        return deviation;
    }

    public DVNTUserStatus getStatus() {
        return status;
    }

    public static class List extends ArrayList<DVNTRepostItem> {
    }
}
