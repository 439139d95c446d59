/*
 * Loads a page of deviations embedded in a container. The page starts from a deviation id or a
 * numeric offset and is capped by a limit. Responses are cached for ten minutes under a key built
 * from all four parameters. Equality and hash code use the same four fields on top of the base
 * state.
 */
package com.zenvovio.android.sdk.api.network.request;

import com.zenvovio.android.sdk.api.model.DVNTPaginatedResultResponse;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.time.DateUtils;

public class DVNTDeviationEmbeddedRequestV1 extends DVNTAsyncRequestV1<DVNTPaginatedResultResponse> {

    /**
     * Ten minutes: 10 × 60000 = 600000 ms.
     */
    private static final long DVNT_DEVIATION_EMBEDDED_COOLDOWN_MILLIS = DateUtils.MILLIS_PER_MINUTE * 10;

    final String containerId;
    final String offsetDeviationId;
    final Integer offset;
    final Integer limit;

    public DVNTDeviationEmbeddedRequestV1(String containerId, String offsetDeviationId, Integer offset, Integer limit) {
        super(DVNTPaginatedResultResponse.class);
        this.containerId = containerId;
        this.offsetDeviationId = offsetDeviationId;
        this.offset = offset;
        this.limit = limit;
    }

    @Override
    protected DVNTPaginatedResultResponse sendRequest(String accessToken) {
        return getService().deviationEmbedded(accessToken, containerId, offsetDeviationId, offset, limit);
    }

    @Override
    public String getCacheKey() {
        // Plain concatenation with no separators, so null values appear as the text "null". For
        // example, container "c1", a null offset deviation id, offset 0 and limit 24 give
        // "deviation_embeddedc1null024".
        return "deviation_embedded" + containerId + offsetDeviationId + offset + limit;
    }

    @Override
    public long getCacheLifeTimeInMillis() {
        return DVNT_DEVIATION_EMBEDDED_COOLDOWN_MILLIS;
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
        if (obj.getClass() != getClass()) {
            return false;
        }
        DVNTDeviationEmbeddedRequestV1 rhs = (DVNTDeviationEmbeddedRequestV1) obj;
        // Each of the four parameters is compared, so requests that differ only in limit, such as
        // 24 and 48, are unequal.
        return new EqualsBuilder()
            .appendSuper(super.equals(obj))
            .append(containerId, rhs.containerId)
            .append(offsetDeviationId, rhs.offsetDeviationId)
            .append(offset, rhs.offset)
            .append(limit, rhs.limit)
            .isEquals();
    }

    @Override
    public int hashCode() {
        // Hashes the same four fields that equals compares, which keeps equal requests at equal
        // hash codes.
        return new HashCodeBuilder(17, 37)
            .appendSuper(super.hashCode())
            .append(containerId)
            .append(offsetDeviationId)
            .append(offset)
            .append(limit)
            .toHashCode();
    }
}
