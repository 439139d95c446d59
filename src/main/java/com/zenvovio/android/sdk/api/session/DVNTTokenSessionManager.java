/*
 * Abstract base that keeps an OAuth token in memory and in preferences, and starts the
 * SpiceManager only when a usable token exists. openSession loads the stored token if none is
 * held, then either starts the manager, or stops it and asks the subclass for a new or refreshed
 * token. That request runs asynchronously, and DVNTAccessTokenCallback later stores the token,
 * starts the manager and clears the building flag. Subclasses supply the token calls, the
 * preference key and the name used in log output. Requests executed through it are tagged with
 * this manager before they reach the SpiceManager.
 */
package com.zenvovio.android.sdk.api.session;

import android.content.Context;

import com.zenvovio.android.sdk.api.config.DVNTAPIConfig;
import com.zenvovio.android.sdk.api.model.DVNTAccessToken;
import com.zenvovio.android.sdk.api.model.DVNTEnrichedToken;
import com.zenvovio.android.sdk.api.network.DVNTRequestManager;
import com.zenvovio.android.sdk.api.network.request.DVNTBaseAsyncRequest;
import com.zenvovio.android.sdk.api.oauth.DVNTOAuthHelper;
import com.zenvovio.android.sdk.api.oauth.DVNTOAuthPreferencesManager;
import com.zenvovio.datoolkit.logger.DVNTLog;
import com.google.gson.Gson;
import com.octo.android.robospice.SpiceManager;
import com.octo.android.robospice.request.listener.RequestListener;

import java.lang.ref.WeakReference;
import java.util.UUID;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public abstract class DVNTTokenSessionManager extends DVNTSessionManager {

    protected DVNTRestTokenService tokenService;
    protected DVNTOAuthPreferencesManager oAuthPreferencesManager;
    protected DVNTOAuthHelper oAuthHelper;
    /**
     * Token held in memory; null means none, and openSession then tries preferences before
     * treating it as invalid.
     */
    protected DVNTEnrichedToken token;
    protected DVNTAPIConfig apiConfig;
    /**
     * Log pattern built from getTokenManagerName(); it is separate from the private format field
     * of the base class, which keeps its own prefix.
     */
    protected String format;
    /**
     * True while a token request or graduation is pending; openSession does nothing else while it
     * is set, and the token callback resets it on success or failure.
     */
    protected boolean isAlreadyBuildingSession = false;

    public DVNTTokenSessionManager(DVNTRestTokenService tokenService, SpiceManager spiceManager, DVNTOAuthPreferencesManager preferencesManager,
                                   DVNTOAuthHelper oAuthHelper, DVNTAPIConfig apiConfig) {
        super(spiceManager);
        this.oAuthPreferencesManager = preferencesManager;
        this.oAuthHelper = oAuthHelper;
        this.tokenService = tokenService;
        this.apiConfig = apiConfig;
        // Calls the overridable getTokenManagerName() from the constructor, so subclasses must
        // return a constant there, since their own fields are not yet initialized at this point.
        this.format = getTokenManagerName() + " - {}";
        DVNTLog.debug(format, "create session manager");
    }

    public boolean openSession(Context applicationContext) {
        return openSession(applicationContext, true);
    }

    /**
     * Returns true if a valid token started the manager, or if a token request was issued and
     * shouldStartSessionWhenReady is true. While a build is already pending, it returns
     * shouldStartSessionWhenReady unchanged.
     */
    public boolean openSession(Context applicationContext, boolean shouldStartSessionWhenReady) {

        DVNTLog.debug(">" + format, " Opening session");
        boolean isOpeningSession = true;

        if (isAlreadyBuildingSession) {
            DVNTLog.debug(format, "already building session - stop");
            isOpeningSession = shouldStartSessionWhenReady;
        } else {

            if (token == null) {
                DVNTLog.debug(format, "token is null - loading it from prefs");
                loadTokenFromPreferences(applicationContext);
            }

            // For example, a user manager with no token and no authorization code gets false from
            // callGetNewToken, so the flag stays false and this returns false.
            if (!hasTokenValidFormat()) {

                DVNTLog.debug(format, "token has invalid format, trying to get a new one :" + (token == null ? "token is null" : token.toString()));
                // The manager stays stopped while the token is replaced; only a successful
                // callback starts it again.
                stop();
                isAlreadyBuildingSession = callGetNewToken(applicationContext);
                // Cleared only after the request is issued, because a refresh reads the refresh
                // token of the current token when building its call.
                setToken(null);
                clearTokenFromPreferences(applicationContext);
                isOpeningSession = isAlreadyBuildingSession && shouldStartSessionWhenReady;

            } else if (hasTokenExpired()) {

                DVNTLog.debug(format, "token has expired, refreshing");
                stop();
                isAlreadyBuildingSession = callRefreshToken(applicationContext);
                setToken(null);
                clearTokenFromPreferences(applicationContext);
                isOpeningSession = isAlreadyBuildingSession && shouldStartSessionWhenReady;

            } else {

                // Valid, unexpired token: start directly; start does nothing if the manager is
                // already started or the context is null.
                start(applicationContext);
            }
        }
        return isOpeningSession;
    }

    @Override
    public void asyncExecute(DVNTBaseAsyncRequest request, RequestListener listener) {
        // Gives the request a reference to this manager before the base class applies its cache
        // settings and hands it to the SpiceManager.
        request.setTokenSessionManager(this);
        super.asyncExecute(request, listener);
    }

    public abstract boolean callGetNewToken(Context applicationContext);

    protected abstract boolean callRefreshToken(Context applicationContext);

    public void loadTokenFromPreferences(Context applicationContext) {
        // If nothing is stored under this manager's key, the in-memory token is left unchanged;
        // otherwise Gson parses the JSON and replaces it.
        String tokenAsJson = this.oAuthPreferencesManager.loadString(applicationContext, getTokenPreferenceKey());
        Gson gson = new Gson();

        if (tokenAsJson != null) {
            DVNTLog.debug(format, "found stored token");
            setToken(gson.fromJson(tokenAsJson, DVNTEnrichedToken.class));
        } else {
            DVNTLog.debug(format, "no stored token could be found");
        }
    }

    public void saveTokenIntoPreferences(Context applicationContext) {
        Gson gson = new Gson();
        // Serializes the in-memory token as it is now, so setToken must be called before this.
        String tokenAsJson = gson.toJson(token);

        if (!this.oAuthPreferencesManager.saveString(applicationContext, getTokenPreferenceKey(), tokenAsJson)) {
            DVNTLog.warn("could not save token");
        } else {
            DVNTLog.debug(format, "saved token as json");
        }
    }

    public void clearTokenFromPreferences(Context applicationContext) {
        if (this.oAuthPreferencesManager.removeKey(applicationContext, getTokenPreferenceKey())) {
            DVNTLog.warn("cleared token from prefs");
        } else {
            DVNTLog.warn("could not clear token from prefs");
        }
    }

    public void clearCache() {
        spiceManager.removeAllDataFromCache();
    }

    /**
     * Drops cached data, stops the manager and clears the in-memory token; the token stored in
     * preferences is left in place.
     */
    public void reset() {
        DVNTLog.debug(format, "reset manager");
        clearCache();
        stop();
        setToken(null);
    }

    /**
     * Clear the cache of a request
     *
     * @param requestId the id of the request whose cache should be cleared
     */
    public void clearCache(UUID requestId) {
        DVNTBaseAsyncRequest r = DVNTRequestManager.getRequest(requestId);
        if (r != null) {
            // Removes only the cache entry for that request's result type and cache id; unknown
            // ids are ignored.
            spiceManager.removeDataFromCache(r.getResultType(), r.getCacheUniqueId());
        }
    }

    /**
     * Cancel a request and remove it from the request manager
     *
     * @param requestId the id of the request you want to cancel
     */
    public void cancelRequest(UUID requestId) {

        DVNTBaseAsyncRequest r = DVNTRequestManager.getRequest(requestId);

        if (r != null) {
            spiceManager.cancel(r.getResultType(), r.getCacheUniqueId());
            // The request is removed from the request manager only after it is cancelled, and only
            // if it was found.
            DVNTRequestManager.remove(requestId);
        }
    }

    /**
     * Cancel all cancellable requests and remove all requests from the request manager
     */
    public void cancelAllRequests() {
        // cancel every cancellable request that is still referenced
        for (WeakReference<DVNTBaseAsyncRequest> r : DVNTRequestManager.getRequests().values()) {
            // The weak reference may already be cleared, in which case the request is skipped.
            DVNTBaseAsyncRequest request = r.get();
            if (request != null &&  request.isCancellable()) {
                spiceManager.cancel(request.getResultType(), request.getCacheUniqueId());
            }
        }
        // Clears every entry, including requests that were not cancellable or were skipped above.
        DVNTRequestManager.clear();
    }

    public boolean hasTokenValidFormat() {
        // Only checks that a token string is present; subclasses add further conditions.
        return token != null && token.getToken() != null;
    }

    public boolean hasTokenExpired() {
        return oAuthHelper.hasTokenExpired(token) ;
    }

    public DVNTTokenSessionManager setToken(DVNTEnrichedToken token) {
        DVNTLog.debug(format, "token has been set : " + token);
        this.token = token;
        return this;
    }

    public DVNTEnrichedToken getToken() {
        return token;
    }

    public abstract String getTokenPreferenceKey();

    protected String getTokenManagerName() {
        return "DVNTTokenSessionManager";
    }

    /**
     * Stores the received token and starts the manager, or clears the token on failure
     */
    public static class DVNTAccessTokenCallback implements Callback<DVNTAccessToken> {

        final DVNTTokenSessionManager manager;
        private final Context context;

        public DVNTAccessTokenCallback(DVNTTokenSessionManager manager, Context applicationContext) {
            this.manager = manager;
            this.context = applicationContext;
        }

        @Override
        public void success(DVNTAccessToken dvntAccessToken, Response response) {

            // Wraps the raw response in an enriched token and saves it under the manager's key. It
            // then starts the SpiceManager with the context captured when the request was made.
            manager.setToken(new DVNTEnrichedToken(dvntAccessToken));
            manager.saveTokenIntoPreferences(context);
            manager.start(context);
            // Cleared last, so openSession keeps treating the session as being built until the
            // token is stored and the manager is started.
            manager.isAlreadyBuildingSession = false;
        }

        @Override
        public void failure(RetrofitError retrofitError) {

            DVNTLog.warn(manager.format, "could not get/refresh token");
            // On failure, both the in-memory token and the stored token are dropped and the
            // manager is not started, so the next openSession requests a token again.
            manager.setToken(null);
            manager.clearTokenFromPreferences(context);
            manager.isAlreadyBuildingSession = false;
        }
    }
}
