package com.zenvovio.android.sdk.api.model;

import java.io.Serializable;

/**
 * An access token as the SDK keeps it: the token and refresh token, its scope, and when it was
 * retrieved and for how long it lives, so that its expiry can be told.
 */
public class DVNTEnrichedToken implements Serializable {
    String token;
    String refreshToken;
    String scope;
    long retrievalTimeInMillis;
    long lifeTimeInSeconds;

    public DVNTEnrichedToken() {
    }

    /**
     * Stamps a token just received from the token endpoint with the current time.
     */
    public DVNTEnrichedToken(DVNTAccessToken accessToken) {
        this.token = accessToken.getAccessToken();
        this.refreshToken = accessToken.getRefreshToken();
        this.scope = accessToken.getScope();
        this.lifeTimeInSeconds = accessToken.getExpiresIn();
        this.retrievalTimeInMillis = System.currentTimeMillis();
    }

    public String getToken() {
        return token;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public String getScope() {
        return scope;
    }

    public long getRetrievalTimeInMillis() {
        return retrievalTimeInMillis;
    }

    public long getLifeTimeInSeconds() {
        return lifeTimeInSeconds;
    }

    /**
     * When the token stops being valid, in milliseconds since the epoch.
     */
    public long getExpiryTimeInMillis() {
        return retrievalTimeInMillis + lifeTimeInSeconds * 1000L;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public void setRetrievalTimeInMillis(long retrievalTimeInMillis) {
        this.retrievalTimeInMillis = retrievalTimeInMillis;
    }

    public void setLifeTimeInSeconds(long lifeTimeInSeconds) {
        this.lifeTimeInSeconds = lifeTimeInSeconds;
    }

    @Override
    public String toString() {
        // The token itself stays out of logs.
        return "DVNTEnrichedToken{hasToken=" + (token != null) + ", hasRefreshToken=" + (refreshToken != null)
                + ", scope=" + scope + ", retrievalTimeInMillis=" + retrievalTimeInMillis
                + ", lifeTimeInSeconds=" + lifeTimeInSeconds + "}";
    }
}
