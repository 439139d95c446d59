package com.zenvovio.android.sdk.api.listener;

import com.zenvovio.android.sdk.api.model.DVNTEndpointError;

/**
 * Receives the outcome of an asynchronous API request, on the main thread: the result, the error
 * the endpoint answered with, or the exception that kept the request from completing.
 */
public abstract class DVNTAsyncRequestListener<RESULT> {

    public abstract void onSuccess(RESULT result);

    public abstract void onFailure(DVNTEndpointError error);

    /**
     * A listener that does not handle exceptions apart gets them as a failure, named after the
     * exception's class.
     */
    public void onException(Exception e) {
        onFailure(new DVNTEndpointError(e.getClass().getSimpleName(), e.getMessage()));
    }

    /**
     * Whether the request may be cancelled (cancelRequest, cancelAllRequests) while this listener
     * waits for it; a listener that must hear the outcome returns false.
     */
    public boolean shouldCancel() {
        return true;
    }
}
