/*
 * Fetches a page of comments on a user's profile through the service's commentsUserProfile call,
 * narrowed to one comment's replies when commentId is non-null. The constructor's values, together
 * with the base class's state, decide equality and the hash.
 */
package com.zenvovio.android.sdk.api.network.request;

import com.zenvovio.android.sdk.api.model.DVNTDeviationCommentsThread;

import com.google.common.base.Objects;

/**
 * The comments on a user's profile (the replies to commentId when given), with their DAML bodies.
 */
public class DVNTCommentsUserProfileRequestV1 extends DVNTAsyncRequestV1<DVNTDeviationCommentsThread> {

    private final String username;
    private final String commentId;
    private final Integer offset;
    private final Integer limit;

    public DVNTCommentsUserProfileRequestV1(String username, String commentId, Integer offset, Integer limit) {
        super(DVNTDeviationCommentsThread.class);
        this.username = username;
        this.commentId = commentId;
        this.offset = offset;
        this.limit = limit;
    }

    @Override
    protected DVNTDeviationCommentsThread sendRequest(String accessToken) {
        // The last argument is always true here and is not a field, so requests never differ by
        // it.
        return getService().commentsUserProfile(accessToken, username, commentId, offset, limit, true);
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

        DVNTCommentsUserProfileRequestV1 that = (DVNTCommentsUserProfileRequestV1) o;

        return Objects.equal(this.username, that.username)
                && Objects.equal(this.commentId, that.commentId)
                && Objects.equal(this.offset, that.offset)
                && Objects.equal(this.limit, that.limit);
    }

    @Override
    public int hashCode() {
        // Objects.hashCode hashes super.hashCode first and then the fields in this order, so
        // requests that are equal by the equals above always give equal hashes.
        return Objects.hashCode(super.hashCode(), username, commentId, offset, limit);
    }
}
