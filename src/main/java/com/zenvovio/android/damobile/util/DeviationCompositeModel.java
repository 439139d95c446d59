/*
 * Wraps a DVNTDeviation with a lazily started metadata request and counter updates.
 * getMetadataDeferred sends one request on first use and returns the same MetadataDeferred
 * afterwards. Callers add handlers that run when that deferred settles, or at once if it already
 * has. setFavourited updates the flag and count, then notifies a single FaveListener.
 */
package com.zenvovio.android.damobile.util;

import android.content.Context;
import android.util.Log;

import com.zenvovio.android.sdk.api.DVNTAsyncAPI;
import com.zenvovio.android.sdk.api.listener.DVNTAsyncRequestListener;
import com.zenvovio.android.sdk.api.model.DVNTDeviation;
import com.zenvovio.android.sdk.api.model.DVNTDeviationMetadata;
import com.zenvovio.android.sdk.api.model.DVNTEndpointError;

import java.util.ArrayList;

/**
 * Provides extra data and event listeners for a DVNTDeviation
 */
public class DeviationCompositeModel {

    DVNTDeviation deviation;

    private MetadataDeferred metadataDeferred = null;
    private FaveListener faveListener = null;

    public DeviationCompositeModel(DVNTDeviation dev) {
        deviation = dev;
    }

    /**
     * The anonymous deferred is itself the request listener, so API callbacks feed straight into
     * resolve or reject.
     */
    private void requestMetadata(Context c) {
        metadataDeferred = new MetadataDeferred() {

            @Override
            public void onSuccess(DVNTDeviationMetadata.List metaList) {
                onMetadataLoaded(metaList);
            }

            public void onMetadataLoaded(DVNTDeviationMetadata.List metaList) {
                // The request names a single id, so exactly one entry is required; a null, empty
                // or larger list rejects with UNEXPECTED.
                if (metaList == null || metaList.size() != 1) {
                    reject(LoadingError.UNEXPECTED);
                    Log.e("DeviationCompositeModel", "Expecting only one metadata item returned for " + deviation.getId());
                    return;
                }

                this.resolve(metaList);
            }

            @Override
            public void onFailure(DVNTEndpointError error) {
                // Endpoint errors count as NETWORK, while exceptions and malformed replies count
                // as UNEXPECTED.
                reject(LoadingError.NETWORK);
            }

            @Override
            public void onException(Exception e) {
                Log.e("DeviationCompositeModel", "Metadata request failed with exception: " + e.getMessage());
                reject(LoadingError.UNEXPECTED);
            }

        };

        ArrayList<String> arr = new ArrayList<>();
        arr.add(deviation.getId());
        DVNTAsyncAPI.deviationMetadata(arr, true, true, true, false).call(c, metadataDeferred);
    }

    // Accessors
    // =====================================================

    public DVNTDeviation getDeviation() {
        return deviation;
    }

    /**
     * Memoized: only the first call uses c to send the request. Later calls return the same
     * deferred even after a rejection, so a failed load is not retried.
     */
    public MetadataDeferred getMetadataDeferred(Context c) {
        if (metadataDeferred == null) {
            requestMetadata(c);
        }
        return metadataDeferred;
    }

    // Events
    // =====================================================

    public void setFaveListener(FaveListener listener) {
        faveListener = listener;
    }

    /**
     * Counts move by one per call without checking the previous flag, so two calls with true add
     * two favourites.
     */
    public void setFavourited(boolean favourited) {
        deviation.setFavourited(favourited);

        if (favourited) {
            incrementFavourites();
        } else {
            decrementFavourites();
        }

        // Fired after both the flag and the count change; setFaveListener replaces the single
        // listener rather than adding one.
        if (faveListener != null) {
            faveListener.onFavouriteChanged();
        }
    }

    public void incrementFavourites() {
        deviation.getStats().setFavourites(deviation.getStats().getFavourites() + 1);
    }

    public void decrementFavourites() {
        deviation.getStats().setFavourites(deviation.getStats().getFavourites() - 1);
    }

    public void incrementComments() {
        deviation.getStats().setComments(deviation.getStats().getComments() + 1);
    }

    // Nest classes
    // =====================================================

    static abstract class GenericDeferred<T> extends DVNTAsyncRequestListener<T> {

        /**
         * One-shot promise state: 0 is pending, 1 is resolved with result, 2 is rejected with
         * error.
         */
        private T result;
        private Object error;
        private int state = 0;
        /**
         * Holds handlers while pending; set to null once the deferred settles, after which
         * addHandler calls handlers directly.
         */
        ArrayList<GenericDeferredHandler<T>> handlers = new ArrayList<>();

        /**
         * A handler added after settlement runs synchronously on the caller's thread with the
         * stored outcome.
         */
        public void addHandler(GenericDeferredHandler<T> handler) {
            switch (state) {
                case 0:
                    handlers.add(handler);
                    break;
                case 1:
                    handler.onResolved(result);
                    break;
                case 2:
                    handler.onRejected(error);
                    break;
                default:
                    // should never happen
                    Log.e("GenericDeferred", "Unexpected resolution state");
            }
        }

        /**
         * The state is set before the loop, so a handler that calls addHandler during it is
         * invoked immediately rather than queued into the list being iterated.
         */
        public void resolve(T payload) {
            state = 1;
            result = payload;

            for (GenericDeferredHandler<T> handler : handlers) {
                handler.onResolved(payload);
            }
            handlers = null;
        }

        /**
         * Mirrors resolve with state 2; in this file the reason is always a LoadingError.
         */
        public void reject(Object reason) {
            state = 2;
            error = reason;

            for (GenericDeferredHandler<T> handler : handlers) {
                handler.onRejected(reason);
            }
            handlers = null;
        }

    }

    public static enum LoadingError {
        NETWORK,
        UNEXPECTED
    }

    /**
     * Both callbacks do nothing by default, so a subclass overrides only the outcome it needs.
     */
    public static class GenericDeferredHandler<T> {

        GenericDeferredHandler() {

        }

        public void onResolved(T result) {

        }

        public void onRejected(Object reason) {

        }

    }

    public interface FaveListener {
        void onFavouriteChanged();
    }

    public static abstract class MetadataDeferred extends GenericDeferred<DVNTDeviationMetadata.List> {
    }

    public static class MetadataDeferredHandler extends GenericDeferredHandler<DVNTDeviationMetadata.List> {
    }

}
