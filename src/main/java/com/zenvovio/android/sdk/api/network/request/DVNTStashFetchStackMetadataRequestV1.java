/*
 * Fetches a stash stack's own data, as opposed to its contents, through stashFetchStackMetadata.
 * Equality and hashing add only the stack id. It has the same shape as the stack-contents request
 * but never equals one, because the getClass check differs.
 */
package com.zenvovio.android.sdk.api.network.request;

import com.zenvovio.android.sdk.api.model.DVNTStashStackMetadata;

import com.google.common.base.Objects;

/**
 * A stash stack's own data.
 */
public class DVNTStashFetchStackMetadataRequestV1 extends DVNTAsyncRequestV1<DVNTStashStackMetadata> {

    private final Long stackId;

    public DVNTStashFetchStackMetadataRequestV1(Long stackId) {
        super(DVNTStashStackMetadata.class);
        this.stackId = stackId;
    }

    @Override
    protected DVNTStashStackMetadata sendRequest(String accessToken) {
        // The stack id is forwarded unchanged.
        return getService().stashFetchStackMetadata(accessToken, stackId);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        DVNTStashFetchStackMetadataRequestV1 that = (DVNTStashFetchStackMetadataRequestV1) o;

        return Objects.equal(this.stackId, that.stackId);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(super.hashCode(), stackId);
    }
}
