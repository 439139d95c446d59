/*
 * Asks the service for the context of one comment and returns a DVNTCommentContextResponse. The
 * constructor captures the comment id, a boolean flag and two optional paging values. sendRequest
 * hands all of them, with the access token, to the service's commentContext call. This class does
 * not override the cache key or lifetime. Equality and hashing cover all four fields plus the base
 * class state, so requests that differ only in paging compare unequal.
 */
package com.zenvovio.android.sdk.api.network.request;

import com.zenvovio.android.sdk.api.model.DVNTCommentContextResponse;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

public class DVNTCommentContextRequestV1 extends DVNTAsyncRequestV1<DVNTCommentContextResponse> {
    private final String commentId;
    private final boolean fetchContainingItem;
    /**
     * Boxed, so offset and limit may be null. They are forwarded to the service unchanged, and
     * EqualsBuilder treats two null values as equal.
     */
    private final Integer offset;
    private final Integer limit;

    public DVNTCommentContextRequestV1(String commentId, boolean fetchContainingItem, Integer offset, Integer limit) {
        super(DVNTCommentContextResponse.class);

        this.commentId = commentId;
        this.fetchContainingItem = fetchContainingItem;
        this.offset = offset;
        this.limit = limit;
    }

    @Override
    protected DVNTCommentContextResponse sendRequest(String accessToken) {
        // The trailing true is a fixed argument, identical for every instance, so it does not take
        // part in equals or hashCode.
        return getService().commentContext(accessToken, commentId, fetchContainingItem, offset, limit, true);
    }

    @Override
    public boolean needsGraduation() {
        return false;
    }

    @Override
    public boolean equals(Object obj) {
        boolean equals = false;
        if (obj != null) {
            if (obj == this)
                equals = true;
            else if (obj.getClass() == getClass()) {
                DVNTCommentContextRequestV1 request = (DVNTCommentContextRequestV1) obj;
                // Fields are compared in declaration order. The first mismatch settles the result
                // as false, and the base class comparison runs first through appendSuper.
                equals = new EqualsBuilder()
                        .appendSuper(super.equals(obj))
                        .append(commentId, request.commentId)
                        .append(fetchContainingItem, request.fetchContainingItem)
                        .append(offset, request.offset)
                        .append(limit, request.limit)
                        .isEquals();
            }
        }

        return equals;
    }

    @Override
    public int hashCode() {
        // Uses the same four fields in the same order as equals, so equal requests produce equal
        // hashes. For example, offset 0 and offset null give different hashes.
        return new HashCodeBuilder()
                .appendSuper(super.hashCode())
                .append(commentId)
                .append(fetchContainingItem)
                .append(offset)
                .append(limit)
                .toHashCode();
    }
}
