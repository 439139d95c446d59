/*
 * Holds the deviation, group and folder for one suggestion and sends them in a single service
 * call, returning the server's success answer. Equality and hashing use all three fields plus the
 * base class's state.
 */
package com.zenvovio.android.sdk.api.network.request;

import com.zenvovio.android.sdk.api.model.DVNTSuccess;

import com.google.common.base.Objects;

/**
 * Suggests a deviation to a group's favourites folder.
 */
public class DVNTSuggestFavouriteToGroupRequestV1 extends DVNTAsyncRequestV1<DVNTSuccess> {

    private final String deviationId;
    private final String groupName;
    private final Integer folderId;

    public DVNTSuggestFavouriteToGroupRequestV1(String deviationId, String groupName, Integer folderId) {
        super(DVNTSuccess.class);
        this.deviationId = deviationId;
        this.groupName = groupName;
        this.folderId = folderId;
    }

    @Override
    protected DVNTSuccess sendRequest(String accessToken) {
        // The service expects the group name before the deviation id, unlike the constructor,
        // which takes the deviation first. folderId may be null and is passed on as it is.
        return getService().suggestFaveToGroup(accessToken, groupName, deviationId, folderId);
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

        DVNTSuggestFavouriteToGroupRequestV1 that = (DVNTSuggestFavouriteToGroupRequestV1) o;

        return Objects.equal(this.deviationId, that.deviationId)
                && Objects.equal(this.groupName, that.groupName)
                && Objects.equal(this.folderId, that.folderId);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(super.hashCode(), deviationId, groupName, folderId);
    }
}
