package com.zenvovio.android.sdk.api;

import android.content.Context;

import com.zenvovio.android.sdk.api.config.DVNTAPIConfig;
import com.zenvovio.android.sdk.api.model.DVNTEnrichedToken;
import com.zenvovio.android.sdk.api.listener.DVNTAsyncRequestListener;
import com.zenvovio.android.sdk.api.model.DVNTAccountValidateResponse;
import com.zenvovio.android.sdk.api.model.DVNTDeviation;
import com.zenvovio.android.sdk.api.model.DVNTDeviationMetadata;
import com.zenvovio.android.sdk.api.model.DVNTFeedResponse;
import com.zenvovio.android.sdk.api.model.DVNTSuccess;
import com.zenvovio.android.sdk.api.model.DVNTUserStatus;
import com.zenvovio.android.sdk.api.network.request.DVNTBaseAsyncRequest;
import com.zenvovio.android.sdk.api.network.request.DVNTCuratedModulesRequestV1;
import com.zenvovio.android.sdk.api.network.request.DVNTPaginatedCuratedResultResponse;
import com.zenvovio.android.sdk.module.DVNTProductionAPIModule;
import com.zenvovio.android.sdk.module.DaggerDVNTProductionAPIComponent;
import com.zenvovio.datoolkit.logger.DVNTLog;

import java.util.List;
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
     * Ends the sign-in with a token the app got itself (after creating an account): the user
     * session takes it as if the sign-in page had given it.
     */
    public static void graduate(Context context, DVNTEnrichedToken token) {
        checkStarted();
        asyncAPIInstance.apiConfig.getGraduateHandler().graduateWithToken(context, token);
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

    /**
     * The API bound to one context: each call runs its request at once with the given listener and
     * returns the request's id.
     */
    public static DVNTContextualizedAsyncAPI with(Context context) {
        checkStarted();
        if (context == null) {
            throw new IllegalArgumentException("Context can't be null.");
        }
        return new DVNTContextualizedAsyncAPI(context, false);
    }

    /**
     * The requests of DVNTAsyncAPI run in one context; noCache() makes the next ones skip the cache.
     */
    public static class DVNTContextualizedAsyncAPI {

        private final Context context;
        private final boolean noCache;

        DVNTContextualizedAsyncAPI(Context context, boolean noCache) {
            this.context = context;
            this.noCache = noCache;
        }

        /**
         * The same API whose calls wipe their cached answers first.
         */
        public DVNTContextualizedAsyncAPI noCache() {
            return new DVNTContextualizedAsyncAPI(context, true);
        }

        private <R extends DVNTBaseAsyncRequest, T> UUID call(DVNTRequestExecutor<R, T> executor, DVNTAsyncRequestListener<T> listener) {
            return (noCache ? executor.noCache() : executor).call(context, listener);
        }

        public UUID curatedModules(Integer offset, Integer limit, DVNTAsyncRequestListener<DVNTPaginatedCuratedResultResponse> listener) {
            return call(new DVNTRequestExecutor<>(asyncAPIInstance, new DVNTCuratedModulesRequestV1(offset, limit), DVNTPaginatedCuratedResultResponse.class), listener);
        }

        public UUID feedHome(String cursor, DVNTAsyncRequestListener<DVNTFeedResponse> listener) {
            return call(DVNTCommonAsyncAPI.feedHome(cursor), listener);
        }

        public UUID feedNotifications(String cursor, DVNTAsyncRequestListener<DVNTFeedResponse> listener) {
            return call(DVNTCommonAsyncAPI.feedNotifications(cursor), listener);
        }

        public UUID deviationInfo(String deviationId, DVNTAsyncRequestListener<DVNTDeviation> listener) {
            return call(DVNTCommonAsyncAPI.deviationInfo(deviationId), listener);
        }

        public UUID getStatus(String statusId, DVNTAsyncRequestListener<DVNTUserStatus> listener) {
            return call(DVNTCommonAsyncAPI.getStatus(statusId), listener);
        }

        public UUID deviationMetadata(List<String> deviationIds, Boolean includeStats, Boolean includeSubmission,
                                      Boolean includeCamera, Boolean includeCollections,
                                      DVNTAsyncRequestListener<DVNTDeviationMetadata.List> listener) {
            return call(DVNTCommonAsyncAPI.deviationMetadata(deviationIds, includeStats, includeSubmission, includeCamera, includeCollections), listener);
        }

        public UUID watch(String username, DVNTAsyncRequestListener<DVNTSuccess> listener) {
            return call(DVNTCommonAsyncAPI.watch(username), listener);
        }

        public UUID unwatch(String username, DVNTAsyncRequestListener<DVNTSuccess> listener) {
            return call(DVNTCommonAsyncAPI.unwatch(username), listener);
        }

        public UUID validateAccount(String username, String password, String email, DVNTAsyncRequestListener<DVNTAccountValidateResponse> listener) {
            return call(DVNTAsyncAPI.validateAccount(username, password, email), listener);
        }
    }
}
