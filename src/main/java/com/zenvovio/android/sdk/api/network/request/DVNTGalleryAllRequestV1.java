/*
 * Fetches one page of every deviation in a user's gallery through the service's galleryAll call,
 * with no folder to choose. Username, offset and limit, plus the base class's state, decide
 * equality and the hash.
 */
package com.zenvovio.android.sdk.api.network.request;

import com.zenvovio.android.sdk.api.model.DVNTPaginatedResultResponse;

import com.google.common.base.Objects;

/**
 * All the deviations of a user's gallery.
 */
public class DVNTGalleryAllRequestV1 extends DVNTAsyncRequestV1<DVNTPaginatedResultResponse> {

    private final String username;
    private final Integer offset;
    private final Integer limit;

    public DVNTGalleryAllRequestV1(String username, Integer offset, Integer limit) {
        super(DVNTPaginatedResultResponse.class);
        this.username = username;
        this.offset = offset;
        this.limit = limit;
    }

    @Override
    protected DVNTPaginatedResultResponse sendRequest(String accessToken) {
        // offset and limit may be null and go to the service unchanged.
        return getService().galleryAll(accessToken, username, offset, limit);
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

        DVNTGalleryAllRequestV1 that = (DVNTGalleryAllRequestV1) o;

        // Two pages of the same user with different offsets, say 0 and 24, compare unequal.
        return Objects.equal(this.username, that.username)
                && Objects.equal(this.offset, that.offset)
                && Objects.equal(this.limit, that.limit);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(super.hashCode(), username, offset, limit);
    }
}
