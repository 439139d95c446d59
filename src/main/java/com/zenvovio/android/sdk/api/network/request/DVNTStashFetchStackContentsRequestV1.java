/*
 * Fetches what a stash stack holds through stashFetchStackContents, given the stack id and the
 * access token. The stack id is the only field compared and hashed beyond the base class's state.
 */
package com.zenvovio.android.sdk.api.network.request;

import com.zenvovio.android.sdk.api.model.DVNTStashStackContents;

import com.google.common.base.Objects;

/**
 * The items and stacks in a stash stack.
 */
public class DVNTStashFetchStackContentsRequestV1 extends DVNTAsyncRequestV1<DVNTStashStackContents> {

    private final Long stackId;

    public DVNTStashFetchStackContentsRequestV1(Long stackId) {
        super(DVNTStashStackContents.class);
        this.stackId = stackId;
    }

    @Override
    protected DVNTStashStackContents sendRequest(String accessToken) {
        // The id goes to the service unchanged; a null id is not rejected here.
        return getService().stashFetchStackContents(accessToken, stackId);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        DVNTStashFetchStackContentsRequestV1 that = (DVNTStashFetchStackContentsRequestV1) o;

        return Objects.equal(this.stackId, that.stackId);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(super.hashCode(), stackId);
    }
}
