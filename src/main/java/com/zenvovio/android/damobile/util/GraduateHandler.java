package com.zenvovio.android.damobile.util;

import android.app.Activity;

import com.zenvovio.android.sdk.api.DVNTAsyncAPI;
import com.zenvovio.android.sdk.api.config.DVNTAPIConfig;
import com.zenvovio.android.sdk.api.config.DVNTDefaultGraduateHandler;
import com.zenvovio.android.sdk.api.listener.DVNTAsyncRequestListener;
import com.zenvovio.android.sdk.api.model.DVNTAccessToken;
import com.zenvovio.android.sdk.api.model.DVNTEndpointError;

/**
 * The app's graduation (sign-in) handler for the Java SDK: the SDK's OAuth sign-in page, and also
 * signing in from the app's own login form with user name and password.
 */
public class GraduateHandler extends DVNTDefaultGraduateHandler {
    private final DVNTAPIConfig apiConfig;

    public GraduateHandler(DVNTAPIConfig apiConfig) {
        super(apiConfig);
        this.apiConfig = apiConfig;
    }

    /**
     * Signs the user in with the password grant; the token (or the error) ends the graduation
     * like the OAuth page would.
     */
    public void login(Activity activity, String username, String password) {
        DVNTAsyncAPI.login(username, password, apiConfig.getClientId(), apiConfig.getClientSecret(), apiConfig.getScope())
                .call(activity, new DVNTAsyncRequestListener<DVNTAccessToken>() {
                    @Override
                    public void onSuccess(DVNTAccessToken token) {
                        successWithToken(token);
                    }

                    @Override
                    public void onFailure(DVNTEndpointError error) {
                        fail(error.getErrorDescription());
                    }
                });
    }
}
