package com.zenvovio.android.sdk.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One item of an activity feed: its type and time, who did it, and what it holds (deviations, a
 * status, a comment, a collection folder). Bucketed items name the bucket that has the rest.
 */
public class DVNTFeedItem implements Serializable {
    @SerializedName("ts")
    String time;
    @SerializedName("type")
    String type;
    @SerializedName("by_user")
    DVNTUser user;
    @SerializedName("deviations")
    DVNTDeviation.List deviations;
    @SerializedName("status")
    DVNTUserStatus status;
    @SerializedName("comment")
    DVNTComment comment;
    @SerializedName("collection")
    DVNTCollection collection;
    @SerializedName("bucketid")
    String bucketId;
    @SerializedName("bucket_total")
    Integer bucketTotal;

    public String getTime() {
        return time;
    }

    public String getType() {
        return type;
    }

    public DVNTUser getUser() {
        return user;
    }

    public DVNTDeviation.List getDeviations() {
        return deviations;
    }

    public DVNTUserStatus getStatus() {
        return status;
    }

    public DVNTComment getComment() {
        return comment;
    }

    public DVNTCollection getCollection() {
        return collection;
    }

    public String getBucketId() {
        return bucketId;
    }

    public Integer getBucketTotal() {
        return bucketTotal;
    }

    public static class List extends ArrayList<DVNTFeedItem> {
    }
}
