/*
 * Fetches one page of deviations related to a seed, optionally narrowed by a category path,
 * through moreLikeThis. The four constructor values are stored unchanged and passed straight to
 * the service, and the boxed Integer offset and limit let callers leave either as null. All four
 * take part in equality and hashing, so the same seed at offset 0 and at offset 24 gives two
 * distinct requests.
 */
package com.zenvovio.android.sdk.api.network.request;

import com.zenvovio.android.sdk.api.model.DVNTPaginatedResultResponse;

import com.google.common.base.Objects;

/**
 * The deviations like the seed deviation, in a category (or all).
 */
public class DVNTMoreLikeThisRequestV1 extends DVNTAsyncRequestV1<DVNTPaginatedResultResponse> {

    private final String seed;
    private final String categoryPath;
    private final Integer offset;
    private final Integer limit;

    public DVNTMoreLikeThisRequestV1(String seed, String categoryPath, Integer offset, Integer limit) {
        super(DVNTPaginatedResultResponse.class);
        this.seed = seed;
        this.categoryPath = categoryPath;
        this.offset = offset;
        this.limit = limit;
    }

    @Override
    protected DVNTPaginatedResultResponse sendRequest(String accessToken) {
        return getService().moreLikeThis(accessToken, seed, categoryPath, offset, limit);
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

        DVNTMoreLikeThisRequestV1 that = (DVNTMoreLikeThisRequestV1) o;

        // Objects.equal treats two nulls as equal, so two requests that both omit the limit still
        // match.
        return Objects.equal(this.seed, that.seed)
                && Objects.equal(this.categoryPath, that.categoryPath)
                && Objects.equal(this.offset, that.offset)
                && Objects.equal(this.limit, that.limit);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(super.hashCode(), seed, categoryPath, offset, limit);
    }
}
