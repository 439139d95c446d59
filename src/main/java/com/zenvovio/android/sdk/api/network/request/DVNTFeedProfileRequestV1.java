/*
 * Fetches a page of the profile feed, positioned by a cursor. Responses are cached for one minute
 * under a key that includes the cursor. Equality and hash code cover the cursor on top of the base
 * state.
 */
package com.zenvovio.android.sdk.api.network.request;

import com.zenvovio.android.sdk.api.model.DVNTFeedResponse;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.time.DateUtils;

public class DVNTFeedProfileRequestV1 extends DVNTAsyncRequestV1<DVNTFeedResponse> {

    /**
     * The cooldown time of profile feed caches.
     */
    private static final long DVNT_FEED_PROFILE_COOLDOWN_MILLIS = DateUtils.MILLIS_PER_MINUTE;

    private String cursor;

    public DVNTFeedProfileRequestV1(String cursor) {
        super(DVNTFeedResponse.class);
        this.cursor = cursor;
    }

    @Override
    protected DVNTFeedResponse sendRequest(String accessToken) {
        // The final argument is fixed to true, and the cursor is passed as given.
        return getService().feedProfile(accessToken, cursor, true);
    }

    @Override
    public long getCacheLifeTimeInMillis() {
        // One minute, which is 60000 ms.
        return DVNT_FEED_PROFILE_COOLDOWN_MILLIS;
    }

    @Override
    public String getCacheKey() {
        // The underscore keeps the prefix apart from the cursor. A null cursor yields
        // "feed_profile_null", and a cursor "abc" yields "feed_profile_abc".
        return "feed_profile_" + cursor;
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
        DVNTFeedProfileRequestV1 rhs = (DVNTFeedProfileRequestV1) obj;
        return new EqualsBuilder()
                .appendSuper(super.equals(obj))
                .append(cursor, rhs.cursor)
                .isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder(17, 37)
                .appendSuper(super.hashCode())
                .append(cursor)
                .toHashCode();
    }
}
