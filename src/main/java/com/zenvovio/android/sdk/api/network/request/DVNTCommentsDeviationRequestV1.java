/*
 * Fetches a page of a deviation's comments through the service's commentsDeviation call; a
 * non-null commentId narrows it to that comment's replies. The constructor's four values and the
 * base class's state make up equality and the hash.
 */
package com.zenvovio.android.sdk.api.network.request;

import com.zenvovio.android.sdk.api.model.DVNTDeviationCommentsThread;

import com.google.common.base.Objects;

/**
 * The comments on a deviation (the replies to commentId when given), with their DAML bodies.
 */
public class DVNTCommentsDeviationRequestV1 extends DVNTAsyncRequestV1<DVNTDeviationCommentsThread> {

    private final String deviationId;
    private final String commentId;
    private final Integer offset;
    private final Integer limit;

    public DVNTCommentsDeviationRequestV1(String deviationId, String commentId, Integer offset, Integer limit) {
        super(DVNTDeviationCommentsThread.class);
        this.deviationId = deviationId;
        this.commentId = commentId;
        this.offset = offset;
        this.limit = limit;
    }

    @Override
    protected DVNTDeviationCommentsThread sendRequest(String accessToken) {
        // The trailing true is the same for every instance, so it plays no part in equals or
        // hashCode.
        return getService().commentsDeviation(accessToken, deviationId, commentId, offset, limit, true);
    }

    @Override
    public boolean needsGraduation() {
        return false;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass is used rather than instanceof, so a subclass instance never equals this one,
        // which keeps equals symmetric.
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        DVNTCommentsDeviationRequestV1 that = (DVNTCommentsDeviationRequestV1) o;

        return Objects.equal(this.deviationId, that.deviationId)
                && Objects.equal(this.commentId, that.commentId)
                && Objects.equal(this.offset, that.offset)
                && Objects.equal(this.limit, that.limit);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(super.hashCode(), deviationId, commentId, offset, limit);
    }
}
