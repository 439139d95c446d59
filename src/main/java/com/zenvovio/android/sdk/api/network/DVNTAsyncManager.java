/*
 * Wraps a RoboSpice SpiceManager so SDK requests run in the background, cached under the key and
 * lifetime each request supplies. start and stop both check isStarted first, so repeated calls do
 * nothing extra. Per-request cache clearing and cancellation look the request up by UUID in
 * DVNTRequestManager. That registry is emptied by cancelAllRequests and shrinks by one entry on
 * cancelRequest.
 */
package com.zenvovio.android.sdk.api.network;

import android.content.Context;

import com.zenvovio.android.sdk.api.network.request.DVNTBaseAsyncRequest;
import com.octo.android.robospice.SpiceManager;
import com.octo.android.robospice.request.listener.RequestListener;

import java.lang.ref.WeakReference;
import java.util.UUID;

public class DVNTAsyncManager {

    private SpiceManager delegate;

    public DVNTAsyncManager(SpiceManager mDelegate) {
        delegate = mDelegate;
    }

    public void start(Context context){
        // Only starts the delegate when it isn't already running, so calling start from several
        // places is harmless.
        if (!delegate.isStarted()) {
            delegate.start(context);
        }
    }

    public void execute(DVNTBaseAsyncRequest request, RequestListener requestListener) {
        execute(request, false, requestListener);
    }

    public void execute(DVNTBaseAsyncRequest request, boolean wipeCacheFirst, RequestListener requestListener) {
        String cacheKey = request.getCacheKey();
        long cacheLifetime = request.getCacheLifeTimeInMillis();

        // The wipe removes all cached data of the request's result type, not just this request's
        // cache key, before the request runs.
        if (wipeCacheFirst) {
            delegate.removeDataFromCache(request.getResultType());
        }

        delegate.execute(request, cacheKey, cacheLifetime, requestListener);
    }

    public void stop() {
        // shouldStop is skipped when the delegate never started.
        if (delegate.isStarted()) {
            delegate.shouldStop();
        }
    }

    public boolean isStarted() {
        return delegate.isStarted();
    }

    public void clearCache() {
        delegate.removeAllDataFromCache();
    }

    public void clearCache(UUID requestIdent) {
        DVNTBaseAsyncRequest request = DVNTRequestManager.getRequest(requestIdent);

        // Unknown or already-removed identifiers are ignored, and only the entry matching both
        // result type and cache key is removed.
        if (request != null) {
            delegate.removeDataFromCache(request.getResultType(), request.getCacheKey());
        }
    }

    public void cancelRequest(UUID requestIdent) {
        DVNTBaseAsyncRequest request = DVNTRequestManager.getRequest(requestIdent);

        if (request != null) {
            delegate.cancel(request.getResultType(), request.getCacheKey());
            // The request leaves the registry after cancelling, so a second cancel with the same
            // UUID does nothing.
            DVNTRequestManager.remove(requestIdent);
        }
    }

    public void cancelAllRequests() {
        for (WeakReference<DVNTBaseAsyncRequest> req : DVNTRequestManager.getRequests().values()) {
            DVNTBaseAsyncRequest request = req.get();
            // Entries whose request was garbage-collected or is not cancellable are skipped here,
            // yet the clear below still drops every entry, including the non-cancellable ones.
            if (request != null && request.isCancellable()) {
                delegate.cancel(request.getResultType(), request.getCacheKey());
            }
        }

        DVNTRequestManager.clear();
    }
}
