package com.zenvovio.android.sdk.api;

import android.content.Context;

import com.zenvovio.android.sdk.api.config.DVNTAPIConfig;
import com.zenvovio.android.sdk.module.DVNTProductionAPIModule;
import com.zenvovio.android.sdk.module.DaggerDVNTProductionAPIComponent;
import com.zenvovio.datoolkit.logger.DVNTLog;

import java.util.UUID;

import javax.inject.Inject;

import org.slf4j.Logger;

/**
 * The SDK's entry point: start() builds the one API instance (its API client and logger injected by
 * the production component) with the app's configuration. The static request factories of the
 * subclasses hand that instance to their executors; the static methods here manage the sessions
 * (graduation, sign-out) and the requests (cache, cancelling).
 */
public abstract class DVNTAbstractAsyncAPI {

    /**
     * The started instance; null until start().
     */
    protected static DVNTAbstractAsyncAPI asyncAPIInstance;

    @Inject
    DVNTAPIClient apiClientInstance;

    @Inject
    Logger logger;

    DVNTAPIConfig apiConfig;

    private final DVNTMockRegistry mockRegistry = new DVNTMockRegistry();

    /**
     * Starts the SDK with the app's configuration. Later calls replace the instance, so call it
     * once, when the app starts.
     */
    public static synchronized void start(Context context, DVNTAPIConfig config) {
        DVNTProductionAPIModule module = new DVNTProductionAPIModule();
        module.init(context.getApplicationContext(), config);

        DVNTAsyncAPI instance = new DVNTAsyncAPI();
        instance.apiConfig = config;
        DaggerDVNTProductionAPIComponent.builder().dVNTProductionAPIModule(module).build().inject(instance);
        DVNTLog.setLogger(instance.logger);

        asyncAPIInstance = instance;
    }

    /**
     * The started SDK's configuration; null before start().
     */
    public static DVNTAPIConfig getConfig() {
        return asyncAPIInstance == null ? null : asyncAPIInstance.apiConfig;
    }

    /**
     * Whether a user has signed in (graduated).
     */
    public static boolean isUserSession(Context context) {
        return asyncAPIInstance != null && asyncAPIInstance.apiClientInstance.hasGraduated(context, false);
    }

    /**
     * Starts the sign-in (graduation) through the configuration's graduate handler.
     */
    public static void graduate(Context context) {
        checkStarted();
        asyncAPIInstance.apiClientInstance.userSessionManager.startGraduationProcess(context);
    }

    /**
     * Signs the user out: the refresh token is revoked on the server, and the stored tokens,
     * cookies and cached answers are dropped.
     */
    public static void logout(Context context) {
        checkStarted();
        DVNTAPIClient client = asyncAPIInstance.apiClientInstance;
        client.userSessionManager.close(context.getApplicationContext());
        client.userSessionManager.reset();
        client.clientSessionManager.clearCache();
    }

    /**
     * Drops every cached answer.
     */
    public static void clearCache() {
        checkStarted();
        asyncAPIInstance.apiClientInstance.userSessionManager.clearCache();
        asyncAPIInstance.apiClientInstance.clientSessionManager.clearCache();
    }

    /**
     * Cancels the request with the id its call returned.
     */
    public static void cancelRequest(UUID requestId) {
        checkStarted();
        asyncAPIInstance.apiClientInstance.userSessionManager.cancelRequest(requestId);
        asyncAPIInstance.apiClientInstance.clientSessionManager.cancelRequest(requestId);
    }

    /**
     * Cancels every cancellable request in flight.
     */
    public static void cancelAllRequests() {
        checkStarted();
        asyncAPIInstance.apiClientInstance.userSessionManager.cancelAllRequests();
        asyncAPIInstance.apiClientInstance.clientSessionManager.cancelAllRequests();
    }

    private static void checkStarted() {
        if (asyncAPIInstance == null) {
            throw new RuntimeException("You need to call start() to use the API");
        }
    }

    /**
     * Opens the session a request runs in: the user's once signed in; the sign-in (graduation)
     * when the request needs a user and none has signed in; else the app's client session.
     */
    void openOAuthSession(Context context, boolean needGraduation) {
        Context applicationContext = context.getApplicationContext();
        if (apiClientInstance.hasGraduated(applicationContext, false)) {
            apiClientInstance.userSessionManager.openSession(applicationContext);
        } else if (needGraduation) {
            apiClientInstance.userSessionManager.startGraduationProcess(context);
        } else {
            apiClientInstance.clientSessionManager.openSession(applicationContext);
        }
    }

    DVNTMockRegistry getMockRegistry() {
        return mockRegistry;
    }
}
