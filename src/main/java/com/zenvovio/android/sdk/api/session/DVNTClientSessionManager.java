/*
 * Client-credentials session manager: getting a new token and refreshing one both send the
 * configured client id and secret to the token endpoint. The shared callback then stores the
 * result under this manager's own preference key and starts the manager.
 */
package com.zenvovio.android.sdk.api.session;

import android.content.Context;

import com.zenvovio.android.sdk.api.config.DVNTAPIConfig;
import com.zenvovio.android.sdk.api.oauth.DVNTOAuthHelper;
import com.zenvovio.android.sdk.api.oauth.DVNTOAuthPreferencesManager;
import com.octo.android.robospice.SpiceManager;

public class DVNTClientSessionManager extends DVNTTokenSessionManager {

    public DVNTClientSessionManager(DVNTRestTokenService tokenService, SpiceManager spiceManager, DVNTOAuthPreferencesManager preferencesManager,
                                    DVNTOAuthHelper oAuthHelper, DVNTAPIConfig apiConfig) {

        super(tokenService, spiceManager, preferencesManager, oAuthHelper, apiConfig);
    }

    @Override
    public boolean callGetNewToken(Context applicationContext) {

        // Returns true as soon as the request is queued, so openSession marks a session as being
        // built until the asynchronous callback clears that flag.
        tokenService.newClientToken(apiConfig.getClientId(), apiConfig.getClientSecret(), new DVNTAccessTokenCallback(this, applicationContext));
        return true;
    }

    @Override
    protected boolean callRefreshToken(Context applicationContext) {

        // No refresh token is used here; an expired client token is replaced by requesting a new
        // one.
        return callGetNewToken(applicationContext);
    }

    @Override
    public String getTokenPreferenceKey() {
        return "client_accessToken";
    }

    @Override
    protected String getTokenManagerName() {
        return "DVNTClientSessionManager";
    }
}
