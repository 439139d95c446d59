/*
 * Asks the service to send the verification email again, passing the newsletter and general email
 * addresses through resendVerificationEmail. Both addresses may be null and are forwarded
 * unchanged. Equality and hashing combine the base class's state with the two addresses.
 */
package com.zenvovio.android.sdk.api.network.request;

import com.zenvovio.android.sdk.api.model.DVNTSuccess;

import com.google.common.base.Objects;

/**
 * Sends the account's verification email again.
 */
public class DVNTResendVerificationEmailRequestV1 extends DVNTAsyncRequestV1Extra<DVNTSuccess> {

    private final String newsletterEmail;
    private final String generalEmail;

    public DVNTResendVerificationEmailRequestV1(String newsletterEmail, String generalEmail) {
        super(DVNTSuccess.class);
        this.newsletterEmail = newsletterEmail;
        this.generalEmail = generalEmail;
    }

    @Override
    protected DVNTSuccess sendRequest(String accessToken) {
        return getService().resendVerificationEmail(accessToken, newsletterEmail, generalEmail);
    }

    /**
     * It changes data on the server: cancelAllRequests leaves it running.
     */
    @Override
    public boolean isCancellable() {
        return false;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        DVNTResendVerificationEmailRequestV1 that = (DVNTResendVerificationEmailRequestV1) o;

        // Order matters: swapping the newsletter and general addresses gives an unequal request,
        // since each address is compared only with its own counterpart.
        return Objects.equal(this.newsletterEmail, that.newsletterEmail)
                && Objects.equal(this.generalEmail, that.generalEmail);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(super.hashCode(), newsletterEmail, generalEmail);
    }
}
