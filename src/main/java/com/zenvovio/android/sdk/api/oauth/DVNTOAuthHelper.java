package com.zenvovio.android.sdk.api.oauth;

import android.net.Uri;

import com.zenvovio.android.sdk.api.config.DVNTAbstractAPIConfig;
import com.zenvovio.android.sdk.api.model.DVNTEnrichedToken;
import com.zenvovio.android.sdk.module.DVNTProductionAPIModule;

import java.util.Arrays;
import java.util.List;

/**
 * OAuth helpers of the session managers and the graduation handler: the sign-in page's address, and
 * whether a stored token is still usable.
 */
public class DVNTOAuthHelper {

    /**
     * Only this part of a token's lifetime counts as valid, so it is refreshed before the server
     * refuses it.
     */
    private static final double LIFETIME_MODIFIER = 0.75;

    /**
     * The sign-in page on the configured server, asking for an authorization code for the config's
     * client, redirect URI and scope.
     */
    public String buildAuthorizationURL(DVNTAbstractAPIConfig apiConfig) {
        return Uri.parse(DVNTProductionAPIModule.serverURL() + "/oauth2/authorize").buildUpon()
                .appendQueryParameter("response_type", "code")
                .appendQueryParameter("client_id", apiConfig.getClientId())
                .appendQueryParameter("redirect_uri", apiConfig.getRedirectURI())
                .appendQueryParameter("scope", apiConfig.getScope())
                .build().toString();
    }

    /**
     * True for a null token, and once three quarters of its lifetime have passed.
     */
    public boolean hasTokenExpired(DVNTEnrichedToken token) {
        if (token == null) {
            return true;
        }
        long expiration = token.getRetrievalTimeInMillis() + Math.round(token.getLifeTimeInSeconds() * 1000 * LIFETIME_MODIFIER);
        return System.currentTimeMillis() > expiration;
    }

    /**
     * True when the token lacks one of the app's scopes (space separated), or has no scope at all.
     */
    public boolean hasTokenIncompatibleScope(DVNTEnrichedToken token, String appScope) {
        if (token.getScope() == null) {
            return true;
        }
        List<String> tokenScope = Arrays.asList(token.getScope().split(" "));
        return !tokenScope.containsAll(Arrays.asList(appScope.split(" ")));
    }
}
