/*
 * User session manager for the authorization-code flow. It gets a token either by exchanging a
 * stored authorization code or by running the graduation handler from the config, which reports
 * back through the listener methods. When no code is set, callGetNewToken returns false, so
 * openSession returns false. Graduation sets the building flag itself and each listener callback
 * clears it. A code result is fed back into openSession, while a token result is stored and starts
 * the manager directly. close clears stored credentials and revokes the refresh token on the
 * server.
 */
package com.zenvovio.android.sdk.api.session;

import android.content.Context;

import com.zenvovio.android.sdk.api.config.DVNTAPIConfig;
import com.zenvovio.android.sdk.api.config.DVNTGraduateHandler;
import com.zenvovio.android.sdk.api.model.DVNTEnrichedToken;
import com.zenvovio.android.sdk.api.model.DVNTSuccess;
import com.zenvovio.android.sdk.api.oauth.DVNTOAuthHelper;
import com.zenvovio.android.sdk.api.oauth.DVNTOAuthPreferencesManager;
import com.zenvovio.datoolkit.logger.DVNTLog;
import com.octo.android.robospice.SpiceManager;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class DVNTUserSessionManager extends DVNTTokenSessionManager implements DVNTGraduateHandler.DVNTOnGraduationEndedListener {

    /**
     * Set by setAuthorizationCode or by graduation and cleared by reset; while it is null,
     * callGetNewToken returns false without a request.
     */
    String authorizationCode;

    public DVNTUserSessionManager(DVNTRestTokenService tokenService, SpiceManager spiceManager, DVNTOAuthPreferencesManager preferencesManager,
                                  DVNTOAuthHelper oAuthHelper, DVNTAPIConfig apiConfig) {

        super(tokenService, spiceManager, preferencesManager, oAuthHelper, apiConfig);
        // Registers this manager as the graduation listener of the handler taken from the config,
        // so apiConfig must not be null here.
        apiConfig.getGraduateHandler().init(preferencesManager, oAuthHelper,this);
    }

    @Override
    public boolean callGetNewToken(Context context) {

        if (authorizationCode == null) {
            return false;

        } else {
            tokenService.newUserToken(apiConfig.getClientId(), apiConfig.getClientSecret(),
                                      authorizationCode, apiConfig.getRedirectURI(), new DVNTAccessTokenCallback(this, context));
            return true;
        }
    }

    @Override
    public boolean callRefreshToken(Context context) {

        // Needs a non-null current token; openSession reaches this only after hasTokenValidFormat
        // has confirmed that a refresh token exists.
        tokenService.refreshUserToken(apiConfig.getClientId(), apiConfig.getClientSecret(),
                                      token.getRefreshToken(), new DVNTAccessTokenCallback(this, context));
        return true;
    }

    @Override
    public String getTokenPreferenceKey() {
        return "user_accessToken";
    }

    @Override
    public boolean hasTokenValidFormat() {
        // Valid only with an access token, a refresh token, and a configured scope that
        // oAuthHelper does not report as incompatible with the token; failing any check makes
        // openSession request a new token.
        return super.hasTokenValidFormat() && token.getRefreshToken() != null && apiConfig != null && apiConfig.getScope() != null && !oAuthHelper.hasTokenIncompatibleScope(token, apiConfig.getScope());
    }

    public DVNTUserSessionManager setAuthorizationCode(String authorizationCode) {
        DVNTLog.info(format, "authorization code has been set");
        this.authorizationCode = authorizationCode;
        return this;
    }

    public void startGraduationProcess(Context context) {

        // Skipped while any token request or graduation is pending, because they all share the
        // same flag.
        if (isAlreadyBuildingSession) {
            DVNTLog.debug(format, "Skip graduate already graduating");
        } else {
            // Set before the handler runs, so repeat calls are ignored until one of the listener
            // callbacks clears it.
            isAlreadyBuildingSession = true;
            stop();
            setToken(null);
            DVNTLog.debug(format, "start graduation :");
            apiConfig.getGraduateHandler().handle(context);
        }
    }

    @Override
    public void reset() {
        super.reset();
        // Forgetting the code makes callGetNewToken return false until a new code is set.
        this.authorizationCode = null;
    }

    @Override
    public void onGraduationSucceededWithToken(Context applicationContext, DVNTEnrichedToken dvntEnrichedToken) {
        DVNTLog.debug(format, "graduation - successWithToken");
        setToken(dvntEnrichedToken);
        saveTokenIntoPreferences(applicationContext);
        // Cleared before start, unlike the token callback, which clears it afterwards; the handler
        // is told of success only after the manager has been started.
        isAlreadyBuildingSession = false;
        start(applicationContext);
        apiConfig.getGraduateHandler().onGraduationSuccess(applicationContext);
    }

    @Override
    public void onGraduationSucceededdWithAuthorizationCode(Context applicationContext, String code) {
        DVNTLog.debug(format, "graduation - successWithAuthorizationCode");
        setAuthorizationCode(code);
        // Must be cleared first, or openSession would see a build in progress and would not
        // exchange the code.
        isAlreadyBuildingSession = false;
        openSession(applicationContext);
    }

    @Override
    public void onGraduationFailed(Context applicationContext, String message) {
        DVNTLog.debug(format, "graduation failed :" + message);
        isAlreadyBuildingSession = false;
        apiConfig.getGraduateHandler().onGraduationFail(applicationContext, message);
    }

    @Override
    public void onGraduationCancelled(Context applicationContext) {
        DVNTLog.debug(format, "graduation cancelled");
        isAlreadyBuildingSession = false;
        apiConfig.getGraduateHandler().onGraduateCancelled(applicationContext);
    }

    @Override
    protected String getTokenManagerName() {
        return "DVNTUserSessionManager";
    }

    public void close(Context applicationContext) {

        // Stored credentials are cleared before the check, so they are removed even when no token
        // is held for revocation.
        oAuthPreferencesManager.clearStoredTokenAndCookies(applicationContext);

        if (token == null || token.getToken() == null || token.getRefreshToken() == null) {
            return;
        }

        // The in-memory token is not cleared here; the server's answer is only logged.
        tokenService.revoke(token.getRefreshToken(), true, new Callback<DVNTSuccess>() {
            @Override
            public void success(DVNTSuccess dvntSuccess, Response response) {
                DVNTLog.debug(format, "successfully logged out on server");
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                DVNTLog.warn(format, "error during server logout" + retrofitError);
            }
        });
    }
}
