package com.zenvovio.android.damobile.stream;

import android.content.Context;
import android.util.Log;

import com.zenvovio.android.damobile.stream.listener.StreamLoadListener;
import com.zenvovio.android.damobile.stream.loader.StreamLoader;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Random;

/**
 * Streams are a collection of data that can be appended to infinitely, either by reading further, or newer data from its source.
 * It handles the caching of data for its StreamLoader and stores internal offsets related to the paging scheme of the loader.
 *
 */
public class Stream<T> implements Serializable {
    /**
     * The limits are compared with greater-than, so 3 allows three retries before giving up.
     */
    static int MAX_ERRORS = 3;
    static int MAX_EMPTY_RETRIES = 3;
    protected ArrayList<T> items = new ArrayList<>();
    Integer moreOffset, lessOffset;
    private StreamLoader<T> loader;
    private int savedIndex = 0;

    /**
     * Count of items appended at the end, used as the default paging offset. add(T) and addAll
     * advance it; add(int, T) and removals do not.
     */
    private int position = 0;
    private boolean loading = false;
    boolean closed = false;
    private boolean empty = false;

    // these work differently from closed, as they dont necessarily mean there are no more items in this direction, just that we should stop attempting to go in this direction
    boolean hasLess = true;
    boolean hasMore = true;
    /**
     * Tags load requests. regenerateId changes it so that results of loads already in flight are
     * dropped.
     */
    long streamId = new Random().nextLong();
    int errorCount = 0;
    int emptyCount = 0;
    private boolean restored = false;
    private boolean invalidate = false;
    private long lastUpdateTime = 0;

    /**
     * Used by stream to notify its listeners of state change: a load starts and ends, new items
     * arrive, the stream turns out empty, or loading fails.
     */
    public interface Notifiable {
        void onLoadStart();

        void onLoadEnd();

        void onDataChanged();

        void onEmpty();

        void onError(StreamLoader.ErrorType error, String msg);
    }

    /**
     * Put the stream in a state ready to add items, regardless if it is also registered with a StreamLoader
     */
    public Stream() {
        hasLess = false;
        hasMore = false;
    }

    public Stream(StreamLoader<T> loader) {
        this.loader = loader;
    }

    public void regenerateId() {
        Log.d("stream", "old id - " + streamId);
        streamId = new Random().nextLong();
        Log.d("stream", "new id - " + streamId);
    }

    public void add(T item) {
        items.add(item);
        position++;
    }

    public void add(int index, T item) {
        items.add(index, item);
    }

    public void addAll(Collection<? extends T> items) {
        if (items == null) {
            return;
        }
        this.items.addAll(items);
        position += items.size();
    }

    public int indexOf(T item) {
        if (items == null || items.isEmpty()) {
            return -1;
        } else {
            return items.indexOf(item);
        }
    }

    public T removeAt(int index) {
        // An index past the end returns null; a negative one goes to ArrayList and throws.
        if (index >= items.size()){
            return null;
        }
        else{
            return items.remove(index);
        }
    }

    public boolean remove(T item) {
        return items.remove(item);
    }

    /**
     * Registers an adapter to be notified of data changes and read the next page.
     */
    public void read(final Context context, final Notifiable notifiable) {
        read(context, notifiable, false, false);
    }

    public void read(final Context context, final Notifiable notifiable, boolean reload) {
        read(context, notifiable, reload, false);
    }

    /**
     * Reads until it has at least minItems items in its stream
     */
    public void readAtLeast(final Context context, final Notifiable notifiable, final int minItems){
        if (getLoader() == null){
            return;
        }
        this.read(context, new Notifiable() {
            @Override
            public void onDataChanged() {
                // onDataChanged fires before the load clears its loading flag, so the flag is
                // cleared here or the nested read would stop at the loading guard. Reading goes on
                // until size reaches minItems (minItems 10 needs 10 items) or the stream closes;
                // load start and end events are not passed on.
                if (size() < minItems && !closed) {
                    Stream.this.clearLoading();
                    Stream.this.read(context, this);
                } else {
                    notifiable.onDataChanged();
                }
            }

            @Override
            public void onLoadStart() {

            }

            @Override
            public void onLoadEnd() {

            }

            @Override
            public void onEmpty() {
                notifiable.onEmpty();
            }

            @Override
            public void onError(StreamLoader.ErrorType error, String msg) {
                notifiable.onError(error, msg);
            }
        });
    }

    /**
     * Registers an adapter to be notified of data changes and read the next page.
     */
    public void read(final Context context, final Notifiable notifiable, final boolean reset, final boolean readingBackwards) {
        Log.d("stream", streamId + " read - start");

        // If we have reset the feed - ensure it registers it can get more items
        if (reset) {
            closed = false;
            hasMore = true;
            hasLess = true;
            emptyCount = 0;
            errorCount = 0;
            moreOffset = null;
            lessOffset = null;
        }

        // If we are reading backward, there must be an offset - otherwise our scroll direction attempt is void
        if (readingBackwards && lessOffset == null) {
            // A backward read needs a known lessOffset; otherwise it returns without any callback.
            // Because reset clears lessOffset just above, a reset backward read always stops here.
            return;
        }

        // Guard
        if (loading) {
            Log.d("stream", streamId + " read - already loading, returning");
            return;
        }

        // Guard
        if (loader == null) {
            Log.e("stream", streamId + " read - no loader defined, returning");
            return;
        }


        // Early exit if the stream is closed
        if (closed) {
            // A closed stream loads nothing until reset or clear. If it holds no items, each call
            // reports onEmpty again.
            if (items.size() == 0) {
                markEmpty(notifiable);
                return;
            }
            return;
        } else if (getItems().size() > position) {
            // if the data array has become longer than our index, bring the index upto date
            // used if a user scrolls and loading more items while they remove items from the start
            position = getItems().size();
        }

        // start loading
        setLoading(true, notifiable);

        // Either start from the beginning, or use offset if not the initial load
        int offset = (reset) ? 0 : position;

        // Momento for this load - async to avoid race conditions
        final long requestId = streamId;


        // The offset we pass onto the loader is based on the direction we are reading in
        if (moreOffset != null) {
            // A pending moreOffset from the last result overrides the position-based offset and is
            // used only once; position also jumps to it.
            offset = moreOffset;
            position = moreOffset;
            moreOffset = null;
        }
        // Applied after moreOffset, so a backward read uses lessOffset even when a moreOffset was
        // pending, and that moreOffset is still consumed.
        if (lessOffset != null && readingBackwards) {
            offset = lessOffset;
        }


        // ask loader to load
        Log.d("stream", streamId + " read - load");
        loader.load(context, offset, reset, new StreamLoadListener<T>(requestId) {
            @Override
            public void deliverResults(ArrayList<T> newItems, boolean _hasMore, Integer _moreOffset, boolean _hasLess, Integer _lessOffset) {
                Log.d("stream", Stream.this.streamId + " read - isLoaded");

                // check if stream has been cleared since requesting to load was triggered
                if (getListenerId() != Stream.this.streamId) {
                    Log.d("stream", Stream.this.streamId + " read - requestId != randomId / " + requestId + " != " + Stream.this.streamId);
                    setLoading(false, notifiable);
                    return;
                }

                // Check if the stream is no longer wanting us to try load more / less

                // stash previous more / less flags
                boolean hadMore = hasMore;
                boolean hadLess = hasLess;

                if (!_hasMore && !_hasLess) {
                    Log.d("stream", Stream.this.streamId + " read - close stream");
                    close();
                }

                // Old items stay visible until a reset read delivers. They are cleared here even
                // if the list then turns out to be null.
                if (reset) {
                    Log.d("stream", Stream.this.streamId + " read - clear items");
                    items.clear();
                }


                // A null list counts as failure. It is reported once as a network error and the
                // stream is closed, with no retry as onError would do.
                if (newItems == null) {
                    Log.d("stream", Stream.this.streamId + " read - newItems is null");
                    setLoading(false, notifiable);
                    notifyError(StreamLoader.ErrorType.NETWORK, "Failed to fetch items", notifiable);
                    close();
                    return;
                }

                // keep lowest offset
                if (Stream.this.lessOffset == null || (_lessOffset != null && _lessOffset < Stream.this.lessOffset)) {
                    // Keeps the lowest offset seen: with 40 stored, 20 replaces it and 60 does
                    // not. A null stored value takes whatever the loader returns, null included.
                    Stream.this.lessOffset = _lessOffset;
                }

                // keep highest offset
                if (Stream.this.moreOffset == null || (_moreOffset != null && _moreOffset > Stream.this.moreOffset)) {
                    // moreOffset was cleared when the request went out, so it is usually null here
                    // and takes the loader's value, which may itself be null.
                    Stream.this.moreOffset = _moreOffset;
                }

                // keep track of "less" and "more"
                Log.d("stream", Stream.this.streamId + " read - hasLess? " + _hasLess);
                Log.d("stream", Stream.this.streamId + " read - hasMore? " + _hasMore);
                Stream.this.setHasLess(_hasLess);
                Stream.this.setHasMore(_hasMore);


                if (newItems.size() == 0) {

                    Log.d("stream", Stream.this.streamId + " read - newItems size = 0");
                    // If we've loaded no items, and we've previously loaded items to the stream, and theres no more items to load in this direction - then lets close this stream
                    if (Stream.this.items.size() > 0 && !_hasMore && !_hasLess) {
                        Log.d("stream", Stream.this.streamId + " read - newItems is empty, but we already have items in the stream");
                        close();
                        // Signals a change only when this response is what ended the stream, so
                        // listeners refresh once at the end rather than on every empty reply.
                        if (hadMore || hadLess){
                            notifyDataChanged(notifiable);
                        }
                        setLoading(false, notifiable);
                    } else {
                        // emptyCount is reset only by a reset read or clear, not by a page with
                        // items. With MAX_EMPTY_RETRIES at 3, the fourth empty reply marks the
                        // stream empty.
                        emptyCount++;
                        if (emptyCount > MAX_EMPTY_RETRIES) {
                            Log.d("stream", Stream.this.streamId + " read - setting empty state");
                            setLoading(false, notifiable);
                            // We have returned 0 items, and we dont have any items to display, so mark the stream empty
                            if (!_hasMore && !_hasLess) {
                                close();
                            }
                            markEmpty(notifiable);
                        } else {
                            Log.d("stream", Stream.this.streamId + " read - retry before setting empty state");
                            // We have returned 0 items, so lets try again
                            setLoading(false, notifiable);
                            // Loading must be false before this call, or the retry would stop at
                            // the loading guard.
                            read(context, notifiable, false, readingBackwards);
                        }
                    }
                } else {
                    // We have returned items, so lets add them to our in memory array

                    if (readingBackwards) {
                        // Reversing and then inserting each item at index 0 keeps the page's own
                        // order: page [a, b, c] becomes [c, b, a], and the front inserts give [a,
                        // b, c, ...old items].
                        Collections.reverse(newItems);
                    }
                    Log.d("stream", Stream.this.streamId + " read - adding " + newItems.size() + " new items");
                    for (T item : newItems) {
                        // Items already present by equals are skipped, so overlapping pages do not
                        // duplicate; each check scans the whole list.
                        if (!items.contains(item)){
                            if (readingBackwards){
                                items.add(0, item);
                            }
                            else {
                                items.add(item);
                            }
                        }
                    }

                    lastUpdateTime = System.currentTimeMillis();
                    notifyDataChanged(notifiable);
                    setLoading(false, notifiable);
                }

            }

            @Override
            public void onError(StreamLoader.ErrorType error, String msg) {
                setLoading(false, notifiable);
                // errorCount persists until reset or clear. Errors one to three retry with a plain
                // forward read; the fourth is reported and closes the stream.
                errorCount++;
                if (errorCount > MAX_ERRORS) {
                    notifyError(error, msg, notifiable);
                    close();
                } else {
                    read(context, notifiable);
                }

            }
        });
    }

    private void markEmpty(Notifiable _notifiable) {
        empty = true;
        if (_notifiable != null) {
            _notifiable.onEmpty();
        }
    }

    private void notifyDataChanged(Notifiable notifiable) {
        if (notifiable == null) {
            Log.e("stream", streamId + " read - notifyDataSetChanged - adapter is null");
            return;
        }

        notifiable.onDataChanged();
    }

    private void notifyError(StreamLoader.ErrorType error, String msg, Notifiable notifiable) {
        notifiable.onError(error, msg);
    }

    public void close() {
        closed = true;
        hasLess = false;
        hasMore = false;
    }

    /**
     * streamId is kept, so a load already in flight still delivers into the cleared stream unless
     * regenerateId is called.
     */
    public void clear() {
        items.clear();

        savedIndex = 0;
        position = 0;
        moreOffset = null;
        lessOffset = null;

        closed = false;
        hasMore = true;
        hasLess = true;
        emptyCount = 0;
        errorCount = 0;
    }

    public boolean isEmpty() {
        return empty;
    }

    public ArrayList<T> getItems() {
        return items;
    }

    public T get(int index) {
        if (index >= size()) {
            Log.e("Runtime", "Asked for stream item outside of bounds");
            return null;
        }
        return items.get(index);
    }

    public int size() {
        return items.size();
    }

    public boolean isClosed() {
        return closed;
    }

    public int getSavedIndex() {
        return this.savedIndex;
    }

    public void setSavedIndex(int savedIndex) {
        this.savedIndex = savedIndex;
    }

    public StreamLoader<T> getLoader() {
        return loader;
    }

    public void clearLoading() {
        loading = false;
    }

    public boolean isLoading() {
        return loading;
    }

    /**
     * Forgets the failed loads counted so far, so the next failures are retried again.
     */
    public void resetError() {
        errorCount = 0;
    }

    /**
     * Starts over: the items and offsets are dropped and loads already in flight are ignored.
     */
    public void refresh() {
        regenerateId();
        clear();
    }

    public boolean isRestored() {
        return restored;
    }

    public void setRestored(boolean restored) {
        this.restored = restored;
    }

    public boolean shouldInvalidate() {
        return invalidate;
    }

    public void setInvalidate(boolean invalidate) {
        this.invalidate = invalidate;
    }

    /**
     * When items were last added by a load, in milliseconds since the epoch; 0 before the first.
     */
    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    private void setLoading(boolean _isLoading, Notifiable notifiable) {
        this.loading = _isLoading;
        if (notifiable != null) {
            if (_isLoading) {
                notifiable.onLoadStart();
            } else {
                notifiable.onLoadEnd();
            }
        }
    }

    public boolean hasLess() {
        return hasLess;
    }

    public boolean hasMore() {
        return hasMore;
    }

    public void setHasLess(boolean hasLess) {
        this.hasLess = hasLess;
    }

    public void setHasMore(boolean hasLess) {
        this.hasMore = hasLess;
    }

    public long getId() {
        return streamId;
    }

}
