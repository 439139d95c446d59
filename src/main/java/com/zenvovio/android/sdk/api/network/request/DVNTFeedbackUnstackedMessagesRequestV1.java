/*
 * Fetches a page of individual notifications of one feedback type through the service's
 * feedbackUnstackedMessages call, paged by cursor or by offset and limit. The enum type is
 * converted to its value at send time, and equals and hashCode use the enum, not the value.
 */
package com.zenvovio.android.sdk.api.network.request;

import com.zenvovio.android.sdk.api.model.DVNTFeedbackMessages;
import com.zenvovio.android.sdk.api.model.DVNTFeedbackType;

import com.google.common.base.Objects;

/**
 * The notifications of a kind, one by one.
 */
public class DVNTFeedbackUnstackedMessagesRequestV1 extends DVNTAsyncRequestV1Extra<DVNTFeedbackMessages> {

    private final DVNTFeedbackType type;
    private final String cursor;
    private final Integer limit;
    private final Integer offset;
    private final Integer maxDepth;

    /**
     * The five values are stored in the constructor's order; limit precedes offset, matching the
     * service call.
     */
    public DVNTFeedbackUnstackedMessagesRequestV1(DVNTFeedbackType type, String cursor, Integer limit, Integer offset, Integer maxDepth) {
        super(DVNTFeedbackMessages.class);
        this.type = type;
        this.cursor = cursor;
        this.limit = limit;
        this.offset = offset;
        this.maxDepth = maxDepth;
    }

    @Override
    protected DVNTFeedbackMessages sendRequest(String accessToken) {
        // A null type goes to the service as null, skipping getValue. The last argument is fixed
        // at false, the opposite of the stacked request, and is not part of equality.
        return getService().feedbackUnstackedMessages(accessToken, type == null ? null : type.getValue(), cursor, limit, offset, maxDepth, false);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        DVNTFeedbackUnstackedMessagesRequestV1 that = (DVNTFeedbackUnstackedMessagesRequestV1) o;

        return Objects.equal(this.type, that.type)
                && Objects.equal(this.cursor, that.cursor)
                && Objects.equal(this.limit, that.limit)
                && Objects.equal(this.offset, that.offset)
                && Objects.equal(this.maxDepth, that.maxDepth);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(super.hashCode(), type, cursor, limit, offset, maxDepth);
    }
}
