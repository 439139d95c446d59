/*
 * Wraps one server call that renames and redescribes a stash stack. The constructor stores the
 * three values, and sendRequest passes them to the service along with the access token it is
 * handed. Equality and hashing cover the base state plus all three fields, so two requests for the
 * same stack with the same text compare equal.
 */
package com.zenvovio.android.sdk.api.network.request;

import com.zenvovio.android.sdk.api.model.DVNTSuccess;

import com.google.common.base.Objects;

/**
 * Changes a stash stack's title and description.
 */
public class DVNTStashUpdateStackRequestV1 extends DVNTAsyncRequestV1<DVNTSuccess> {

    private final Long stackId;
    private final String description;
    private final String title;

    public DVNTStashUpdateStackRequestV1(Long stackId, String description, String title) {
        super(DVNTSuccess.class);
        this.stackId = stackId;
        this.description = description;
        this.title = title;
    }

    @Override
    protected DVNTSuccess sendRequest(String accessToken) {
        // The service takes title before description, the reverse of the constructor's order.
        // Swapping them here would send each text to the other field.
        return getService().stashUpdateStack(accessToken, stackId, title, description);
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

        DVNTStashUpdateStackRequestV1 that = (DVNTStashUpdateStackRequestV1) o;

        return Objects.equal(this.stackId, that.stackId)
                && Objects.equal(this.description, that.description)
                && Objects.equal(this.title, that.title);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(super.hashCode(), stackId, description, title);
    }
}
