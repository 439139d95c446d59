/*
 * Moves a stash stack to a new position through stashChangeStackPosition, sending the stack id and
 * position as given. Both values are boxed, so a null can reach the service unchecked. Equality
 * and hashing use the two values with the base class's state.
 */
package com.zenvovio.android.sdk.api.network.request;

import com.zenvovio.android.sdk.api.model.DVNTSuccess;

import com.google.common.base.Objects;

/**
 * Moves a stash stack to a position among its siblings.
 */
public class DVNTStashChangeStackPositionRequestV1 extends DVNTAsyncRequestV1<DVNTSuccess> {

    private final Long stackId;
    private final Integer position;

    public DVNTStashChangeStackPositionRequestV1(Long stackId, Integer position) {
        super(DVNTSuccess.class);
        this.stackId = stackId;
        this.position = position;
    }

    @Override
    protected DVNTSuccess sendRequest(String accessToken) {
        return getService().stashChangeStackPosition(accessToken, stackId, position);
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

        DVNTStashChangeStackPositionRequestV1 that = (DVNTStashChangeStackPositionRequestV1) o;

        // A request moving stack 5 to position 0 differs from one moving it to position 1, so each
        // target position forms its own request.
        return Objects.equal(this.stackId, that.stackId)
                && Objects.equal(this.position, that.position);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(super.hashCode(), stackId, position);
    }
}
