/*
 * Holds the comment data Gson maps from the API's JSON, plus one client-only field, level, that
 * callers set and read through its accessors. Identity rests on commentId alone, so lists and sets
 * treat a comment and a re-fetched copy of it as the same comment even if its body or reply count
 * changed.
 */
package com.zenvovio.android.sdk.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One comment: its id, parent, author, body and reply count. level is the depth the client shows
 * it at (0 for a top-level comment); the API does not send it. Two comments are equal when their
 * ids are.
 */
public class DVNTComment implements Serializable {
    @SerializedName("commentid")
    String commentId;
    @SerializedName("parentid")
    String parentId;
    @SerializedName("posted")
    String submissionDate;
    /**
     * Primitive, so a comment without a replies key reads as 0 replies.
     */
    @SerializedName("replies")
    int repliesCount;
    @SerializedName("hidden")
    String hidden;
    @SerializedName("body")
    String body;
    @SerializedName("user")
    DVNTUser user;

    /**
     * transient keeps level out of Java serialization, and Gson skips transient fields by default,
     * so a deserialized comment starts at 0.
     */
    transient int level;

    /**
     * No-argument constructor, so a comment can be built empty and filled through the setters.
     */
    public DVNTComment() {
    }

    public String getCommentId() {
        return commentId;
    }

    public String getParentId() {
        return parentId;
    }

    public String getSubmissionDate() {
        return submissionDate;
    }

    public int getRepliesCount() {
        return repliesCount;
    }

    public String getHidden() {
        return hidden;
    }

    public String getBody() {
        return body;
    }

    public DVNTUser getUser() {
        return user;
    }

    public int getLevel() {
        return level;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setRepliesCount(int repliesCount) {
        this.repliesCount = repliesCount;
    }

    public void setHidden(String hidden) {
        this.hidden = hidden;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setUser(DVNTUser user) {
        this.user = user;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        // Since only commentId is compared, a reply shown at level 2 equals the same comment at
        // level 0, and two comments without ids are equal.
        if (!(o instanceof DVNTComment)) return false;
        String otherId = ((DVNTComment) o).commentId;
        return commentId == null ? otherId == null : commentId.equals(otherId);
    }

    @Override
    public int hashCode() {
        return commentId == null ? 0 : commentId.hashCode();
    }

    public static class List extends ArrayList<DVNTComment> {
    }
}
