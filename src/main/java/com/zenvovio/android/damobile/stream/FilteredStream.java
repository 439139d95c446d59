package com.zenvovio.android.damobile.stream;

import android.content.Context;

import com.zenvovio.android.damobile.stream.filter.StreamFilter;
import com.zenvovio.android.damobile.stream.loader.StreamLoader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * Holds the source items that no filter accepts, without duplicates. Loading, position and state
 * calls go straight to the source.
 */
public class FilteredStream<T> extends Stream<T> {
    final Stream<T> source;
    int processedCount = 0;

    final List<StreamFilter<T>> filters;

    /**
     * Creates a filtered stream from a source stream
     */
    public FilteredStream(Stream<T> source, StreamFilter<T>... filters) {
        this.filters = new ArrayList<>(Arrays.asList(filters));
        this.source = source;
        syncFromSource();
    }

    /**
     * Returns true if any filter accepts the item, and accepted items are left out. With no
     * filters, nothing is left out.
     */
    private boolean matchesFilter(T data) {
        for (StreamFilter<T> filter : filters) {
            if (filter.accept(data)) {
                return true;
            }
        }
        return false;
    }

    private void addIfNew(T data) {
        // Duplicates are detected with equals through a linear scan of the current items.
        if (!matchesFilter(data) && !items.contains(data)) {
            items.add(data);
        }
    }

    /**
     * The position applies to the filtered list, so it must be between 0 and items.size().
     */
    private void insertIfNew(int position, T data) {
        if (!matchesFilter(data) && !items.contains(data)) {
            items.add(position, data);
        }
    }

    private void addAllIfNew(Collection<? extends T> list) {
        for (T data : list) {
            addIfNew(data);
        }
    }

    /**
     * Adds the source items that have not been processed yet, skipping filtered ones
     */
    public void syncFromSource() {
        // Copy over the data added to the source stream since the last sync
        ArrayList<T> newData = source.getItems();
        int count = newData.size();

        // processedCount counts the source items already examined. If the source has 30 items and
        // processedCount is 20, only items 20 to 29 are checked. If the source shrinks below
        // processedCount, nothing is copied until it grows past it again.
        if (count > 0 && processedCount < count) {
            addAllIfNew(newData.subList(processedCount, count));
            processedCount = count;
        }
    }

    /**
     * Loads the source stream and keeps the filtered data in sync with it.
     *
     * @param context Passed on to the source stream
     * @param listener Notified of the load results
     * @param forceNetworkRefresh Whether to clear the stream before loading
     * @param isBasePositionRefresh Passed on to the source stream
     */
    @Override
    public void read(Context context, final Notifiable listener, final boolean forceNetworkRefresh, final boolean isBasePositionRefresh) {
        Notifiable sourceNotifiable = new Notifiable() {
            @Override
            public void onDataChanged() {
                // On success, pull the new data into our list
                syncFromSource();

                // Pass up the result
                listener.onDataChanged();
            }

            @Override
            public void onLoadStart() {
                listener.onLoadStart();
            }

            @Override
            public void onEmpty() {
                listener.onEmpty();
            }

            @Override
            public void onLoadEnd() {
                listener.onLoadEnd();
            }

            @Override
            public void onError(StreamLoader.ErrorType errorType, String errorDescription) {
                listener.onError(errorType, errorDescription);
            }
        };

        // Clear the data if we are refreshing from scratch
        if (forceNetworkRefresh) {
            // Clearing before the reload resets processedCount to 0. Without it, the sync after
            // the reload would skip that many leading items.
            clear();
        }

        source.read(context, sourceNotifiable, forceNetworkRefresh, isBasePositionRefresh);
    }

    @Override
    public void regenerateId() {
        source.regenerateId();
    }

    @Override
    public void add(T data) {
        // processedCount is not advanced here, so the next sync checks this item again and the
        // contains check prevents a second copy.
        source.add(data);
        addIfNew(data);
    }

    @Override
    public void add(int position, T data) {
        // Inserting into the source shifts later source items past processedCount, and the next
        // sync sees them again. Only the duplicate check keeps them from being added twice.
        source.add(position, data);
        // Map the source position to the filtered list: insert right after the last earlier
        // source item that is kept here.
        ArrayList<T> sourceItems = source.getItems();
        int filteredPosition = 0;
        for (int i = 0; i < position && i < sourceItems.size(); i++) {
            int index = items.indexOf(sourceItems.get(i));
            if (index >= 0) {
                filteredPosition = index + 1;
            }
        }
        insertIfNew(filteredPosition, data);
    }

    @Override
    public void addAll(Collection<? extends T> list) {
        source.addAll(list);
        addAllIfNew(list);
    }

    @Override
    public void resetError() {
        source.resetError();
    }

    @Override
    public void clear() {
        source.clear();
        items.clear();
        processedCount = 0;
    }

    @Override
    public T get(int index) {
        // The index refers to the filtered list, not the source's.
        return super.get(index);
    }

    @Override
    public boolean isLoading() {
        return source.isLoading();
    }

    @Override
    public boolean hasMore() {
        return source.hasMore();
    }

    @Override
    public int getSavedIndex() {
        return source.getSavedIndex();
    }

    @Override
    public void setSavedIndex(int position) {
        source.setSavedIndex(position);
    }

    @Override
    public StreamLoader<T> getLoader() {
        return source.getLoader();
    }

    @Override
    public void refresh() {
        source.refresh();
    }

    @Override
    public boolean isRestored() {
        return source.isRestored();
    }

    @Override
    public boolean shouldInvalidate() {
        return source.shouldInvalidate();
    }

    @Override
    public void setRestored(boolean isRestored) {
        source.setRestored(isRestored);
    }

    @Override
    public void setInvalidate(boolean invalidate) {
        source.setInvalidate(invalidate);
    }

    @Override
    public long getLastUpdateTime() {
        return source.getLastUpdateTime();
    }
}
