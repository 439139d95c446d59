/*
 * Asks the service to recover an account from a username and an email and returns a DVNTSuccess.
 * It extends DVNTAsyncRequestV1Extra. Both strings are captured at construction and sent with the
 * caller's access token. Graduation is fixed to false, and equality depends on both strings plus
 * the base class state.
 */
package com.zenvovio.android.sdk.api.network.request;

import com.zenvovio.android.sdk.api.model.DVNTSuccess;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

public class DVNTRecoverAccountRequestV1 extends DVNTAsyncRequestV1Extra<DVNTSuccess> {
    /**
     * Two fields declared in one statement. Neither is final, but only the constructor assigns
     * them in this class.
     */
    private String userName, email;

    public DVNTRecoverAccountRequestV1(String userName, String email) {
        super(DVNTSuccess.class);
        this.userName = userName;
        this.email = email;
    }

    @Override
    protected DVNTSuccess sendRequest(String accessToken) {
        // Sends the username before the email, matching the service parameter order.
        return getService().recoverAccount(accessToken, userName, email);
    }

    @Override
    public boolean needsGraduation() {
        // Always false, independent of the inputs.
        return false;
    }

    @Override
    public boolean equals(Object obj) {
        boolean equals = false;
        if (obj != null) {
            if (obj == this)
                equals = true;
            else if (obj.getClass() == getClass()) {
                DVNTRecoverAccountRequestV1 request = (DVNTRecoverAccountRequestV1) obj;
                // The comparison is case-sensitive for both fields, so the same email in different
                // letter case gives unequal requests.
                equals = new EqualsBuilder()
                        .appendSuper(super.equals(obj))
                        .append(userName, request.userName)
                        .append(email, request.email)
                        .isEquals();
            }
        }
        return equals;
    }

    @Override
    public int hashCode() {
        // Same field order as equals.
        return new HashCodeBuilder()
                .appendSuper(super.hashCode())
                .append(userName)
                .append(email)
                .toHashCode();
    }
}
