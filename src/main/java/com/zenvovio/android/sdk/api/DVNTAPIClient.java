package com.zenvovio.android.sdk.api;

import android.content.Context;

import com.zenvovio.android.sdk.api.listener.DVNTAsyncRequestListener;
import com.zenvovio.android.sdk.api.model.DVNTEndpointError;
import com.zenvovio.android.sdk.api.network.DVNTRequestManager;
import com.zenvovio.android.sdk.api.network.request.DVNTBaseAsyncRequest;
import com.zenvovio.android.sdk.api.session.DVNTClientSessionManager;
import com.zenvovio.android.sdk.api.session.DVNTSessionManager;
import com.zenvovio.android.sdk.api.session.DVNTUserSessionManager;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;

import java.util.UUID;

import retrofit.RetrofitError;

/**
 * Runs requests through one of the three sessions: anonymous (no token), client (the app's
 * client-credentials token) or user (the signed-in user's token). Each call registers its request
 * with DVNTRequestManager under the returned id, and reports to the listener on the main thread: the
 * endpoint's error body as a DVNTEndpointError, anything else as an exception.
 */
public class DVNTAPIClient {

    final DVNTSessionManager anonSessionManager;
    final DVNTUserSessionManager userSessionManager;
    final DVNTClientSessionManager clientSessionManager;

    public DVNTAPIClient(DVNTSessionManager anonSessionManager, DVNTUserSessionManager userSessionManager,
                         DVNTClientSessionManager clientSessionManager) {
        this.anonSessionManager = anonSessionManager;
        this.userSessionManager = userSessionManager;
        this.clientSessionManager = clientSessionManager;
    }

    public DVNTSessionManager getAnonSessionManager() {
        return anonSessionManager;
    }

    public DVNTUserSessionManager getUserSessionManager() {
        return userSessionManager;
    }

    public DVNTClientSessionManager getClientSessionManager() {
        return clientSessionManager;
    }

    /**
     * Runs the request without a token; the anonymous session starts with the first call.
     */
    public <T> UUID anonymousCallAsync(Context context, DVNTBaseAsyncRequest<T, ?> request, DVNTAsyncRequestListener<T> listener) {
        anonSessionManager.start(context.getApplicationContext());
        return callAsync(anonSessionManager, request, listener);
    }

    /**
     * Runs the request with the user's token, once the user session is open.
     */
    public <T> UUID userCallAsync(Context context, DVNTBaseAsyncRequest<T, ?> request, DVNTAsyncRequestListener<T> listener) {
        return callAsync(userSessionManager, request, listener);
    }

    /**
     * Runs the request with the app's client token, once the client session is open.
     */
    public <T> UUID clientCallAsync(Context context, DVNTBaseAsyncRequest<T, ?> request, DVNTAsyncRequestListener<T> listener) {
        return callAsync(clientSessionManager, request, listener);
    }

    /**
     * Whether a user has signed in: a user token of valid format is held or stored. With
     * openSessionIfGraduated, the user session is also opened (refreshing an expired token).
     */
    public boolean hasGraduated(Context context, boolean openSessionIfGraduated) {
        if (userSessionManager.getToken() == null && context != null) {
            userSessionManager.loadTokenFromPreferences(context.getApplicationContext());
        }
        boolean graduated = userSessionManager.hasTokenValidFormat();
        if (graduated && openSessionIfGraduated && context != null) {
            userSessionManager.openSession(context.getApplicationContext());
        }
        return graduated;
    }

    private <T> UUID callAsync(DVNTSessionManager sessionManager, DVNTBaseAsyncRequest<T, ?> request, DVNTAsyncRequestListener<T> listener) {
        // A request whose listener must hear the outcome is not registered, so nothing cancels it.
        UUID requestId = listener == null || listener.shouldCancel() ? DVNTRequestManager.add(request) : UUID.randomUUID();
        sessionManager.asyncExecute(request, new ListenerAdapter<>(requestId, listener));
        return requestId;
    }

    /**
     * Hands robospice's outcome to the SDK listener and forgets the request.
     */
    static class ListenerAdapter<T> implements RequestListener<T> {

        private final UUID requestId;
        private final DVNTAsyncRequestListener<T> listener;

        ListenerAdapter(UUID requestId, DVNTAsyncRequestListener<T> listener) {
            this.requestId = requestId;
            this.listener = listener;
        }

        @Override
        public void onRequestSuccess(T result) {
            DVNTRequestManager.remove(requestId);
            if (listener != null) {
                listener.onSuccess(result);
            }
        }

        @Override
        public void onRequestFailure(SpiceException spiceException) {
            DVNTRequestManager.remove(requestId);
            if (listener == null) {
                return;
            }
            DVNTEndpointError endpointError = endpointError(spiceException);
            if (endpointError != null) {
                listener.onFailure(endpointError);
            } else {
                listener.onException(spiceException);
            }
        }

        /**
         * The error body the endpoint answered with, or null when there was no answer (network
         * failure) or it was not an error body.
         */
        static DVNTEndpointError endpointError(SpiceException spiceException) {
            if (!(spiceException.getCause() instanceof RetrofitError)) {
                return null;
            }
            RetrofitError retrofitError = (RetrofitError) spiceException.getCause();
            if (retrofitError.getResponse() == null) {
                return null;
            }
            try {
                DVNTEndpointError error = (DVNTEndpointError) retrofitError.getBodyAs(DVNTEndpointError.class);
                return error != null && error.getError() != null ? error : null;
            } catch (RuntimeException e) {
                return null;
            }
        }
    }
}
