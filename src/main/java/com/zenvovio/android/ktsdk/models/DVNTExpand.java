/*
 * Lists expand options. Each one carries the dotted key that getKey returns, such as user.details
 * for EXPAND_USER_DETAILS.
 */
package com.zenvovio.android.ktsdk.models;

public enum DVNTExpand {
    EXPAND_USER_DETAILS("user.details"),
    EXPAND_USER_GEO("user.geo"),
    EXPAND_USER_STATS("user.stats"),
    EXPAND_USER_PROFILE("user.profile");

    private final String key;

    private DVNTExpand(String key) {
        this.key = key;
    }

    public final String getKey() {
        return this.key;
    }
}
