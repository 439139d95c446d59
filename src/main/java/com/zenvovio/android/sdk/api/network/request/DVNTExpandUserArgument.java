/*
 * Lists the user expansions a request can ask for. Each value is paired with the dotted key string
 * that getExpandableKey returns for use in an expand argument.
 */
package com.zenvovio.android.sdk.api.network.request;

public enum DVNTExpandUserArgument implements DVNTExpandArgumentEnum {
    EXPAND_USER_DETAILS("user.details"),
    EXPAND_USER_GEO("user.geo"),
    EXPAND_USER_STATS("user.stats"),
    EXPAND_USER_PROFILE("user.profile"),
    ;

    private String key;

    private DVNTExpandUserArgument(String key) {
        this.key = key;
    }

    @Override
    public String getExpandableKey() {
        return key;
    }
}
