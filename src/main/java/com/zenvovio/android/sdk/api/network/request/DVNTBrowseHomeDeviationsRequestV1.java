/*
 * Requests one numbered page of home deviations, optionally filtered by a query, through
 * browseHomeDeviations, typed as a paginated result. Equality and hashing combine the superclass
 * state with the query and the page. The cache key appends both, so no query on page 1 gives
 * browse_home_deviationsnull1. The service flag is true only for page 1 with a null query, and
 * needsGraduation returns true.
 */
package com.zenvovio.android.sdk.api.network.request;

import com.zenvovio.android.sdk.api.model.DVNTPaginatedResultResponse;
import com.octo.android.robospice.persistence.DurationInMillis;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

public class DVNTBrowseHomeDeviationsRequestV1 extends DVNTAsyncRequestV1<DVNTPaginatedResultResponse>  {
    private final String query;
    final Integer page;

    public DVNTBrowseHomeDeviationsRequestV1(String query, Integer page) {
        super(DVNTPaginatedResultResponse.class);
        this.query = query;
        this.page = page;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) return false;
        if (o == this) return true;
        if (o.getClass() != getClass()) {
            return false;
        }
        DVNTBrowseHomeDeviationsRequestV1 rhs = (DVNTBrowseHomeDeviationsRequestV1) o;
        return new EqualsBuilder()
                .appendSuper(super.equals(o))
                .append(query, rhs.query)
                .append(page, rhs.page)
                .isEquals();
    }

    @Override
    public String getCacheKey() {
        return "browse_home_deviations" + query + page;
    }

    /**
     * Page 1 returns ALWAYS_EXPIRED, and every other page returns 60 000 ms, whatever the query.
     */
    @Override
    public long getCacheLifeTimeInMillis() {
        // page must be non-null, because the comparison with 1 unboxes it.
        return page == 1 ? DurationInMillis.ALWAYS_EXPIRED : 60 * 1000;
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder()
                .appendSuper(super.hashCode())
                .append(query)
                .append(page)
                .toHashCode();
    }

    @Override
    protected DVNTPaginatedResultResponse sendRequest(String accessToken) {
        // With a query on page 1, the flag is false even though the lifetime is still
        // always-expired, because the lifetime checks only the page.
        return getService().browseHomeDeviations(accessToken, query, page, page == 1 && query == null, "user.watch");
    }

    @Override
    public boolean needsGraduation() {
        return true;
    }
}
