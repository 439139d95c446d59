/*
 * Sends a single code string to the service's errorUtil call and returns a DVNTStatus. It extends
 * DVNTAsyncRequestV1Extra. It does not override the cancellable, graduation or cache hooks, so
 * whatever the base class supplies applies. Equality and hashing combine the base class state with
 * the code.
 */
package com.zenvovio.android.sdk.api.network.request;

import com.zenvovio.android.sdk.api.model.DVNTStatus;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

public class DVNTErrorUtilRequestV1 extends DVNTAsyncRequestV1Extra<DVNTStatus> {

    /**
     * The only added state: final, set by the constructor and compared in equals.
     */
    private final String code;

    public DVNTErrorUtilRequestV1(String code) {
        super(DVNTStatus.class);
        this.code = code;
    }

    @Override
    protected DVNTStatus sendRequest(String accessToken) {
        // Forwards the code unchanged; this class neither parses nor validates it.
        return getService().errorUtil(accessToken, code);
    }

    @Override
    public boolean equals(Object obj) {
        boolean equals = false;
        if (obj != null) {
            if (obj == this)
                equals = true;
            else if (obj.getClass() == getClass()) {
                DVNTErrorUtilRequestV1 request = (DVNTErrorUtilRequestV1) obj;
                // Two requests with the same code compare equal, and two null codes also count as
                // equal.
                equals = new EqualsBuilder()
                        .appendSuper(super.equals(obj))
                        .append(code, request.code)
                        .isEquals();
            }
        }
        return equals;
    }

    @Override
    public int hashCode() {
        // Uses the same single field as equals.
        return new HashCodeBuilder()
                .appendSuper(super.hashCode())
                .append(code)
                .toHashCode();
    }
}
