/*
 * Exchanges a user name and password for an access token through the anonymous service's login
 * call. It builds an HTTP basic authorization header from the client id and secret at send time.
 * The base class is given both the result type and the anonymous service type. equals and hashCode
 * cover username, password, clientId, scope and grantType with the base class's state, and leave
 * the client secret out.
 */
package com.zenvovio.android.sdk.api.network.request;

import com.zenvovio.android.sdk.api.model.DVNTAccessToken;
import com.zenvovio.android.sdk.api.network.service.DVNTServiceAnonymous;

import com.google.common.base.Objects;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Signs a user in with user name and password (the password grant), the app's client
 * authenticating with HTTP basic authentication. Sent anonymously.
 */
public class DVNTLoginRequest extends DVNTBaseAsyncRequest<DVNTAccessToken, DVNTServiceAnonymous> {

    private final String username;
    private final String password;
    private final String clientId;
    private final String clientSecret;
    private final String scope;
    private final String grantType;

    public DVNTLoginRequest(String username, String password, String clientId, String clientSecret, String scope, String grantType) {
        super(DVNTAccessToken.class, DVNTServiceAnonymous.class);
        this.username = username;
        this.password = password;
        this.clientId = clientId;
        this.clientSecret = clientSecret;
        this.scope = scope;
        this.grantType = grantType;
    }

    /**
     * "Basic " and the Base64 of "clientId:clientSecret".
     */
    String buildAuthorizationHeader() {
        // String concatenation turns a null id or secret into the text null, so the header is
        // still built.
        String credentials = clientId + ":" + clientSecret;
        // For id app and secret s the credentials are app:s, and the header becomes Basic
        // YXBwOnM=. NO_WRAP stops Android's Base64 from adding line breaks, which would split the
        // header.
        return "Basic " + Base64.encodeToString(credentials.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    @Override
    protected DVNTAccessToken sendRequest(String accessToken) {
        // The accessToken argument goes unused: the client identifies itself through the basic
        // header, and the user through the username and password.
        return getService().login(username, password, buildAuthorizationHeader(), scope, grantType);
    }

    @Override
    public boolean needsGraduation() {
        return false;
    }

    /**
     * A sign-in is never answered from the cache, nor cancelled by cancelAllRequests.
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

        DVNTLoginRequest that = (DVNTLoginRequest) o;

        return Objects.equal(this.username, that.username)
                && Objects.equal(this.password, that.password)
                && Objects.equal(this.clientId, that.clientId)
                && Objects.equal(this.scope, that.scope)
                && Objects.equal(this.grantType, that.grantType);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(super.hashCode(), username, password, clientId, scope, grantType);
    }
}
