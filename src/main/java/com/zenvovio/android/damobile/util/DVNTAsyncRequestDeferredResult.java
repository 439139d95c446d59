package com.zenvovio.android.damobile.util;

import android.util.Log;

import com.zenvovio.android.sdk.api.listener.DVNTAsyncRequestListener;

import java.util.ArrayList;

/**
 * Acts as a deviant art AsyncRequest listener that provides later the result and also manages providing results to Handlers.
 * Can be constructed, autoloaded to the appropriate class then provided to handlers to get the response.
 */
abstract public class DVNTAsyncRequestDeferredResult<T> extends DVNTAsyncRequestListener<T> {

    /**
     * Resolution leaves UNRESOLVED once, on the first setResolution call.
     */
    private static final int UNRESOLVED = 0;
    private static final int RESOLVED_SUCCESS = 1;
    private static final int RESOLVED_FAILED = 2;

    private int resolution = UNRESOLVED;
    private T result;
    private Object error;
    /**
     * Holds handlers only while unresolved. After resolution it is null, and new handlers are
     * called directly.
     */
    ArrayList<Handler<T>> handlers = new ArrayList<>();

    /**
     * Handler that may override onDone(T) to receive results and onFailure(Object) to receive errors
     */
    public static class Handler<T> {
        public void onDone(T result){ /* no op */ }
        public void onFailure(Object error){ /* no op */ }
    }

    /**
     * Add a handler to listen for the results when they appear. May receive the
     * final result instantly.
     */
    public void addHandler(Handler<T> handler){
        // When already resolved, the handler runs immediately on the caller's thread, before
        // addHandler returns.
        switch (resolution){
            case UNRESOLVED:
                handlers.add(handler);
                break;
            case RESOLVED_SUCCESS:
                handler.onDone(result);
                break;
            case RESOLVED_FAILED:
                handler.onFailure(error);
                break;
            default:
                Log.e("DVNTAsyncRequestDeferredResult", "Unexpected resolution state");
                break;
        }
    }

    /**
     * Resolve an in progress async action successfully. Will trigger any attached handlers
     * with the provided result.
     * @param result result from the action, to be given to handlers
     */
    public void setResolutionSuccess(T result){
        // State is set before notifying, so a handler that calls addHandler during the loop is
        // dispatched directly instead of changing the list being iterated.
        resolution = RESOLVED_SUCCESS;
        this.result = result;
        for (Handler<T> handler: handlers){
            handler.onDone(result);
        }
        // Handlers are released after one delivery. Later ones read the stored result.
        handlers = null;
    }

    /**
     * Resolve an in progress async action as a failure. Will trigger any attached handlers
     * with the provided argument.
     */
    public void setResolutionFail(Object error){
        // Same ordering as on success: state first, then handlers, then release.
        resolution = RESOLVED_FAILED;
        this.error = error;
        for (Handler<T> handler: handlers){
            handler.onFailure(error);
        }
        handlers = null;
    }
}
