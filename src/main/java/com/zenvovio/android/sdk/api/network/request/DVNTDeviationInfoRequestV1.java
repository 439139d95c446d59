/*
 * Fetches one deviation's details through the service's deviationInfo call and returns a
 * DVNTDeviation. The constructor stores the id. The id then feeds the network call, a prefixed
 * cache key and equality. Cached results have a ten-minute lifetime, and this class applies no
 * special handling to null or empty ids.
 */
package com.zenvovio.android.sdk.api.network.request;

import com.zenvovio.android.sdk.api.model.DVNTDeviation;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

public class DVNTDeviationInfoRequestV1 extends DVNTAsyncRequestV1<DVNTDeviation> {

    /**
     * Final and set once, so the cache key computed from it never changes.
     */
    private final String deviationId;

    public DVNTDeviationInfoRequestV1(String deviationId) {
        super(DVNTDeviation.class);
        this.deviationId = deviationId;
    }

    @Override
    protected DVNTDeviation sendRequest(String accessToken) {
        // Passes the caller's access token and the stored id straight through.
        return getService().deviationInfo(accessToken, deviationId);
    }

    @Override
    public boolean needsGraduation() {
        // Always false, whatever id was given.
        return false;
    }

    @Override
    public String getCacheKey() {
        // For id "abc" this gives "browsedeviationinfoabc"; a null id gives
        // "browsedeviationinfonull".
        return "browsedeviationinfo" + deviationId;
    }

    @Override
    public long getCacheLifeTimeInMillis() {
        // 600,000 ms, ten minutes. That is ten times the browse content lifetime and a sixth of
        // the challenge content lifetime.
        return 600000L;
    }

    @Override
    public boolean equals(Object obj) {
        boolean equals = false;
        if (obj != null) {
            if (obj == this)
                equals = true;
            else if (obj.getClass() == getClass()) {
                DVNTDeviationInfoRequestV1 request = (DVNTDeviationInfoRequestV1) obj;
                // Compares only the id beyond the base class state.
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
        return new HashCodeBuilder()
                .appendSuper(super.hashCode())
                .append(deviationId)
                .toHashCode();
    }
}
