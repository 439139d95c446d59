/*
 * Queries the service for the state of one avatar upload, identified by an upload id, and returns
 * a DVNTAvatarResponse. The id is stored by the constructor and forwarded with the access token in
 * sendRequest. No cache or cancellation hook is overridden, so repeated status checks rely
 * entirely on the base class behaviour. Equality covers the base class state and the upload id.
 */
package com.zenvovio.android.sdk.api.network.request;

import com.zenvovio.android.sdk.api.model.DVNTAvatarResponse;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

public class DVNTGetAvatarUploadStatusRequestV1 extends DVNTAsyncRequestV1<DVNTAvatarResponse> {
    /**
     * Not final, though only the constructor writes it in this class.
     */
    private String uploadId;

    public DVNTGetAvatarUploadStatusRequestV1(String uploadId) {
        super(DVNTAvatarResponse.class);
        this.uploadId = uploadId;
    }

    @Override
    protected DVNTAvatarResponse sendRequest(String accessToken) {
        // Each call sends the current token and the same upload id; no state changes between
        // calls.
        return getService().getAvatarUploadStatus(accessToken, uploadId);
    }

    @Override
    public boolean equals(Object obj) {
        boolean equals = false;
        if (obj != null) {
            if (obj == this)
                equals = true;
            else if (obj.getClass() == getClass()) {
                DVNTGetAvatarUploadStatusRequestV1 request = (DVNTGetAvatarUploadStatusRequestV1) obj;
                // Requests for the same upload id compare equal.
                equals = new EqualsBuilder()
                        .appendSuper(super.equals(obj))
                        .append(uploadId, request.uploadId)
                        .isEquals();
            }
        }
        return equals;
    }

    @Override
    public int hashCode() {
        // The same field as equals, so the hash stays consistent with equality.
        return new HashCodeBuilder()
                .appendSuper(super.hashCode())
                .append(uploadId)
                .toHashCode();
    }
}
