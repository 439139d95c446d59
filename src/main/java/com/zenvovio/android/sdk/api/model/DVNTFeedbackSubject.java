/*
 * Carries the subject of a feedback message as four fields, one per kind of subject, each filled
 * by Gson from its matching key.
 */
package com.zenvovio.android.sdk.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * What a feedback message is about: a profile, a status, a deviation or a comment.
 */
public class DVNTFeedbackSubject implements Serializable {
    /**
     * Each field stays null unless the response holds that key, so a caller finds the subject's
     * kind by checking which getter returns non-null.
     */
    @SerializedName("profile")
    DVNTUser subjectProfile;
    @SerializedName("status")
    DVNTUserStatus subjectStatus;
    @SerializedName("deviation")
    DVNTDeviation subjectDeviation;
    @SerializedName("comment")
    DVNTComment subjectComment;

    public DVNTUser getSubjectProfile() {
        return subjectProfile;
    }

    public DVNTUserStatus getSubjectStatus() {
        return subjectStatus;
    }

    public DVNTDeviation getSubjectDeviation() {
        return subjectDeviation;
    }

    public DVNTComment getSubjectComment() {
        return subjectComment;
    }
}
