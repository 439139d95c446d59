/*
 * Fetches one page of deviations for a tag from the V1 service without a signed-in user.
 * onlyChallenges narrows the results to challenges.
 */
package com.zenvovio.android.sdk.api.network.request;

import com.zenvovio.android.sdk.api.model.DVNTPaginatedResultResponse;

import com.google.common.base.Objects;

/**
 * The deviations with a tag; with onlyChallenges, only the challenges with it.
 */
public class DVNTBrowseTagsRequestV1 extends DVNTAsyncRequestV1<DVNTPaginatedResultResponse> {

    private final String tag;
    private final Integer offset;
    private final Integer limit;
    /**
     * A Boolean rather than a boolean, so null is allowed and is passed to the service as is.
     */
    private final Boolean onlyChallenges;

    public DVNTBrowseTagsRequestV1(String tag, Integer offset, Integer limit, Boolean onlyChallenges) {
        super(DVNTPaginatedResultResponse.class);
        this.tag = tag;
        this.offset = offset;
        this.limit = limit;
        this.onlyChallenges = onlyChallenges;
    }

    @Override
    protected DVNTPaginatedResultResponse sendRequest(String accessToken) {
        // The argument order differs from the constructor: tag, offset, limit, then
        // onlyChallenges.
        return getService().browseTag(accessToken, tag, offset, limit, onlyChallenges);
    }

    @Override
    public long getCacheLifeTimeInMillis() {
        // Pages stay cached for 60 × 1000 ms, one minute.
        return 60L * 1000L;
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

        DVNTBrowseTagsRequestV1 that = (DVNTBrowseTagsRequestV1) o;

        return Objects.equal(this.tag, that.tag)
                && Objects.equal(this.offset, that.offset)
                && Objects.equal(this.limit, that.limit)
                && Objects.equal(this.onlyChallenges, that.onlyChallenges);
    }

    @Override
    public int hashCode() {
        // The hash covers tag, offset, limit and onlyChallenges, so the same tag with and without
        // onlyChallenges is cached apart.
        return Objects.hashCode(super.hashCode(), tag, offset, limit, onlyChallenges);
    }
}
