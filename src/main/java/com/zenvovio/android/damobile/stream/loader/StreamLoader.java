package com.zenvovio.android.damobile.stream.loader;

import android.content.Context;

import com.zenvovio.android.damobile.stream.listener.StreamLoadListener;

import java.io.Serializable;

/**
 * Loads one page of a stream's items at an offset and hands it to a StreamLoadListener. Streams are
 * cached under getId(): a loader names its stream by overriding getCacheKey() or getListenerId();
 * one that overrides neither has no id and its stream is not cached.
 */
public abstract class StreamLoader<T> implements Serializable {

    public static final int PAGE_SIZE = 20;

    public enum ErrorType {
        NETWORK,
        ENDPOINT,
        DEFAULT,
        DEACTIVATED
    }

    protected int limit = PAGE_SIZE;

    public abstract void load(Context context, int offset, boolean refresh, StreamLoadListener<T> listener);

    public String getId() {
        return getCacheKey();
    }

    public String getCacheKey() {
        return getListenerId();
    }

    public String getListenerId() {
        return null;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }
}
