/*
 * Asks the service to delete one deviation by id and returns a DVNTSuccess. Unlike most requests
 * here, it extends DVNTAsyncRequestV1Extra. The id is the only added state. It is captured at
 * construction and passed with the access token to deleteDeviation. The request is never
 * cancellable, and equality depends on the base class result and the id.
 */
package com.zenvovio.android.sdk.api.network.request;

import com.zenvovio.android.sdk.api.model.DVNTSuccess;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

public class DVNTDeleteDeviationRequestV1 extends DVNTAsyncRequestV1Extra<DVNTSuccess> {
    /**
     * The sole identifying field, final and assigned once.
     */
    private final String deviationId;

    public DVNTDeleteDeviationRequestV1(String deviationId) {
        super(DVNTSuccess.class);

        this.deviationId = deviationId;
    }

    @Override
    public boolean isCancellable() {
        // Constant false for every delete request.
        return false;
    }

    @Override
    protected DVNTSuccess sendRequest(String accessToken) {
        // The id is not validated, so null or empty ids reach the service as they are.
        return getService().deleteDeviation(accessToken, deviationId);
    }

    @Override
    public boolean equals(Object obj) {
        boolean equals = false;
        if (obj != null) {
            if (obj == this)
                equals = true;
            else if (obj.getClass() == getClass()) {
                DVNTDeleteDeviationRequestV1 request = (DVNTDeleteDeviationRequestV1) obj;
                // Two delete requests for the same id compare equal, provided the base class
                // equality also holds.
                equals = new EqualsBuilder()
                        .appendSuper(super.equals(obj))
                        .append(this.deviationId, request.deviationId)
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
