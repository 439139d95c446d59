/*
 * Fetches one page of the curated modules through the service's curatedModules call and sets its
 * own cache lifetime. Only offset and limit, with the base class's state, decide equality.
 */
package com.zenvovio.android.sdk.api.network.request;

import com.google.common.base.Objects;

/**
 * A page of the curated modules (the Today page).
 */
public class DVNTCuratedModulesRequestV1 extends DVNTAsyncRequestV1<DVNTPaginatedCuratedResultResponse> {

    private final Integer offset;
    private final Integer limit;

    public DVNTCuratedModulesRequestV1(Integer offset, Integer limit) {
        super(DVNTPaginatedCuratedResultResponse.class);
        this.offset = offset;
        this.limit = limit;
    }

    @Override
    protected DVNTPaginatedCuratedResultResponse sendRequest(String accessToken) {
        // The fourth argument is always null; it is not a field and doesn't enter equality.
        return getService().curatedModules(accessToken, offset, limit, null);
    }

    @Override
    public long getCacheLifeTimeInMillis() {
        // 60 times 1000 gives 60000 milliseconds, one minute, computed in long arithmetic.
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

        DVNTCuratedModulesRequestV1 that = (DVNTCuratedModulesRequestV1) o;

        // Both values may be null; Objects.equal counts null and null as equal.
        return Objects.equal(this.offset, that.offset)
                && Objects.equal(this.limit, that.limit);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(super.hashCode(), offset, limit);
    }
}
