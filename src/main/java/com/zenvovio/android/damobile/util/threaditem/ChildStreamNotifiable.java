package com.zenvovio.android.damobile.util.threaditem;

import com.zenvovio.android.damobile.stream.Stream;
import com.zenvovio.android.damobile.stream.loader.StreamLoader;

/**
 * Specialized Notifiable that takes into consideration the parent ID as well.
 *
 * Used for convenience to route the stream events to the listener.
 */
public class ChildStreamNotifiable<THREAD_ITEM extends ThreadItem> implements Stream.Notifiable
{
    // The parent ID to provide to the Listener events
    private String parentId;

    private int position;
    private THREAD_ITEM item;

    private ChildStreamListener<THREAD_ITEM> listener;

    /**
     * listener must not be null; every event except start and stop is forwarded to it.
     */
    public ChildStreamNotifiable(ChildStreamListener<THREAD_ITEM> listener, String parentId, THREAD_ITEM item, int position)
    {
        this.listener = listener;
        this.parentId = parentId;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onLoadStart() {
        // do nothing
    }

    @Override
    public void onDataChanged() {
        // Updates are reported as child loads so the listener gets the parent id with them.
        listener.onChildItemLoaded(parentId, item, position);
    }

    @Override
    public void onEmpty() {
        // do nothing
    }

    @Override
    public void onLoadEnd() {
        listener.onItemLoaded(item, position);
    }

    @Override
    public void onError(StreamLoader.ErrorType errorType, String message)
    {
        // position is passed where the listener expects count.
        listener.onItemError(item, position, errorType, message);
    }
}
