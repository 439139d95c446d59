/*
 * Maps each notification parameter to its lowercase string key, read through getValue. The
 * SUBJECT_ entries put a double underscore between subject and the base key, for example
 * subject__deviation.
 */
package com.zenvovio.android.damobile.notifications;

public enum NotificationParam {
    STACK_COUNT("stack_count"),
    ORIGINATOR_USER("originator_user"),
    DEVIATION("deviation"),
    PROFILE_USER("profile_user"),
    STATUS_AUTHOR("status_author"),
    COLLECTION("collection"),
    SUBJECT_DEVIATION("subject__deviation"),
    SUBJECT_PROFILE_USER("subject__profile_user"),
    SUBJECT_STATUS_AUTHOR("subject__status_author");

    private final String value;

    NotificationParam(String value) {
        this.value = value;
    }

    public final String getValue() {
        return this.value;
    }
}
