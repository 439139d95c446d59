/*
 * Fetches one page of the newest challenges of a type from the V1 service, needing no signed-in
 * user. There is no cache lifetime override, so each run reaches the network.
 */
package com.zenvovio.android.sdk.api.network.request;

import com.zenvovio.android.sdk.api.model.DVNTPaginatedResultResponse;

import com.google.common.base.Objects;

/**
 * The newest challenges of a type.
 */
public class DVNTChallengeNewestRequestV1 extends DVNTAsyncRequestV1<DVNTPaginatedResultResponse> {

    private final String type;
    private final Integer offset;
    private final Integer limit;

    public DVNTChallengeNewestRequestV1(String type, Integer offset, Integer limit) {
        super(DVNTPaginatedResultResponse.class);
        this.type = type;
        this.offset = offset;
        this.limit = limit;
    }

    @Override
    protected DVNTPaginatedResultResponse sendRequest(String accessToken) {
        // The type string is passed as given; which values the service accepts is decided there.
        return getService().challengeNewest(accessToken, type, offset, limit);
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

        DVNTChallengeNewestRequestV1 that = (DVNTChallengeNewestRequestV1) o;

        return Objects.equal(this.type, that.type)
                && Objects.equal(this.offset, that.offset)
                && Objects.equal(this.limit, that.limit);
    }

    @Override
    public int hashCode() {
        // type, offset and limit join the class name and version, so different types or pages of
        // challenges never share a key.
        return Objects.hashCode(super.hashCode(), type, offset, limit);
    }
}
