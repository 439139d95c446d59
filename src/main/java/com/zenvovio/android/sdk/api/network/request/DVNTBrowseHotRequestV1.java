/*
 * Fetches one page of hot deviations from the V1 service without a signed-in user, and returns the
 * paginated response as the service gives it.
 */
package com.zenvovio.android.sdk.api.network.request;

import com.zenvovio.android.sdk.api.model.DVNTPaginatedResultResponse;

import com.google.common.base.Objects;

/**
 * The deviations that are hot now in a category (or all).
 */
public class DVNTBrowseHotRequestV1 extends DVNTAsyncRequestV1<DVNTPaginatedResultResponse> {

    private final String categoryPath;
    private final Integer offset;
    private final Integer limit;

    public DVNTBrowseHotRequestV1(String categoryPath, Integer offset, Integer limit) {
        super(DVNTPaginatedResultResponse.class);
        this.categoryPath = categoryPath;
        this.offset = offset;
        this.limit = limit;
    }

    @Override
    protected DVNTPaginatedResultResponse sendRequest(String accessToken) {
        // A null categoryPath is passed through unchanged, and the service decides what null means
        // for the category.
        return getService().browseHot(accessToken, categoryPath, offset, limit);
    }

    @Override
    public long getCacheLifeTimeInMillis() {
        // One-minute cache (60 × 1000 ms), so repeating the same page within a minute can be
        // answered from the cache.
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

        DVNTBrowseHotRequestV1 that = (DVNTBrowseHotRequestV1) o;

        return Objects.equal(this.categoryPath, that.categoryPath)
                && Objects.equal(this.offset, that.offset)
                && Objects.equal(this.limit, that.limit);
    }

    @Override
    public int hashCode() {
        // This hash keys the cache through getCacheKey, so category, offset and limit each give
        // their own entry, along with the class and version from super.
        return Objects.hashCode(super.hashCode(), categoryPath, offset, limit);
    }
}
