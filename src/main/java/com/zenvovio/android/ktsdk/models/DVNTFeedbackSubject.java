/*
 * Holds what a feedback message is about. Gson reads it from a JSON object whose deviation,
 * comment, status and profile keys fill the four fields. No code here ties the fields together or
 * requires any of them, so callers should check each getter for null.
 */
package com.zenvovio.android.ktsdk.models;

import com.zenvovio.android.sdk.api.model.DVNTComment;
import com.zenvovio.android.sdk.api.model.DVNTDeviation;
import com.zenvovio.android.sdk.api.model.DVNTUser;
import com.zenvovio.android.sdk.api.model.DVNTUserStatus;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class DVNTFeedbackSubject implements Serializable {

    @SerializedName("deviation")
    private DVNTDeviation subjectDeviation;
    @SerializedName("comment")
    private DVNTComment subjectComment;
    @SerializedName("status")
    private DVNTUserStatus subjectStatus;
    @SerializedName("profile")
    private DVNTUser subjectProfile;

    public final DVNTComment getSubjectComment() {
        return subjectComment;
    }

    public final DVNTDeviation getSubjectDeviation() {
        return subjectDeviation;
    }

    public final DVNTUser getSubjectProfile() {
        return subjectProfile;
    }

    public final DVNTUserStatus getSubjectStatus() {
        return subjectStatus;
    }

    public final void setSubjectComment(DVNTComment subjectComment) {
        this.subjectComment = subjectComment;
    }

    public final void setSubjectDeviation(DVNTDeviation subjectDeviation) {
        this.subjectDeviation = subjectDeviation;
    }

    public final void setSubjectProfile(DVNTUser subjectProfile) {
        this.subjectProfile = subjectProfile;
    }

    public final void setSubjectStatus(DVNTUserStatus subjectStatus) {
        this.subjectStatus = subjectStatus;
    }
}
