/*
 * Fetches one page of a user's statuses through the service's getUserStatuses call. Username,
 * offset and limit decide equality and the hash, along with the base class's state.
 */
package com.zenvovio.android.sdk.api.network.request;

import com.zenvovio.android.sdk.api.model.DVNTUserStatusResponse;

import com.google.common.base.Objects;

/**
 * A user's statuses, with their DAML bodies.
 */
public class DVNTGetUserStatusesRequestV1 extends DVNTAsyncRequestV1<DVNTUserStatusResponse> {

    private final String username;
    private final Integer offset;
    private final Integer limit;

    public DVNTGetUserStatusesRequestV1(String username, Integer offset, Integer limit) {
        super(DVNTUserStatusResponse.class);
        this.username = username;
        this.offset = offset;
        this.limit = limit;
    }

    @Override
    protected DVNTUserStatusResponse sendRequest(String accessToken) {
        // The trailing true is the same for every instance and is not compared in equals.
        return getService().getUserStatuses(accessToken, username, offset, limit, true);
    }

    @Override
    public boolean needsGraduation() {
        return false;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        DVNTGetUserStatusesRequestV1 that = (DVNTGetUserStatusesRequestV1) o;

        // All three values may be null, and Objects.equal counts two nulls as equal, so default
        // paging matches default paging.
        return Objects.equal(this.username, that.username)
                && Objects.equal(this.offset, that.offset)
                && Objects.equal(this.limit, that.limit);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(super.hashCode(), username, offset, limit);
    }
}
