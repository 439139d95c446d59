package com.zenvovio.android.sdk.api.network.request;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

/**
 * Fetches one page (by offset and limit) of the curated modules of the Today page.
 */
public class DVNTCuratedModulesRequestV1 extends DVNTAsyncRequestV1<DVNTPaginatedCuratedResultResponse> {

    private Integer offset;
    private Integer limit;

    public DVNTCuratedModulesRequestV1(Integer offset, Integer limit) {
        super(DVNTPaginatedCuratedResultResponse.class);
        this.offset = offset;
        this.limit = limit;
    }

    @Override
    protected DVNTPaginatedCuratedResultResponse sendRequest(String accessToken) {
        return getService().curatedModules(accessToken, offset, limit, null);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj == this) {
            return true;
        }
        if (obj.getClass() != getClass()) {
            return false;
        }
        DVNTCuratedModulesRequestV1 rhs = (DVNTCuratedModulesRequestV1) obj;
        return new EqualsBuilder()
                .appendSuper(super.equals(obj))
                .append(offset, rhs.offset)
                .append(limit, rhs.limit)
                .isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder(17, 37)
                .appendSuper(super.hashCode())
                .append(offset)
                .append(limit)
                .toHashCode();
    }
}
