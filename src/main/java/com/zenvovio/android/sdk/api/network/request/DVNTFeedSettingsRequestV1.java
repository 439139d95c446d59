/*
 * Reads the current feed settings and returns only their include part, cached for one minute under
 * a single fixed key. The request takes no parameters, so every instance has the same cache key.
 * Equality and hash code rest on the base state alone.
 */
package com.zenvovio.android.sdk.api.network.request;

import com.zenvovio.android.sdk.api.model.DVNTFeedSettingsResponse;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.time.DateUtils;

public class DVNTFeedSettingsRequestV1 extends DVNTAsyncRequestV1<DVNTFeedSettingsResponse> {

    /**
     * The amount of time in milliseconds that this method will use to cache responses. Default is 1 minute.
     */
    private static final long CACHE_COOLDOWN_TIME_IN_MILLIS = DateUtils.MILLIS_PER_MINUTE;

    public DVNTFeedSettingsRequestV1() {
        super(DVNTFeedSettingsResponse.class);
    }

    @Override
    protected DVNTFeedSettingsResponse sendRequest(String accessToken) {
        // Only the include part of the response is returned.
        return getService().feedSettings(accessToken).getInclude();
    }

    @Override
    public long getCacheLifeTimeInMillis() {
        // 60000 ms, which is one minute.
        return CACHE_COOLDOWN_TIME_IN_MILLIS;
    }

    @Override
    public String getCacheKey() {
        // Constant key: any two instances share one cache entry, which matches the request taking
        // no arguments.
        return "feed_settings";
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
        // There are no fields of its own to compare. The class check above still makes other
        // request types unequal.
        return new EqualsBuilder()
                .appendSuper(super.equals(obj))
                .isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder(17, 37)
                .appendSuper(super.hashCode())
                .toHashCode();
    }
}
