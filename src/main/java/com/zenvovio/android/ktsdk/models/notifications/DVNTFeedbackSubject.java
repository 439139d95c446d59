/*
 * Holds the object that a feedback notification refers to. Gson reads it from the JSON keys
 * profile, status, deviation and comment into four fields, each with a plain getter and setter.
 * Fields absent from the JSON stay null, so callers must check which getter returns a value;
 * nothing here makes sure exactly one field is set. Because the class is Serializable, every
 * non-null referenced model must also be serializable for Java serialization to succeed.
 */
package com.zenvovio.android.ktsdk.models.notifications;

import com.zenvovio.android.ktsdk.models.comments.DVNTComment;
import com.zenvovio.android.ktsdk.models.deviation.DVNTDeviation;
import com.zenvovio.android.ktsdk.models.deviation.DVNTUserStatus;
import com.zenvovio.android.ktsdk.models.user.DVNTUser;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class DVNTFeedbackSubject implements Serializable {
    @SerializedName("profile")
    private DVNTUser subjectProfile;

    @SerializedName("status")
    private DVNTUserStatus subjectStatus;

    @SerializedName("deviation")
    private DVNTDeviation subjectDeviation;

    @SerializedName("comment")
    private DVNTComment subjectComment;

    public DVNTUser getSubjectProfile() {
        return this.subjectProfile;
    }

    public DVNTUserStatus getSubjectStatus() {
        return this.subjectStatus;
    }

    public DVNTDeviation getSubjectDeviation() {
        return this.subjectDeviation;
    }

    public DVNTComment getSubjectComment() {
        return this.subjectComment;
    }

    public void setSubjectProfile(DVNTUser dvntUser) {
        this.subjectProfile = dvntUser;
    }

    public void setSubjectStatus(DVNTUserStatus dvntUserStatus) {
        this.subjectStatus = dvntUserStatus;
    }

    public void setSubjectDeviation(DVNTDeviation dvntDeviation) {
        this.subjectDeviation = dvntDeviation;
    }

    public void setSubjectComment(DVNTComment dvntComment) {
        this.subjectComment = dvntComment;
    }
}
