package com.zenvovio.android.sdk.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The answer of the token endpoint: the access token, its lifetime and, for user grants, the
 * refresh token and scope.
 */
public class DVNTAccessToken implements Serializable {
    @SerializedName("status")
    String status;
    @SerializedName("access_token")
    String accessToken;
    @SerializedName("token_type")
    String tokenType;
    @SerializedName("expires_in")
    long expiresIn;
    @SerializedName("refresh_token")
    String refreshToken;
    @SerializedName("scope")
    String scope;

    public String getStatus() {
        return status;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getTokenType() {
        return tokenType;
    }

    public long getExpiresIn() {
        return expiresIn;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public String getScope() {
        return scope;
    }
}
