/*
 * Deletes one stash item by id through stashDelete and returns the service's success result. Its
 * only field, the item id, joins the base class's state in equals and hashCode, so two deletions
 * of the same id compare equal.
 */
package com.zenvovio.android.sdk.api.network.request;

import com.zenvovio.android.sdk.api.model.DVNTSuccess;

import com.google.common.base.Objects;

/**
 * Deletes a stash item.
 */
public class DVNTStashDeleteItemRequestV1 extends DVNTAsyncRequestV1<DVNTSuccess> {

    private final Long itemId;

    public DVNTStashDeleteItemRequestV1(Long itemId) {
        super(DVNTSuccess.class);
        this.itemId = itemId;
    }

    @Override
    protected DVNTSuccess sendRequest(String accessToken) {
        // A null itemId is forwarded as is; no check guards it here.
        return getService().stashDelete(accessToken, itemId);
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

        DVNTStashDeleteItemRequestV1 that = (DVNTStashDeleteItemRequestV1) o;

        return Objects.equal(this.itemId, that.itemId);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(super.hashCode(), itemId);
    }
}
