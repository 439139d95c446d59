/*
 * Sends a deviation id and a folder id to the service's fave call and returns a DVNTSuccess. Both
 * ids are captured at construction and forwarded with the caller's access token. The request is
 * never cancellable. Equality includes both ids, so faving the same deviation with a different
 * folder is a different request.
 */
package com.zenvovio.android.sdk.api.network.request;

import com.zenvovio.android.sdk.api.model.DVNTSuccess;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

public class DVNTFaveRequestV1 extends DVNTAsyncRequestV1<DVNTSuccess> {
    /**
     * Neither field is final, but only the constructor assigns them in this class.
     */
    private String deviationId;
    private String folderId;

    /**
     * Favorite a deviation.
     *
     * @param deviationId The deviation id you wish to fave
     * @param folderId The folder id passed along with the fave
     */
    public DVNTFaveRequestV1(String deviationId, String folderId) {
        // Nothing is checked, so a null folder id is stored and later forwarded to the service as
        // null.
        super(DVNTSuccess.class);
        this.deviationId = deviationId;
        this.folderId = folderId;
    }

    @Override
    protected DVNTSuccess sendRequest(String accessToken) {
        return getService().fave(accessToken, deviationId, folderId);
    }

    @Override
    public boolean isCancellable() {
        // Constant false, matching the other requests here that send data.
        return false;
    }

    @Override
    public boolean equals(Object obj) {
        boolean equals = false;
        if (obj != null) {
            if (obj == this)
                equals = true;
            else if (obj.getClass() == getClass()) {
                DVNTFaveRequestV1 request = (DVNTFaveRequestV1) obj;
                // The folder id takes part in the comparison, so the same deviation faved with two
                // different folder ids gives two unequal requests.
                equals = new EqualsBuilder()
                        .appendSuper(super.equals(obj))
                        .append(deviationId, request.deviationId)
                        .append(folderId, request.folderId)
                        .isEquals();
            }
        }
        return equals;
    }

    @Override
    public int hashCode() {
        // Appends the two ids in the same order as equals.
        return new HashCodeBuilder()
                .appendSuper(super.hashCode())
                .append(deviationId)
                .append(folderId)
                .toHashCode();
    }

}
