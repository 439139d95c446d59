/*
 * Receives a loader's page of results or its error; concrete listeners implement delivery and
 * error handling, and each carries the id given at construction.
 */
package com.zenvovio.android.damobile.stream.listener;

import com.zenvovio.android.damobile.stream.loader.StreamLoader;

import java.util.ArrayList;

public abstract class StreamLoadListener<T> {
    protected StreamLoadListener(long listenerId) {
        this.listenerId = listenerId;
    }

    long listenerId;

    public long getListenerId() {
        return listenerId;
    }

    /**
     * Network results pass through here, marked as not from cache and with no total count.
     */
    public void dispatchResults(ArrayList<T> results, boolean hasMore, Integer nextOffset) {
        deliverResults(results, hasMore, nextOffset, false, null);
    }

    public abstract void onError(StreamLoader.ErrorType errorType, String message);

    public abstract void deliverResults(ArrayList<T> results, boolean hasMore, Integer nextOffset, boolean fromCache, Integer totalResults);
}
