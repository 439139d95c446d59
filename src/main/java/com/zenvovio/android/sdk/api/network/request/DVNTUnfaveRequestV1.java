package com.zenvovio.android.sdk.api.network.request;

import com.zenvovio.android.sdk.api.model.DVNTSuccess;

import com.google.common.base.Objects;

/**
 * Removes a deviation from the user's favourites (from one collection folder, or all for a null folder).
 */
public class DVNTUnfaveRequestV1 extends DVNTAsyncRequestV1<DVNTSuccess> {

    private final String deviationId;
    private final String folderId;

    public DVNTUnfaveRequestV1(String deviationId, String folderId) {
        super(DVNTSuccess.class);
        this.deviationId = deviationId;
        this.folderId = folderId;
    }

    @Override
    protected DVNTSuccess sendRequest(String accessToken) {
        return getService().unfave(accessToken, deviationId, folderId);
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

        DVNTUnfaveRequestV1 that = (DVNTUnfaveRequestV1) o;

        return Objects.equal(this.deviationId, that.deviationId)
                && Objects.equal(this.folderId, that.folderId);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(super.hashCode(), deviationId, folderId);
    }
}
