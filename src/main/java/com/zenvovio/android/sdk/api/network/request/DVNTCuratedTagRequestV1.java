package com.zenvovio.android.sdk.api.network.request;

import com.zenvovio.android.sdk.api.model.DVNTTag;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.time.DateUtils;

/**
 * Loads curated tags, caching responses for two minutes (2 × 60000 = 120000 ms) under a key
 * that depends on the preload flag.
 */
public class DVNTCuratedTagRequestV1 extends DVNTAsyncRequestV1<DVNTTag.List> {

    /*
     * The amount of time in milliseconds that this method will use to cache responses. Default is 2 minutes.
     */
    private static final long CACHE_COOLDOWN_TIME_IN_MILLIS = DateUtils.MILLIS_PER_MINUTE * 2;

    private boolean getPreload;

    public DVNTCuratedTagRequestV1(boolean getPreload) {
        super(DVNTTag.List.class);
        this.getPreload = getPreload;
    }

    @Override
    protected DVNTTag.List sendRequest(String accessToken) {
        // getResults unwraps the tag list from the response.
        return getService().curatedTag(accessToken, getPreload).getResults();
    }

    @Override
    public long getCacheLifeTimeInMillis() {
        return CACHE_COOLDOWN_TIME_IN_MILLIS;
    }

    @Override
    public String getCacheKey() {
        return "curatedtags" + getPreload;
    }

    @Override
    public boolean needsGraduation() {
        return false;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj == this) {
            return true;
        }
        // Classes must match exactly, so an instance of a subclass is never equal to this one.
        if (obj.getClass() != getClass()) {
            return false;
        }
        DVNTCuratedTagRequestV1 rhs = (DVNTCuratedTagRequestV1) obj;
        return new EqualsBuilder()
                .appendSuper(super.equals(obj))
                .append(getPreload, rhs.getPreload)
                .isEquals();
    }

    @Override
    public int hashCode() {
        // Hashes the same fields that equals compares, so equal requests hash alike.
        // HashCodeBuilder expects an odd seed and an odd multiplier, here 17 and 37.
        return new HashCodeBuilder(17, 37)
                .appendSuper(super.hashCode())
                .append(getPreload)
                .toHashCode();
    }
}
