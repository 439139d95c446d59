package com.zenvovio.android.sdk.api.session;

import android.content.Context;

import com.zenvovio.android.sdk.api.network.request.DVNTBaseAsyncRequest;
import com.zenvovio.datoolkit.logger.DVNTLog;
import com.octo.android.robospice.SpiceManager;
import com.octo.android.robospice.request.listener.RequestListener;

/**
 * This {@link DVNTSessionManager} is the bridge between the {@link DVNTBaseAsyncRequest}
 * and the {@link com.octo.android.robospice.SpiceManager}
 * You can extend this class if you want to create your own {@link DVNTSessionManager}/
 * Try to call start and stop each time the user get or lose focus in your app
 * Try to call start as soon as possible (as soon as the user launch the app) and stop as late as possible
 */
public class DVNTSessionManager {

    protected final SpiceManager spiceManager;
    /**
     * Private, so base-class methods log with this prefix even in subclasses that declare their
     * own format.
     */
    private String format = "DVNTSessionManager - {}";

    public DVNTSessionManager(SpiceManager spiceManager) {
        this.spiceManager = spiceManager;
    }

    /**
     * Wiping by response class happens before execution, so this request runs after the wipe.
     */
    public void asyncExecute(DVNTBaseAsyncRequest request, final RequestListener listener) {

        final String cacheUniqueId = request.getCacheUniqueId();
        final long cacheLifeTime = request.getCacheLifeTimeInMillis();

        if (request.shouldWipeCacheFirst()) {
            spiceManager.removeDataFromCache(request.getResultType());
        }

        spiceManager.execute(request, cacheUniqueId, cacheLifeTime, listener);
    }

    public boolean isStarted() {
        return spiceManager.isStarted();
    }

    /**
     * Stops without checking state. stop() is the guarded entry point.
     */
    public synchronized void shouldStop() {
        DVNTLog.debug(format, " - stopped - requests left to run :", spiceManager.getPendingRequestCount());
        spiceManager.shouldStop();
    }

    /**
     * Returns and only logs when not started, so calling stop twice does nothing.
     */
    public void stop() {
        if (!spiceManager.isStarted()) {
            DVNTLog.debug(format, "can't stop manager because it's not started");
            return;
        }

        shouldStop();
    }

    /**
     * A null context is ignored, and nothing reports back that the manager was not started.
     */
    public synchronized void start(final Context applicationContext) {
        if (spiceManager.isStarted() || applicationContext == null) {
            DVNTLog.debug(format, " - already started or dead context (do you really care?)");
            return;
        }

        spiceManager.start(applicationContext);
    }
}
