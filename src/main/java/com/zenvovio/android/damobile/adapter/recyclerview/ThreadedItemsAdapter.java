/*
 * Base adapter that flattens thread items into one list, filled from the stream by the subclass's
 * addItems. loadedCount records how many stream entries have been converted, and itemCount records
 * how many rows have been announced. childStreams and childPositions hold per-thread state keyed
 * by stream ID. Collapsing a thread removes a parent's gathered descendants, and reset clears
 * everything. Each change notification that throws falls back to a posted full refresh.
 */
package com.zenvovio.android.damobile.adapter.recyclerview;

import android.os.Handler;

import com.zenvovio.android.damobile.stream.Stream;
import com.zenvovio.android.damobile.util.threaditem.ChildStreamListener;
import com.zenvovio.android.damobile.util.threaditem.ThreadItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class ThreadedItemsAdapter<STREAM_ITEM, CHILDREN_STREAM_ITEM, THREAD_ITEM extends ThreadItem> extends DAStateRecyclerViewAdapter<STREAM_ITEM> implements ChildStreamListener<THREAD_ITEM> {
    /**
     * Keyed by stream ID; entries are dropped for collapsed children and cleared on reset.
     */
    protected final HashMap<String, Stream<CHILDREN_STREAM_ITEM>> childStreams = new HashMap<>();
    protected final HashMap<String, Integer> childPositions = new HashMap<>();
    protected final ArrayList<THREAD_ITEM> items = new ArrayList<>();
    /**
     * Running count of announced rows, raised by notifyNewItems and lowered by collapseThread.
     */
    protected int itemCount = 0;

    public abstract int addItems(List<STREAM_ITEM> list);

    public ThreadedItemsAdapter(Stream<STREAM_ITEM> stream) {
        super(stream);
        // Converts whatever the stream already holds when the adapter is created.
        notifyNewItems();
        childPositions.clear();
    }

    @Override
    public void notifyNewItems() {
        // Only the unconverted tail is passed on. For example, with loadedCount 20 and a stream
        // size of 30, entries 20 to 29 go to addItems, and their rows are announced starting at
        // itemCount.
        if (stream != null && loadedCount < stream.size() && items != null) {
            int added = addItems(stream.getItems().subList(loadedCount, stream.size()));
            try {
                // itemCount is still the old value here, so the rows are announced at the end of
                // the current list before the count is raised.
                notifyItemRangeInserted(itemCount, added);
            } catch (Exception e){
                // Notifying can fail while the list is busy; fall back to a full refresh
                new Handler().post(() -> notifyDataSetChanged());
            }
            loadedCount = stream.size();
            itemCount += added;
        }
    }

    @Override
    public int getStreamItemCount() {
        return items.size();
    }

    /**
     * Keeps currentIndex when that slot still holds the parent; otherwise it searches the list. A
     * missing parent gives indexOf -1, which is clamped to 0, and a null parent also returns 0.
     */
    public int findItemIndex(THREAD_ITEM parentItem, int currentIndex) {
        int index;
        if (parentItem == null || items == null) {
            index = 0;
        } else if (items.size() <= currentIndex || items.get(currentIndex) == null || !items.get(currentIndex).equals(parentItem)) {
            index = Math.max(0, items.indexOf(parentItem));
        } else {
            index = currentIndex;
        }
        return index;
    }

    public void collapseThread(THREAD_ITEM parentItem, int currentIndex) {
        int parentIndex = findItemIndex(parentItem, currentIndex);
        // collectChildren descends into an item's children only when that item is read, so
        // clearing this flag changes how the parent's subtree is gathered later.
        parentItem.setRead(false);
        
        int index = parentIndex + 1;
        ArrayList<THREAD_ITEM> children = new ArrayList<>();
        // Gathers direct children and, for each read child, that child's descendants, which are
        // added before the child itself.
        collectChildren(children, parentItem.getId());
        
        childPositions.remove(parentItem.getStreamId());
        itemCount -= children.size();
        
        try {
            // The removed range starts right after the parent and spans the number of gathered
            // items.
            notifyItemRangeRemoved(index, children.size());
        } catch (Exception e){
            new Handler().post(() -> notifyDataSetChanged());
        }
        
        // Items are taken out of the list only after the removal has been announced, and by
        // object, so the order of children does not matter.
        for (ThreadItem item : children) {
            childStreams.remove(item.getStreamId());
            childPositions.remove(item.getStreamId());
            items.remove(item);
        }
    }

    protected void collectChildren(ArrayList<THREAD_ITEM> children, String parentId) {
        for (int i = 0; i < getStreamItemCount(); i++) {
            ThreadItem item = items.get(i);
            // Top-level items with a null parent ID are never gathered.
            if (item.getParentId() != null && item.getParentId().equals(parentId)) {
                if (item.isRead()) {
                    collectChildren(children, item.getId());
                }
                children.add((THREAD_ITEM) item);
            }
        }
    }

    @Override
    public void reset() {
        try {
            // Announces removal of all itemCount rows, then clears the stream, the list and both
            // maps, and sets loadedCount and itemCount back to zero.
            notifyItemRangeRemoved(0, itemCount);
        } catch (Exception e){
            new Handler().post(() -> notifyDataSetChanged());
        }
        loadedCount = 0;
        stream.clear();

        itemCount = 0;
        items.clear();
        childPositions.clear();
        childStreams.clear();
    }
}
