/*
 * Fetches one status through the service's getStatus call and returns a DVNTUserStatus. The status
 * id drives the network call, a prefixed cache key and equality. Cached results last ten minutes,
 * and graduation is fixed to false. The trailing true passed to the service is the same for every
 * instance, so it is not part of equality.
 */
package com.zenvovio.android.sdk.api.network.request;

import com.zenvovio.android.sdk.api.model.DVNTUserStatus;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

public class DVNTGetStatusRequestV1 extends DVNTAsyncRequestV1<DVNTUserStatus> {
    /**
     * Final, so the cache key and hash remain stable.
     */
    private final String statusId;

    public DVNTGetStatusRequestV1(String statusId) {
        super(DVNTUserStatus.class);
        this.statusId = statusId;
    }

    @Override
    protected DVNTUserStatus sendRequest(String accessToken) {
        // The fixed true is the third argument for every instance.
        return getService().getStatus(accessToken, statusId, true);
    }

    @Override
    public String getCacheKey() {
        // For id "s1" this gives "getstatuss1". Concatenation adds no separator, so the prefix
        // plus id is the whole key.
        return "getstatus" + statusId;
    }

    @Override
    public long getCacheLifeTimeInMillis() {
        // 600,000 ms, ten minutes, the same lifetime as the deviation info request.
        return 600000L;
    }

    @Override
    public boolean needsGraduation() {
        return false;
    }

    @Override
    public boolean equals(Object obj) {
        boolean equals = false;
        if (obj != null) {
            if (obj == this)
                equals = true;
            else if (obj.getClass() == getClass()) {
                DVNTGetStatusRequestV1 request = (DVNTGetStatusRequestV1) obj;
                // Compares only the status id beyond the base class state.
                equals = new EqualsBuilder()
                        .appendSuper(super.equals(obj))
                        .append(statusId, request.statusId)
                        .isEquals();
            }
        }
        return equals;
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder()
                .appendSuper(super.hashCode())
                .append(statusId)
                .toHashCode();
    }
}
