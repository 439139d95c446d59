package com.zenvovio.android.damobile.util;

/**
 * Base class for an otto event that can be cancelled.
 */
class BusStation$CancellableEvent {

    /**
     * Once cancel() sets this flag, nothing clears it again.
     */
    private boolean cancelled = false;

    public void cancel() {
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }
}
