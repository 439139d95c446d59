/*
 * Fetches a page of notification stacks of one feedback type through the service's
 * feedbackStackedMessages call. The type enum is turned into its value only when the call is made,
 * while equality compares the enum itself.
 */
package com.zenvovio.android.sdk.api.network.request;

import com.zenvovio.android.sdk.api.model.DVNTFeedbackStackedPage;
import com.zenvovio.android.sdk.api.model.DVNTFeedbackType;

import com.google.common.base.Objects;

/**
 * The notifications of a kind, stacked.
 */
public class DVNTFeedbackStackedMessagesRequestV1 extends DVNTAsyncRequestV1Extra<DVNTFeedbackStackedPage> {

    private final DVNTFeedbackType type;
    private final String cursor;
    private final Integer limit;
    private final Integer offset;
    /**
     * maxStacks fills the sixth service argument here, where the unstacked and per-stack requests
     * pass maxDepth.
     */
    private final Integer maxStacks;

    public DVNTFeedbackStackedMessagesRequestV1(DVNTFeedbackType type, String cursor, Integer limit, Integer offset, Integer maxStacks) {
        super(DVNTFeedbackStackedPage.class);
        this.type = type;
        this.cursor = cursor;
        this.limit = limit;
        this.offset = offset;
        this.maxStacks = maxStacks;
    }

    @Override
    protected DVNTFeedbackStackedPage sendRequest(String accessToken) {
        // A null type is sent as null instead of calling getValue on it. The trailing true is
        // fixed, while the unstacked request passes false in that place.
        return getService().feedbackStackedMessages(accessToken, type == null ? null : type.getValue(), cursor, limit, offset, maxStacks, true);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        DVNTFeedbackStackedMessagesRequestV1 that = (DVNTFeedbackStackedMessagesRequestV1) o;

        return Objects.equal(this.type, that.type)
                && Objects.equal(this.cursor, that.cursor)
                && Objects.equal(this.limit, that.limit)
                && Objects.equal(this.offset, that.offset)
                && Objects.equal(this.maxStacks, that.maxStacks);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(super.hashCode(), type, cursor, limit, offset, maxStacks);
    }
}
