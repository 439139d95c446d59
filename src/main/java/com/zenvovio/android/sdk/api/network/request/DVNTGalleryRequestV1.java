/*
 * Fetches one page of the deviations in one of a user's gallery folders through the service's
 * gallery call. Username, folderId, offset and limit, plus the base class's state, decide equality
 * and the hash.
 */
package com.zenvovio.android.sdk.api.network.request;

import com.zenvovio.android.sdk.api.model.DVNTPaginatedResultResponse;

import com.google.common.base.Objects;

/**
 * The deviations of one of a user's gallery folders.
 */
public class DVNTGalleryRequestV1 extends DVNTAsyncRequestV1<DVNTPaginatedResultResponse> {

    private final String username;
    private final String folderId;
    private final Integer offset;
    private final Integer limit;

    public DVNTGalleryRequestV1(String username, String folderId, Integer offset, Integer limit) {
        super(DVNTPaginatedResultResponse.class);
        this.username = username;
        this.folderId = folderId;
        this.offset = offset;
        this.limit = limit;
    }

    @Override
    protected DVNTPaginatedResultResponse sendRequest(String accessToken) {
        // folderId goes before username here, the reverse of the constructor. Both are Strings, so
        // a swap would compile but would send each value in the other's place.
        return getService().gallery(accessToken, folderId, username, offset, limit);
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

        DVNTGalleryRequestV1 that = (DVNTGalleryRequestV1) o;

        // Objects.equal is null-safe, so a null folderId in both requests counts as a match.
        return Objects.equal(this.username, that.username)
                && Objects.equal(this.folderId, that.folderId)
                && Objects.equal(this.offset, that.offset)
                && Objects.equal(this.limit, that.limit);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(super.hashCode(), username, folderId, offset, limit);
    }
}
