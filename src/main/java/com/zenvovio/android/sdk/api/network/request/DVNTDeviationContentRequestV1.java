/*
 * Fetches the content of one deviation through the service's deviationContent call and returns a
 * DVNTDeviationContent. The id given to the constructor is the only added state. It drives both
 * the network call and the cache key. Cached results carry a one-minute lifetime, much shorter
 * than the challenge content request, which returns the same model type. Equality and hash code
 * combine the base class state with the id.
 */
package com.zenvovio.android.sdk.api.network.request;

import com.zenvovio.android.sdk.api.model.DVNTDeviationContent;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.time.DateUtils;

public class DVNTDeviationContentRequestV1 extends DVNTAsyncRequestV1<DVNTDeviationContent> {

    /**
     * Final, so the cache key and equality stay stable for the life of the request.
     */
    private final String deviationId;

    public DVNTDeviationContentRequestV1(String deviationId) {
        super(DVNTDeviationContent.class);
        this.deviationId = deviationId;
    }

    @Override
    protected DVNTDeviationContent sendRequest(String accessToken) {
        // The access token comes from the caller of sendRequest; this class stores no token.
        return getService().deviationContent(accessToken, deviationId);
    }

    @Override
    public boolean needsGraduation() {
        // Fixed false, independent of the id.
        return false;
    }

    @Override
    public String getCacheKey() {
        // For id "42" this yields "browsedeviationcontent42". The distinct prefix stops it from
        // colliding with "challengedeviationcontent42", even though both requests return
        // DVNTDeviationContent.
        return "browsedeviationcontent" + deviationId;
    }

    @Override
    public long getCacheLifeTimeInMillis() {
        // A sixtieth of the challenge content lifetime.
        return DateUtils.MILLIS_PER_MINUTE;
    }

    @Override
    public boolean equals(Object obj) {
        boolean equals = false;
        if (obj != null) {
            if (obj == this)
                equals = true;
            else if (obj.getClass() == getClass()) {
                DVNTDeviationContentRequestV1 request = (DVNTDeviationContentRequestV1) obj;
                equals = new EqualsBuilder()
                        .appendSuper(super.equals(obj))
                        .append(deviationId, request.deviationId)
                        .isEquals();
            }
        }
        return equals;
    }

    @Override
    public int hashCode() {
        // Hashes the base state plus the id, matching what equals compares.
        return new HashCodeBuilder()
                .appendSuper(super.hashCode())
                .append(deviationId)
                .toHashCode();
    }
}
