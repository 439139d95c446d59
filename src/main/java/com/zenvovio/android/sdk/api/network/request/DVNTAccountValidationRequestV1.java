/*
 * Validates a username, password and email for a new account through the V1 flavored service, and
 * needs no signed-in user. It can run alone through sendRequest or as one item of a grouped call,
 * where DVNTAsyncGroupedRequest builds its entry from getGroupEndpoint, getGETArguments and
 * getPOSTArguments. equals and hashCode cover the three inputs on top of the base class and
 * version check, so two validations of the same triple count as one request and share a cache key.
 */
package com.zenvovio.android.sdk.api.network.request;

import com.zenvovio.android.sdk.api.model.DVNTAccountValidateResponse;
import com.zenvovio.android.sdk.api.network.service.DVNTServiceV1Flavored;

import com.google.common.base.Objects;
import com.google.common.reflect.TypeToken;

import java.util.HashMap;

/**
 * Checks a user name, password and email for a new account.
 */
public class DVNTAccountValidationRequestV1 extends DVNTAsyncRequestV1Extra<DVNTAccountValidateResponse> implements GroupableRequest {

    private final String username;
    private final String password;
    private final String email;

    public DVNTAccountValidationRequestV1(String username, String password, String email) {
        super(DVNTAccountValidateResponse.class);
        this.username = username;
        this.password = password;
        this.email = email;
    }

    @Override
    protected DVNTAccountValidateResponse sendRequest(String accessToken) {
        // Standalone path: the three values go straight to the service method, and accessToken may
        // be null because this request needs no signed-in user.
        return getService().validateAccount(accessToken, username, password, email);
    }

    @Override
    public boolean needsGraduation() {
        return false;
    }

    @Override
    public String getGroupEndpoint() {
        return DVNTServiceV1Flavored.VERSION_PREFIX + "/user/account/validate";
    }

    @Override
    public HashMap<String, Object> getGETArguments() {
        HashMap<String, Object> arguments = new HashMap<>();
        arguments.put("username", username);
        arguments.put("password", password);
        arguments.put("email", email);
        return arguments;
    }

    /**
     * Null means no POST body; in a grouped call Gson writes it as JSON null under "post", so the
     * three inputs travel only as GET arguments.
     */
    @Override
    public HashMap<String, Object> getPOSTArguments() {
        return null;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        DVNTAccountValidationRequestV1 that = (DVNTAccountValidationRequestV1) o;

        return Objects.equal(this.username, that.username)
                && Objects.equal(this.password, that.password)
                && Objects.equal(this.email, that.email);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(super.hashCode(), username, password, email);
    }
}
