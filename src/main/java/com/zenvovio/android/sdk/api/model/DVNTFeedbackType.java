package com.zenvovio.android.sdk.api.model;

/**
 * The kinds of feedback messages a user can list; toString is the value the API takes.
 */
public enum DVNTFeedbackType {
    COMMENTS("comments"),
    REPLIES("replies"),
    ACTIVITY("activity");

    private final String value;

    DVNTFeedbackType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return value;
    }
}
