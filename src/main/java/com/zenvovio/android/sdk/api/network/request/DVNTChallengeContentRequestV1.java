/*
 * Fetches the content of one deviation through the service's challengeContent call and returns it
 * as a DVNTDeviationContent. The constructor stores the id, and sendRequest later forwards it with
 * the access token the caller passes in. The cache key and lifetime overrides give each id its own
 * one-hour entry. Equality and hash code combine the base class result with the id, so two
 * requests for the same id compare equal.
 */
package com.zenvovio.android.sdk.api.network.request;

import com.zenvovio.android.sdk.api.model.DVNTDeviationContent;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.time.DateUtils;

public class DVNTChallengeContentRequestV1 extends DVNTAsyncRequestV1<DVNTDeviationContent> {
    /**
     * The only state this class adds. It is not final, but only the constructor assigns it.
     */
    private String deviationId;

    public DVNTChallengeContentRequestV1(String deviationId) {
        super(DVNTDeviationContent.class);

        this.deviationId = deviationId;
    }

    @Override
    protected DVNTDeviationContent sendRequest(String accessToken) {
        return getService().challengeContent(accessToken, deviationId);
    }

    @Override
    public String getCacheKey() {
        // Plain string concatenation, so id "42" gives "challengedeviationcontent42" and a null id
        // gives "challengedeviationcontentnull". The prefix keeps these keys apart from the
        // "browsedeviationcontent" keys built from the same id.
        return "challengedeviationcontent"+ deviationId;
    }

    @Override
    public long getCacheLifeTimeInMillis() {
        // 3,600,000 ms, one hour, sixty times the lifetime used for the browse content request.
        return DateUtils.MILLIS_PER_HOUR;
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
                DVNTChallengeContentRequestV1 request = (DVNTChallengeContentRequestV1) obj;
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
        // Appends the same field as equals on top of the base hash, so requests that compare equal
        // always hash equally.
        return new HashCodeBuilder()
                .appendSuper(super.hashCode())
                .append(deviationId)
                .toHashCode();
    }
}
