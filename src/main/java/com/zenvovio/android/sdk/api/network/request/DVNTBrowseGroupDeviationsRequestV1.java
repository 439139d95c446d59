/*
 * Requests one numbered page of a named group's deviations through browseGroupDeviations, typed as
 * a paginated result. Equality and hashing combine the superclass state with both the group name
 * and the page. The cache key joins them with no separator, so group photo on page 2 gives
 * browse_group_deviationsphoto2. Page 1 gets the always-expired lifetime and a true flag, later
 * pages get a minute and false, and needsGraduation returns false.
 */
package com.zenvovio.android.sdk.api.network.request;

import com.zenvovio.android.sdk.api.model.DVNTPaginatedResultResponse;
import com.octo.android.robospice.persistence.DurationInMillis;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

public class DVNTBrowseGroupDeviationsRequestV1 extends DVNTAsyncRequestV1<DVNTPaginatedResultResponse>  {
    final String groupName;
    final Integer page;

    public DVNTBrowseGroupDeviationsRequestV1(String groupName, Integer page) {
        super(DVNTPaginatedResultResponse.class);
        this.groupName = groupName;
        this.page = page;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) return false;
        if (o == this) return true;
        if (o.getClass() != getClass()) {
            return false;
        }
        DVNTBrowseGroupDeviationsRequestV1 rhs = (DVNTBrowseGroupDeviationsRequestV1) o;
        return new EqualsBuilder()
                .appendSuper(super.equals(o))
                .append(groupName, rhs.groupName)
                .append(page, rhs.page)
                .isEquals();
    }

    @Override
    public String getCacheKey() {
        // A null group name shows as the text null, as in browse_group_deviationsnull1.
        return "browse_group_deviations" + groupName + page;
    }

    /**
     * Page 1 returns ALWAYS_EXPIRED, and every other page returns 60 000 ms.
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
                .append(groupName)
                .append(page)
                .toHashCode();
    }

    @Override
    protected DVNTPaginatedResultResponse sendRequest(String accessToken) {
        // Passes the fixed string user.watch as the last argument for every page.
        return getService().browseGroupDeviations(accessToken, groupName, page, page == 1, "user.watch");
    }

    @Override
    public boolean needsGraduation() {
        return false;
    }
}
