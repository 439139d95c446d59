package com.zenvovio.android.damobile.util.threaditem;

import com.zenvovio.android.damobile.stream.loader.StreamLoader;

/**
 * A generic listener for stream events for child streams.
 * This is like a stream notifiable, but it contains the parent ID.
 */
public interface ChildStreamListener<THREAD_ITEM extends ThreadItem>
{

    /**
     * count receives the item position given to ChildStreamNotifiable.
     */
    public void onItemError(THREAD_ITEM item, int count, StreamLoader.ErrorType errorType, String message);

    public void onItemLoaded(THREAD_ITEM item, int count);

    /**
     * Fired on stream updates, together with the parent's id.
     */
    public void onChildItemLoaded(String parentId, THREAD_ITEM item, int count);
}
