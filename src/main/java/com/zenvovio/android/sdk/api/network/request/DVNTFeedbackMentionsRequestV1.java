/*
 * Fetches the signed-in user's mentions through the service's feedbackMentions call, paged by a
 * cursor or by offset and limit, with maxDepth passed along. It does not override needsGraduation,
 * so the base class decides that.
 */
package com.zenvovio.android.sdk.api.network.request;

import com.zenvovio.android.sdk.api.model.DVNTFeedbackMessages;

import com.google.common.base.Objects;

/**
 * The mentions of the signed-in user.
 */
public class DVNTFeedbackMentionsRequestV1 extends DVNTAsyncRequestV1Extra<DVNTFeedbackMessages> {

    private final String cursor;
    private final Integer limit;
    private final Integer offset;
    private final Integer maxDepth;

    /**
     * The constructor takes limit before offset, and so does the service call. Keep that order
     * when adding arguments: both are Integer, so a swap would still compile.
     */
    public DVNTFeedbackMentionsRequestV1(String cursor, Integer limit, Integer offset, Integer maxDepth) {
        super(DVNTFeedbackMessages.class);
        this.cursor = cursor;
        this.limit = limit;
        this.offset = offset;
        this.maxDepth = maxDepth;
    }

    @Override
    protected DVNTFeedbackMessages sendRequest(String accessToken) {
        return getService().feedbackMentions(accessToken, cursor, limit, offset, maxDepth);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        DVNTFeedbackMentionsRequestV1 that = (DVNTFeedbackMentionsRequestV1) o;

        return Objects.equal(this.cursor, that.cursor)
                && Objects.equal(this.limit, that.limit)
                && Objects.equal(this.offset, that.offset)
                && Objects.equal(this.maxDepth, that.maxDepth);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(super.hashCode(), cursor, limit, offset, maxDepth);
    }
}
