/*
 * Items are supplied up front through the constructors, add or addAll. load slices the list at
 * offset into a page of at most limit items and dispatches a copy of it. A next offset is sent
 * only when items remain past that page. The stream id given at construction is returned as the
 * listener id.
 */
package com.zenvovio.android.damobile.stream.loader;

import android.content.Context;

import com.zenvovio.android.damobile.stream.listener.StreamLoadListener;

import java.util.ArrayList;
import java.util.List;

/**
 * This StreamLoader serves its items from an in-memory list, one page at a time.
 */
public class StaticStreamLoader<T> extends StreamLoader<T> {

    /**
     * Both constants hold the same string.
     */
    public static String DEFAULT_STREAM_ID = "staticstreamloader-deviations-simpledaml";
    public static String DEFAULT_STREAM_ID_2 = "staticstreamloader-deviations-simpledaml";

    private final ArrayList<T> items = new ArrayList<T>();
    private final String streamId;

    public StaticStreamLoader(T stashedItem, String streamId) {
        this.add(stashedItem);
        this.streamId = streamId;
    }

    public StaticStreamLoader(String streamId) {
        this.streamId = streamId;
    }

    public void add(T item) {
        this.items.add(item);
    }

    public void addAll(List<T> items) {
        this.items.addAll(items);
    }

    public int size() {
        return this.items.size();
    }

    @Override
    public void load(Context ctx, int offset, boolean manualRequest, StreamLoadListener<T> listener) {
        // An offset at or past the end dispatches nothing, so the listener gets no call at all.
        if (items != null && items.size() > offset) {
            int len = 0;
            // len is the page length, and fromTo is the exclusive end index. With 25 items, limit
            // 10 and offset 20, 25 < 30 so len = 5 and fromTo = 25.
            int fromTo = offset + (len = items.size() < offset + this.limit ? items.size() - offset : this.limit);

            List<T> sublist = items.subList(offset, fromTo);

            // hasMore is reported only when items remain past this page. With exactly 20 items
            // and limit 10, offset 10 says no more.
            boolean hasMore = fromTo < items.size();

            // subList is a view of items; copying it keeps the dispatched list independent of
            // later add or addAll calls.
            ArrayList<T> result = new ArrayList<T>(sublist);

            // When has-more is true, limit + offset equals fromTo, so the next load starts right
            // after this page.
            listener.dispatchResults(result, hasMore, ((hasMore) ? Integer.valueOf(this.limit + offset) : null));
        }
    }

    @Override
    public String getListenerId() {
        return this.streamId;
    }

}
