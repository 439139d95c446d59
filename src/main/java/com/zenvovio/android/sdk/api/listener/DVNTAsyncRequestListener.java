package com.zenvovio.android.sdk.api.listener;

import com.zenvovio.android.sdk.api.model.DVNTEndpointError;

/**
 * Receives the outcome of an asynchronous API request, on the main thread: the result, the error
 * the endpoint answered with, or the exception that kept the request from completing.
 */
public interface DVNTAsyncRequestListener<RESULT> {

    void onSuccess(RESULT result);

    void onFailure(DVNTEndpointError error);

    /**
     * A listener that does not handle exceptions apart gets them as a failure, named after the
     * exception's class.
     */
    default void onException(Exception e) {
        onFailure(new DVNTEndpointError(e.getClass().getSimpleName(), e.getMessage()));
    }
}
