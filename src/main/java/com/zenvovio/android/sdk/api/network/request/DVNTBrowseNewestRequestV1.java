/*
 * Fetches one page of the newest deviations from the V1 service and needs no signed-in user.
 * Unlike its other fields, includeMature never reaches the service call. It only takes part in
 * equals and hashCode, so it separates cache entries without changing the call.
 */
package com.zenvovio.android.sdk.api.network.request;

import com.zenvovio.android.sdk.api.model.DVNTPaginatedResultResponse;

import com.google.common.base.Objects;

/**
 * The newest deviations of a category (or all), optionally matching a tag. Mature results follow the SDK's setting (sent by DVNTRequestInterceptor); includeMature keys the cached page.
 */
public class DVNTBrowseNewestRequestV1 extends DVNTAsyncRequestV1<DVNTPaginatedResultResponse> {

    private final String categoryPath;
    private final String searchTag;
    private final Boolean includeMature;
    private final Integer offset;
    private final Integer limit;

    public DVNTBrowseNewestRequestV1(String categoryPath, String searchTag, Boolean includeMature, Integer offset, Integer limit) {
        super(DVNTPaginatedResultResponse.class);
        this.categoryPath = categoryPath;
        this.searchTag = searchTag;
        this.includeMature = includeMature;
        this.offset = offset;
        this.limit = limit;
    }

    @Override
    protected DVNTPaginatedResultResponse sendRequest(String accessToken) {
        // The argument after searchTag is always null here, so the stored includeMature is not
        // passed to the service; offset and limit follow it.
        return getService().browseNewest(accessToken, categoryPath, searchTag, null, offset, limit);
    }

    @Override
    public long getCacheLifeTimeInMillis() {
        // A cached page may be served for 60000 ms (60 × 1000), one minute.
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

        DVNTBrowseNewestRequestV1 that = (DVNTBrowseNewestRequestV1) o;

        return Objects.equal(this.categoryPath, that.categoryPath)
                && Objects.equal(this.searchTag, that.searchTag)
                && Objects.equal(this.includeMature, that.includeMature)
                && Objects.equal(this.offset, that.offset)
                && Objects.equal(this.limit, that.limit);
    }

    @Override
    public int hashCode() {
        // All five fields go into the hash behind getCacheKey. For example, the same category page
        // with includeMature true and false is cached under two different keys, even though both
        // calls send the same arguments.
        return Objects.hashCode(super.hashCode(), categoryPath, searchTag, includeMature, offset, limit);
    }
}
