/*
 * Sends one unwatch call for the stored user name with the access token sendRequest is given. It
 * compares equal to another unwatch request only when both the base state and the user name match.
 */
package com.zenvovio.android.sdk.api.network.request;

import com.zenvovio.android.sdk.api.model.DVNTSuccess;

import com.google.common.base.Objects;

/**
 * Stops watching a user.
 */
public class DVNTUnwatchRequestV1 extends DVNTAsyncRequestV1<DVNTSuccess> {

    private final String username;

    public DVNTUnwatchRequestV1(String username) {
        super(DVNTSuccess.class);
        this.username = username;
    }

    @Override
    protected DVNTSuccess sendRequest(String accessToken) {
        return getService().unwatch(accessToken, username);
    }

    /**
     * It changes data on the server: cancelAllRequests leaves it running.
     */
    @Override
    public boolean isCancellable() {
        return false;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        DVNTUnwatchRequestV1 that = (DVNTUnwatchRequestV1) o;

        // Objects.equal treats two null names as equal, so two requests without a name match.
        return Objects.equal(this.username, that.username);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(super.hashCode(), username);
    }
}
