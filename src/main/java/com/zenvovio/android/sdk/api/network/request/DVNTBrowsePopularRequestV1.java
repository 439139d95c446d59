/*
 * Fetches one page of popular deviations over a time range from the V1 service, with no signed-in
 * user needed. categoryPath, searchTag, timeRange, offset and limit go to the service.
 * includeMature only feeds equals and hashCode, which give the cache key.
 */
package com.zenvovio.android.sdk.api.network.request;

import com.zenvovio.android.sdk.api.model.DVNTPaginatedResultResponse;

import com.google.common.base.Objects;

/**
 * The most popular deviations of a category (or all), optionally matching a tag, over a time range. Mature results follow the SDK's setting (sent by DVNTRequestInterceptor); includeMature keys the cached page.
 */
public class DVNTBrowsePopularRequestV1 extends DVNTAsyncRequestV1<DVNTPaginatedResultResponse> {

    private final String categoryPath;
    private final String searchTag;
    private final String timeRange;
    private final Boolean includeMature;
    private final Integer offset;
    private final Integer limit;

    public DVNTBrowsePopularRequestV1(String categoryPath, String searchTag, String timeRange, Boolean includeMature, Integer offset, Integer limit) {
        super(DVNTPaginatedResultResponse.class);
        this.categoryPath = categoryPath;
        this.searchTag = searchTag;
        this.timeRange = timeRange;
        this.includeMature = includeMature;
        this.offset = offset;
        this.limit = limit;
    }

    @Override
    protected DVNTPaginatedResultResponse sendRequest(String accessToken) {
        // timeRange is passed as given. The argument after it is always null, so the stored
        // includeMature never reaches this call.
        return getService().browsePopular(accessToken, categoryPath, searchTag, timeRange, null, offset, limit);
    }

    @Override
    public long getCacheLifeTimeInMillis() {
        // One-minute cache lifetime: 60 × 1000 = 60000 ms.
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

        DVNTBrowsePopularRequestV1 that = (DVNTBrowsePopularRequestV1) o;

        return Objects.equal(this.categoryPath, that.categoryPath)
                && Objects.equal(this.searchTag, that.searchTag)
                && Objects.equal(this.timeRange, that.timeRange)
                && Objects.equal(this.includeMature, that.includeMature)
                && Objects.equal(this.offset, that.offset)
                && Objects.equal(this.limit, that.limit);
    }

    /**
     * All six fields join the class name and version in this hash, and getCacheKey appends it to
     * the class name. Changing only timeRange or includeMature therefore gives a separate cache
     * entry.
     */
    @Override
    public int hashCode() {
        return Objects.hashCode(super.hashCode(), categoryPath, searchTag, timeRange, includeMature, offset, limit);
    }
}
