/*
 * Asks the service for one page of watch recommendations, using the cursor and limit given at
 * construction, and parses the answer into a recommendation response. Equality and hashing cover
 * cursor, limit and the base state.
 */
package com.zenvovio.android.sdk.api.network.request;

import com.zenvovio.android.sdk.api.model.DVNTWatchRecommendationResponse;

import com.google.common.base.Objects;

/**
 * Users the signed-in user may like to watch.
 */
public class DVNTWatchRecommendationsRequestV1 extends DVNTAsyncRequestV1Extra<DVNTWatchRecommendationResponse> {

    private final String cursor;
    private final Integer limit;

    public DVNTWatchRecommendationsRequestV1(String cursor, Integer limit) {
        super(DVNTWatchRecommendationResponse.class);
        this.cursor = cursor;
        this.limit = limit;
    }

    @Override
    protected DVNTWatchRecommendationResponse sendRequest(String accessToken) {
        // Retrofit leaves a null cursor or limit out of the query string rather than sending the
        // text null.
        return getService().watchRecommendations(accessToken, cursor, limit);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        DVNTWatchRecommendationsRequestV1 that = (DVNTWatchRecommendationsRequestV1) o;

        return Objects.equal(this.cursor, that.cursor)
                && Objects.equal(this.limit, that.limit);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(super.hashCode(), cursor, limit);
    }
}
