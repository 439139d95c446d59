/*
 * Fetches the stash changes after a cursor, one page at a time, through stashDelta. The
 * constructor takes the three include flags in the order stacks, metadata, content. sendRequest
 * passes them as metadata, content, stacks, followed by a fixed true that no caller can change.
 * Every constructor value takes part in equality and hashing.
 */
package com.zenvovio.android.sdk.api.network.request;

import com.zenvovio.android.sdk.api.model.DVNTStashDelta;

import com.google.common.base.Objects;

/**
 * The changes to the stash since the cursor; the flags ask for submission data (metadata), camera data (content) and stats of the stacks.
 */
public class DVNTStashDeltaRequestV1 extends DVNTAsyncRequestV1<DVNTStashDelta> {

    private final String cursor;
    private final Integer offset;
    private final Integer limit;
    private final Boolean includeStacks;
    private final Boolean includeMetadata;
    private final Boolean includeContent;

    public DVNTStashDeltaRequestV1(String cursor, Integer offset, Integer limit, Boolean includeStacks, Boolean includeMetadata, Boolean includeContent) {
        super(DVNTStashDelta.class);
        this.cursor = cursor;
        this.offset = offset;
        this.limit = limit;
        this.includeStacks = includeStacks;
        this.includeMetadata = includeMetadata;
        this.includeContent = includeContent;
    }

    @Override
    protected DVNTStashDelta sendRequest(String accessToken) {
        // This argument order, not the constructor's, decides which flag the service sees:
        // includeStacks is the third flag argument, after includeMetadata and includeContent.
        return getService().stashDelta(accessToken, cursor, offset, limit, includeMetadata, includeContent, includeStacks, true);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        DVNTStashDeltaRequestV1 that = (DVNTStashDeltaRequestV1) o;

        // Boxed flags compare by value and null differs from false, so a request with
        // includeStacks null does not equal one with false.
        return Objects.equal(this.cursor, that.cursor)
                && Objects.equal(this.offset, that.offset)
                && Objects.equal(this.limit, that.limit)
                && Objects.equal(this.includeStacks, that.includeStacks)
                && Objects.equal(this.includeMetadata, that.includeMetadata)
                && Objects.equal(this.includeContent, that.includeContent);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(super.hashCode(), cursor, offset, limit, includeStacks, includeMetadata, includeContent);
    }
}
