/*
 * Holds a challenge link that Gson reads from the JSON keys named on each field; it has no setters
 * and is Serializable so it can be stored or passed whole.
 */
package com.zenvovio.android.sdk.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Marks a deviation as an entry to a challenge: the challenge deviation and its title.
 */
public class DVNTChallengeEntry implements Serializable {
    @SerializedName("challengeid")
    String challengeDeviationId;
    @SerializedName("challenge_title")
    String challengeTitle;
    /**
     * Boxed, so it stays null when the answer has no timed_duration.
     */
    @SerializedName("timed_duration")
    Integer timedDuration;
    @SerializedName("submission_time")
    String submissionTime;

    public String getChallengeDeviationId() {
        return challengeDeviationId;
    }

    public String getChallengeTitle() {
        return challengeTitle;
    }

    public Integer getTimedDuration() {
        return timedDuration;
    }

    public String getSubmissionTime() {
        return submissionTime;
    }
}
