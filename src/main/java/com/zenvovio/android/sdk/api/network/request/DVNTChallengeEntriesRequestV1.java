/*
 * Fetches one page of a challenge's entries from the V1 service with no signed-in user needed. It
 * keeps the base cache default, which always expires.
 */
package com.zenvovio.android.sdk.api.network.request;

import com.zenvovio.android.sdk.api.model.DVNTPaginatedResultResponse;

import com.google.common.base.Objects;

/**
 * The entries of a challenge.
 */
public class DVNTChallengeEntriesRequestV1 extends DVNTAsyncRequestV1<DVNTPaginatedResultResponse> {

    private final String challengeId;
    private final Integer offset;
    private final Integer limit;

    public DVNTChallengeEntriesRequestV1(String challengeId, Integer offset, Integer limit) {
        super(DVNTPaginatedResultResponse.class);
        this.challengeId = challengeId;
        this.offset = offset;
        this.limit = limit;
    }

    @Override
    protected DVNTPaginatedResultResponse sendRequest(String accessToken) {
        // challengeId, offset and limit go to the service unchanged, with null offsets or limits
        // left to the service.
        return getService().challengeEntries(accessToken, challengeId, offset, limit);
    }

    @Override
    public boolean needsGraduation() {
        return false;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        DVNTChallengeEntriesRequestV1 that = (DVNTChallengeEntriesRequestV1) o;

        return Objects.equal(this.challengeId, that.challengeId)
                && Objects.equal(this.offset, that.offset)
                && Objects.equal(this.limit, that.limit);
    }

    @Override
    public int hashCode() {
        // The hash combines the class, version, challengeId, offset and limit. Each page of each
        // challenge therefore has its own key, though with an always-expired lifetime no cached
        // copy is served.
        return Objects.hashCode(super.hashCode(), challengeId, offset, limit);
    }
}
