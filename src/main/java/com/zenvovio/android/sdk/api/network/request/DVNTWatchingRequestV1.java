/*
 * Asks the service whether the signed-in user watches the stored user and returns its watching
 * info. Two requests with the same base state and user name are equal.
 */
package com.zenvovio.android.sdk.api.network.request;

import com.zenvovio.android.sdk.api.model.DVNTWatchingInfo;

import com.google.common.base.Objects;

/**
 * Whether the signed-in user watches a user.
 */
public class DVNTWatchingRequestV1 extends DVNTAsyncRequestV1<DVNTWatchingInfo> {

    private final String username;

    public DVNTWatchingRequestV1(String username) {
        super(DVNTWatchingInfo.class);
        this.username = username;
    }

    @Override
    protected DVNTWatchingInfo sendRequest(String accessToken) {
        // The name goes to the service exactly as given, with no trimming or case change.
        return getService().watching(accessToken, username);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        DVNTWatchingRequestV1 that = (DVNTWatchingRequestV1) o;

        return Objects.equal(this.username, that.username);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(super.hashCode(), username);
    }
}
