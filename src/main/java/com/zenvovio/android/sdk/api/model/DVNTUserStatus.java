/*
 * Gson reads a status from the reply; its author comes as a DVNTUser and its shared items as a
 * DVNTRepostItem.List. Equality and hashing rest on the status id alone. A set or map of statuses
 * can therefore still find a status after its comment count has been changed through the only
 * setter.
 */
package com.zenvovio.android.sdk.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A status update: its id, author, body, time and the items it shares. Two statuses are equal
 * when their ids are.
 */
public class DVNTUserStatus implements Serializable {
    @SerializedName("statusid")
    String statusId;
    @SerializedName("body")
    String body;
    /**
     * The ts key is kept as the raw string from the reply.
     */
    @SerializedName("ts")
    String time;
    @SerializedName("url")
    String url;
    @SerializedName("comments_count")
    Integer commentsCount;
    /**
     * Primitive flags, so a missing is_share or is_deleted reads as false.
     */
    @SerializedName("is_share")
    boolean isShare;
    @SerializedName("is_deleted")
    boolean isDeleted;
    @SerializedName("author")
    DVNTUser author;
    @SerializedName("items")
    DVNTRepostItem.List repostItems;

    public DVNTUserStatus() {
    }

    public String getStatusId() {
        return statusId;
    }

    public String getBody() {
        return body;
    }

    public String getTime() {
        return time;
    }

    public String getUrl() {
        return url;
    }

    public Integer getCommentsCount() {
        return commentsCount;
    }

    public boolean isShare() {
        return isShare;
    }

    public boolean isDeleted() {
        return isDeleted;
    }

    public DVNTUser getAuthor() {
        return author;
    }

    public DVNTRepostItem.List getRepostItems() {
        return repostItems;
    }

    /**
     * This field takes no part in equals or hashCode, so changing it leaves a status where it is
     * in a hash set.
     */
    public void setCommentsCount(Integer commentsCount) {
        this.commentsCount = commentsCount;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        // Accepts any DVNTUserStatus or subclass; two statuses with null ids count as equal.
        if (!(o instanceof DVNTUserStatus)) return false;
        String otherId = ((DVNTUserStatus) o).statusId;
        return statusId == null ? otherId == null : statusId.equals(otherId);
    }

    @Override
    public int hashCode() {
        // 0 for a null id, otherwise the id's hash, which matches equals.
        return statusId == null ? 0 : statusId.hashCode();
    }

    public static class List extends ArrayList<DVNTUserStatus> {
    }
}
