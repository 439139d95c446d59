/*
 * Posts a status through the service's postStatus call and returns a DVNTPostStatusResponse. It
 * carries three strings: the body text, a repost UUID and a stash id. All three are fixed at
 * construction and forwarded unchanged with the access token. The request is never cancellable.
 * Equality and hashing cover all three strings plus the base class state, so any difference in
 * text or attachments makes requests unequal.
 */
package com.zenvovio.android.sdk.api.network.request;

import com.zenvovio.android.sdk.api.model.DVNTPostStatusResponse;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

public class DVNTPostStatusRequestV1 extends DVNTAsyncRequestV1<DVNTPostStatusResponse> {

    /**
     * Package-private and final, assigned once in the constructor.
     */
    final String body;
    final String repostUUID;
    final String stashId;

    public DVNTPostStatusRequestV1(String body, String repostUUID, String stashId) {
        super(DVNTPostStatusResponse.class);
        this.body = body;
        this.repostUUID = repostUUID;
        this.stashId = stashId;
    }

    @Override
    protected DVNTPostStatusResponse sendRequest(String accessToken) {
        // Any of the three strings may be null; nothing here checks them before the call.
        return getService().postStatus(accessToken, body, repostUUID, stashId);
    }

    @Override
    public boolean isCancellable() {
        // Constant false, like the other requests in this package that create or change data.
        return false;
    }

    @Override
    public boolean equals(Object obj) {
        boolean equals = false;
        if (obj != null) {
            if (obj == this)
                equals = true;
            else if (obj.getClass() == getClass()) {
                DVNTPostStatusRequestV1 request = (DVNTPostStatusRequestV1) obj;
                // All three fields must match, and two nulls in the same position count as equal.
                equals = new EqualsBuilder()
                        .appendSuper(super.equals(obj))
                        .append(body, request.body)
                        .append(repostUUID, request.repostUUID)
                        .append(stashId, request.stashId)
                        .isEquals();
            }
        }
        return equals;
    }

    @Override
    public int hashCode() {
        // Uses the same fields in the same order as equals, read here through this.
        return new HashCodeBuilder()
                .appendSuper(super.hashCode())
                .append(this.body)
                .append(this.repostUUID)
                .append(this.stashId)
                .toHashCode();
    }
}
