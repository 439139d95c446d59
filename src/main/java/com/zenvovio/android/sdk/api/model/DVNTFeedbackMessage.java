/*
 * Models one notification as Gson reads it, each field bound to its JSON key and returned
 * unchanged by its getter. Which payload fields are filled depends on the message type. Equality
 * and hashing rest on messageId alone.
 */
package com.zenvovio.android.sdk.api.model;

import com.google.gson.annotations.SerializedName;
import com.zenvovio.android.ktsdk.models.notifications.DVNTFeedbackMessageType;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One feedback message (a notification): its type and time, who caused it, what it is about
 * (subject) and what it carries (deviation, profile, status, comment, collection folder).
 * orphaned is set when the thing it was about is gone.
 */
public class DVNTFeedbackMessage implements Serializable {
    @SerializedName("messageid")
    String messageId;
    /**
     * Gson maps the "type" string to this enum; a value it does not know leaves the field null.
     */
    @SerializedName("type")
    DVNTFeedbackMessageType type;
    /**
     * Primitive: an absent key reads as not orphaned.
     */
    @SerializedName("orphaned")
    boolean orphaned;
    @SerializedName("ts")
    String timestamp;
    @SerializedName("originator")
    DVNTUser originator;
    @SerializedName("subject")
    DVNTFeedbackSubject subject;
    @SerializedName("deviation")
    DVNTDeviation deviation;
    @SerializedName("profile")
    DVNTUser profile;
    @SerializedName("status")
    DVNTUserStatus status;
    @SerializedName("comment")
    DVNTComment comment;
    @SerializedName("collection")
    DVNTCollection collection;

    public String getMessageId() {
        return messageId;
    }

    public DVNTFeedbackMessageType getType() {
        return type;
    }

    public boolean isOrphaned() {
        return orphaned;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public DVNTUser getOriginator() {
        return originator;
    }

    public DVNTFeedbackSubject getSubject() {
        return subject;
    }

    public DVNTDeviation getDeviation() {
        return deviation;
    }

    public DVNTUser getProfile() {
        return profile;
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

    @Override
    public boolean equals(Object o) {
        // A message always equals itself.
        if (o == this) return true;
        if (!(o instanceof DVNTFeedbackMessage)) return false;
        Object other = ((DVNTFeedbackMessage) o).messageId;
        // Unlike DVNTCuratedModule, two messages with null ids are equal here. Two messages with
        // id "a" are equal even if one is orphaned and the other is not.
        return messageId == null ? other == null : messageId.equals(other);
    }

    @Override
    public int hashCode() {
        // Null ids hash to 0, matching equals, so all id-less messages fall into one entry of a
        // hash set.
        return messageId == null ? 0 : messageId.hashCode();
    }

    /**
     * Gives Gson a concrete list type to fill from an array of messages.
     */
    public static class List extends ArrayList<DVNTFeedbackMessage> {
    }
}
