/*
 * Fetches the notifications inside one stack, identified by stackId, through the service's
 * feedbackMessagesForStack call. needsGraduation and isCancellable come unchanged from the base
 * class.
 */
package com.zenvovio.android.sdk.api.network.request;

import com.zenvovio.android.sdk.api.model.DVNTFeedbackMessages;

import com.google.common.base.Objects;

/**
 * The notifications in one stack.
 */
public class DVNTFeedbackMessagesForStackRequestV1 extends DVNTAsyncRequestV1Extra<DVNTFeedbackMessages> {

    private final String stackId;
    private final Integer limit;
    private final Integer offset;
    private final Integer maxDepth;

    /**
     * limit comes before offset here and in the service call. Both are Integer, so a swap would
     * compile but would page wrongly.
     */
    public DVNTFeedbackMessagesForStackRequestV1(String stackId, Integer limit, Integer offset, Integer maxDepth) {
        super(DVNTFeedbackMessages.class);
        this.stackId = stackId;
        this.limit = limit;
        this.offset = offset;
        this.maxDepth = maxDepth;
    }

    @Override
    protected DVNTFeedbackMessages sendRequest(String accessToken) {
        return getService().feedbackMessagesForStack(accessToken, stackId, limit, offset, maxDepth);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        DVNTFeedbackMessagesForStackRequestV1 that = (DVNTFeedbackMessagesForStackRequestV1) o;

        // All four values, stackId included, enter equality, so pages of different stacks never
        // compare equal.
        return Objects.equal(this.stackId, that.stackId)
                && Objects.equal(this.limit, that.limit)
                && Objects.equal(this.offset, that.offset)
                && Objects.equal(this.maxDepth, that.maxDepth);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(super.hashCode(), stackId, limit, offset, maxDepth);
    }
}
