/*
 * Requests one numbered page of deviations through the service's browseDywDeviations call, typed
 * as a paginated result. Equality and hashing combine the superclass state with the page number.
 * The cache key is browse_followings followed by the page, so page 3 gives browse_followings3.
 * Page 1 gets robospice's always-expired lifetime and sends true as the third service argument,
 * while later pages cache for a minute and send false.
 */
package com.zenvovio.android.sdk.api.network.request;

import com.zenvovio.android.sdk.api.model.DVNTPaginatedResultResponse;
import com.octo.android.robospice.persistence.DurationInMillis;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

public class DVNTBrowseDywDeviationsRequestV1 extends DVNTAsyncRequestV1<DVNTPaginatedResultResponse> {
    final Integer page;

    public DVNTBrowseDywDeviationsRequestV1(Integer page) {
        super(DVNTPaginatedResultResponse.class);
        this.page = page;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) return false;
        if (o == this) return true;
        if (o.getClass() != getClass()) {
            return false;
        }
        DVNTBrowseDywDeviationsRequestV1 rhs = (DVNTBrowseDywDeviationsRequestV1) o;
        return new EqualsBuilder()
                .appendSuper(super.equals(o))
                .append(page, rhs.page)
                .isEquals();
    }

    @Override
    public String getCacheKey() {
        return "browse_followings" + page;
    }

    /**
     * Page 1 returns ALWAYS_EXPIRED, and every other page returns 60 000 ms.
     */
    @Override
    public long getCacheLifeTimeInMillis() {
        // page must be non-null, because comparing it with 1 unboxes the Integer.
        return page == 1 ? DurationInMillis.ALWAYS_EXPIRED : 60 * 1000;
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder()
                .appendSuper(super.hashCode())
                .append(page)
                .toHashCode();
    }

    @Override
    protected DVNTPaginatedResultResponse sendRequest(String accessToken) {
        // The boolean is true only for page 1, and the last argument is always an empty string.
        return getService().browseDywDeviations(accessToken, page, page == 1, "");
    }

    @Override
    public boolean needsGraduation() {
        return true;
    }
}
