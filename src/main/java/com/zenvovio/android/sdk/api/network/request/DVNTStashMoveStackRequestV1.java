/*
 * Moves one stash stack into another through stashMoveStack and returns the service's move
 * response. The source and target ids are both compared and hashed.
 */
package com.zenvovio.android.sdk.api.network.request;

import com.zenvovio.android.sdk.api.model.DVNTStashMoveStackResponse;

import com.google.common.base.Objects;

/**
 * Moves a stash stack into another.
 */
public class DVNTStashMoveStackRequestV1 extends DVNTAsyncRequestV1<DVNTStashMoveStackResponse> {

    private final Long stackId;
    private final Long targetStackId;

    public DVNTStashMoveStackRequestV1(Long stackId, Long targetStackId) {
        super(DVNTStashMoveStackResponse.class);
        this.stackId = stackId;
        this.targetStackId = targetStackId;
    }

    @Override
    protected DVNTStashMoveStackResponse sendRequest(String accessToken) {
        // Argument order carries meaning: stackId is the stack being moved and targetStackId the
        // one receiving it. Both are Long, so swapping them would still compile.
        return getService().stashMoveStack(accessToken, stackId, targetStackId);
    }

    /**
     * It changes data on the server: cancelAllRequests leaves it running.
     */
    @Override
    public boolean isCancellable() {
        return false;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        DVNTStashMoveStackRequestV1 that = (DVNTStashMoveStackRequestV1) o;

        // Moving stack 1 into 2 and moving stack 2 into 1 are unequal requests, since each id is
        // compared with its own counterpart.
        return Objects.equal(this.stackId, that.stackId)
                && Objects.equal(this.targetStackId, that.targetStackId);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(super.hashCode(), stackId, targetStackId);
    }
}
