/*
 * Requests one numbered page of posts through the service's browseDywPosts call, typed as a
 * paginated posts result. Equality and hashing combine the superclass state with the page number.
 * The cache key is browse_dyw_posts followed by the page, so page 2 gives browse_dyw_posts2. Page
 * 1 uses robospice's always-expired lifetime and sends true as the third service argument, while
 * later pages cache for one minute and send false.
 */
package com.zenvovio.android.sdk.api.network.request;

import com.zenvovio.android.sdk.api.model.DVNTPaginatedPostsResultResponse;
import com.octo.android.robospice.persistence.DurationInMillis;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

public class DVNTBrowseDywPostsRequestV1 extends DVNTAsyncRequestV1<DVNTPaginatedPostsResultResponse>  {
    final Integer page;

    public DVNTBrowseDywPostsRequestV1(Integer page) {
        super(DVNTPaginatedPostsResultResponse.class);
        this.page = page;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) return false;
        if (o == this) return true;
        if (o.getClass() != getClass()) {
            return false;
        }
        DVNTBrowseDywPostsRequestV1 rhs = (DVNTBrowseDywPostsRequestV1) o;
        return new EqualsBuilder()
                .appendSuper(super.equals(o))
                .append(page, rhs.page)
                .isEquals();
    }

    @Override
    public String getCacheKey() {
        return "browse_dyw_posts" + page;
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
    protected DVNTPaginatedPostsResultResponse sendRequest(String accessToken) {
        // The fourth argument is always an empty string and the fifth is always true, while the
        // third is true only on page 1.
        return getService().browseDywPosts(accessToken, page, page == 1, "", true);
    }

    @Override
    public boolean needsGraduation() {
        return true;
    }
}
