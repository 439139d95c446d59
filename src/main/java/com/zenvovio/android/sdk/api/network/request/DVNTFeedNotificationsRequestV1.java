/*
 * Fetches a page of the notifications feed, positioned by a cursor. Responses are cached for one
 * minute under a key that includes the cursor. Equality and hash code cover the cursor on top of
 * the base state.
 */
package com.zenvovio.android.sdk.api.network.request;

import com.zenvovio.android.sdk.api.model.DVNTFeedResponse;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.time.DateUtils;

public class DVNTFeedNotificationsRequestV1 extends DVNTAsyncRequestV1<DVNTFeedResponse> {

    /**
     * The cooldown time of notifications caches.
     */
    private static final long DVNT_FEED_NOTIFICATIONS_COOLDOWN_MILLIS = DateUtils.MILLIS_PER_MINUTE;

    private String cursor;

    public DVNTFeedNotificationsRequestV1(String cursor) {
        super(DVNTFeedResponse.class);
        this.cursor = cursor;
    }

    @Override
    protected DVNTFeedResponse sendRequest(String accessToken) {
        // The final argument is fixed to true, and the cursor is passed as given.
        return getService().notifications(accessToken,cursor,true);
    }

    @Override
    public long getCacheLifeTimeInMillis() {
        // One minute, 60000 ms, which is shorter than the ten-minute window used for embedded
        // deviations.
        return DVNT_FEED_NOTIFICATIONS_COOLDOWN_MILLIS;
    }

    @Override
    public String getCacheKey() {
        // Each cursor gets its own cache entry. A null cursor gives the key "notificationsnull",
        // so that page is cached apart from pages with a cursor.
        return "notifications" + cursor;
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
        DVNTFeedNotificationsRequestV1 rhs = (DVNTFeedNotificationsRequestV1) obj;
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
