/*
 * Fetches the progression deviations of one challenge from the V1 service as a plain list, not a
 * paginated page, and needs no signed-in user.
 */
package com.zenvovio.android.sdk.api.network.request;

import com.zenvovio.android.sdk.api.model.DVNTAbstractDeviation;

import com.google.common.base.Objects;

/**
 * The progression (the earlier steps) of a challenge.
 */
public class DVNTChallengeProgressionalRequestV1 extends DVNTAsyncRequestV1<DVNTAbstractDeviation.List> {

    private final String challengeId;

    public DVNTChallengeProgressionalRequestV1(String challengeId) {
        super(DVNTAbstractDeviation.List.class);
        this.challengeId = challengeId;
    }

    @Override
    protected DVNTAbstractDeviation.List sendRequest(String accessToken) {
        // There are no offset or limit arguments here: the whole list comes back in one call, and
        // getResults takes it out of the wrapper.
        return getService().challengeProgressional(accessToken, challengeId).getResults();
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

        DVNTChallengeProgressionalRequestV1 that = (DVNTChallengeProgressionalRequestV1) o;

        return Objects.equal(this.challengeId, that.challengeId);
    }

    @Override
    public int hashCode() {
        // The key depends only on challengeId plus the class name and version, because no paging
        // fields exist.
        return Objects.hashCode(super.hashCode(), challengeId);
    }
}
