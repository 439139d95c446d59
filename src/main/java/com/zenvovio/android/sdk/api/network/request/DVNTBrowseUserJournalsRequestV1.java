/*
 * Fetches one page of a user's journals from the V1 service without a signed-in user.
 * includeMature is stored and compared, but it is not sent in the call.
 */
package com.zenvovio.android.sdk.api.network.request;

import com.zenvovio.android.sdk.api.model.DVNTPaginatedResultResponse;

import com.google.common.base.Objects;

/**
 * A user's journals. Mature journals follow the SDK's setting (sent by DVNTRequestInterceptor); includeMature keys the cached page.
 */
public class DVNTBrowseUserJournalsRequestV1 extends DVNTAsyncRequestV1<DVNTPaginatedResultResponse> {

    private final String username;
    private final Boolean includeMature;
    private final Integer offset;
    private final Integer limit;

    public DVNTBrowseUserJournalsRequestV1(String username, Boolean includeMature, Integer offset, Integer limit) {
        super(DVNTPaginatedResultResponse.class);
        this.username = username;
        this.includeMature = includeMature;
        this.offset = offset;
        this.limit = limit;
    }

    @Override
    protected DVNTPaginatedResultResponse sendRequest(String accessToken) {
        // The argument between username and offset is always null, so includeMature plays no part
        // in the request that is sent.
        return getService().browseUserJournals(accessToken, username, null, offset, limit);
    }

    /**
     * No cache lifetime override: the base default always expires, so each run calls the network.
     */
    @Override
    public boolean needsGraduation() {
        return false;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        DVNTBrowseUserJournalsRequestV1 that = (DVNTBrowseUserJournalsRequestV1) o;

        return Objects.equal(this.username, that.username)
                && Objects.equal(this.includeMature, that.includeMature)
                && Objects.equal(this.offset, that.offset)
                && Objects.equal(this.limit, that.limit);
    }

    @Override
    public int hashCode() {
        // includeMature is included here, so two requests that differ only in it are unequal and
        // get different cache keys, even though they send the same call.
        return Objects.hashCode(super.hashCode(), username, includeMature, offset, limit);
    }
}
