package com.zenvovio.android.sdk.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

/**
 * One item of an activity feed: its type and time, who did it, and what it holds (deviations, a
 * status, a comment, a collection folder). Bucketed items name the bucket that has the rest.
 * Feed items have no id of their own: two are the same when their type, time, user, bucket and
 * contents are.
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

    @Override
    public boolean equals(Object o) {
        if (o == null) return false;
        if (o == this) return true;
        if (o.getClass() != getClass()) {
            return false;
        }
        DVNTFeedItem rhs = (DVNTFeedItem) o;
        return new EqualsBuilder()
                .append(type, rhs.type)
                .append(time, rhs.time)
                .append(user, rhs.user)
                .append(bucketId, rhs.bucketId)
                .append(deviations, rhs.deviations)
                .append(status, rhs.status)
                .append(comment, rhs.comment)
                .append(collection, rhs.collection)
                .isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder()
                .append(type)
                .append(time)
                .append(user)
                .append(bucketId)
                .append(deviations)
                .append(status)
                .append(comment)
                .append(collection)
                .toHashCode();
    }

    public static class List extends ArrayList<DVNTFeedItem> {
    }
}
