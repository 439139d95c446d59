/*
 * Fetches a page of comments on a status through the service's commentsStatus call, or only the
 * replies to commentId when that is non-null. It holds the same four kinds of value as the
 * deviation and profile comment requests and differs only in the service call it makes.
 */
package com.zenvovio.android.sdk.api.network.request;

import com.zenvovio.android.sdk.api.model.DVNTDeviationCommentsThread;

import com.google.common.base.Objects;

/**
 * The comments on a status (the replies to commentId when given), with their DAML bodies.
 */
public class DVNTCommentsStatusRequestV1 extends DVNTAsyncRequestV1<DVNTDeviationCommentsThread> {

    private final String statusId;
    private final String commentId;
    private final Integer offset;
    private final Integer limit;

    public DVNTCommentsStatusRequestV1(String statusId, String commentId, Integer offset, Integer limit) {
        super(DVNTDeviationCommentsThread.class);
        this.statusId = statusId;
        this.commentId = commentId;
        this.offset = offset;
        this.limit = limit;
    }

    @Override
    protected DVNTDeviationCommentsThread sendRequest(String accessToken) {
        // The constant true sent last is not a field, so it doesn't enter equality. commentId may
        // be null and is passed on unchanged.
        return getService().commentsStatus(accessToken, statusId, commentId, offset, limit, true);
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

        DVNTCommentsStatusRequestV1 that = (DVNTCommentsStatusRequestV1) o;

        // Objects.equal treats two nulls as equal, so two requests with no commentId and no offset
        // still match.
        return Objects.equal(this.statusId, that.statusId)
                && Objects.equal(this.commentId, that.commentId)
                && Objects.equal(this.offset, that.offset)
                && Objects.equal(this.limit, that.limit);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(super.hashCode(), statusId, commentId, offset, limit);
    }
}
