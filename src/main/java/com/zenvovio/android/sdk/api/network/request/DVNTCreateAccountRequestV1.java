/*
 * Registers a new account by handing the user name, e-mail, password, client credentials and three
 * choices to the service's createAccount call, which returns a success result. It derives from
 * DVNTAsyncRequestV1Extra rather than DVNTAsyncRequestV1, and turns off both cancellation and
 * graduation. Every field, the password and client secret among them, enters equals and hashCode.
 */
package com.zenvovio.android.sdk.api.network.request;

import com.zenvovio.android.sdk.api.model.DVNTSuccess;

import com.google.common.base.Objects;

/**
 * Creates an account.
 */
public class DVNTCreateAccountRequestV1 extends DVNTAsyncRequestV1Extra<DVNTSuccess> {

    private final String username;
    private final String email;
    private final String password;
    private final String clientId;
    private final String clientSecret;
    /**
     * The three booleans are primitives, so unlike the String fields they can't be null;
     * Objects.equal and Objects.hashCode box them.
     */
    private final boolean newsletter;
    private final boolean agreeTerms;
    private final boolean showMature;

    public DVNTCreateAccountRequestV1(String username, String email, String password, String clientId, String clientSecret, boolean newsletter, boolean agreeTerms, boolean showMature) {
        super(DVNTSuccess.class);
        this.username = username;
        this.email = email;
        this.password = password;
        this.clientId = clientId;
        this.clientSecret = clientSecret;
        this.newsletter = newsletter;
        this.agreeTerms = agreeTerms;
        this.showMature = showMature;
    }

    @Override
    protected DVNTSuccess sendRequest(String accessToken) {
        // The access token supplied by the base class goes first, followed by the account details
        // in the constructor's order.
        return getService().createAccount(accessToken, username, email, password, clientId, clientSecret, newsletter, agreeTerms, showMature);
    }

    @Override
    public boolean needsGraduation() {
        return false;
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

        DVNTCreateAccountRequestV1 that = (DVNTCreateAccountRequestV1) o;

        // Two requests with the same details but a different showMature, for example, compare
        // unequal and hash apart.
        return Objects.equal(this.username, that.username)
                && Objects.equal(this.email, that.email)
                && Objects.equal(this.password, that.password)
                && Objects.equal(this.clientId, that.clientId)
                && Objects.equal(this.clientSecret, that.clientSecret)
                && Objects.equal(this.newsletter, that.newsletter)
                && Objects.equal(this.agreeTerms, that.agreeTerms)
                && Objects.equal(this.showMature, that.showMature);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(super.hashCode(), username, email, password, clientId, clientSecret, newsletter, agreeTerms, showMature);
    }
}
