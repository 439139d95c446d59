/*
 * Fetches one page of the daily deviations from the V1 service, with no signed-in user needed.
 */
package com.zenvovio.android.sdk.api.network.request;

import com.zenvovio.android.sdk.api.model.DVNTAbstractDeviation;

import com.google.common.base.Objects;

/**
 * The daily deviations of a date (yyyy-MM-dd; today for null).
 */
public class DVNTBrowseDailyDeviationRequestV1 extends DVNTAsyncRequestV1<DVNTAbstractDeviation.List> {

    private final String date;
    private final Integer offset;
    private final Integer limit;

    public DVNTBrowseDailyDeviationRequestV1(String date, Integer offset, Integer limit) {
        super(DVNTAbstractDeviation.List.class);
        this.date = date;
        this.offset = offset;
        this.limit = limit;
    }

    @Override
    protected DVNTAbstractDeviation.List sendRequest(String accessToken) {
        // The service wraps the list, and getResults unwraps it so the result type matches
        // DVNTAbstractDeviation.List.
        return getService().browseDailyDeviations(accessToken, date, offset, limit).getResults();
    }

    /**
     * Serves a cached page for 60 × 1000 = 60000 ms, one minute, instead of the base default that
     * always expires.
     */
    @Override
    public long getCacheLifeTimeInMillis() {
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

        DVNTBrowseDailyDeviationRequestV1 that = (DVNTBrowseDailyDeviationRequestV1) o;

        return Objects.equal(this.date, that.date)
                && Objects.equal(this.offset, that.offset)
                && Objects.equal(this.limit, that.limit);
    }

    /**
     * getCacheKey uses this hash, so date, offset and limit all separate cache entries: offset 0
     * and offset 20 of the same date are cached apart.
     */
    @Override
    public int hashCode() {
        return Objects.hashCode(super.hashCode(), date, offset, limit);
    }
}
