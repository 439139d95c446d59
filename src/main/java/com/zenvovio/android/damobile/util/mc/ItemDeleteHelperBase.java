package com.zenvovio.android.damobile.util.mc;

import android.app.Activity;
import android.content.Context;
import android.os.Parcelable;

import com.cocosw.undobar.UndoBarController;
import com.zenvovio.android.damobile.stream.Stream;
import com.zenvovio.android.damobile.view.mc.MCListAdapterBase;
import com.zenvovio.android.damobile.view.mc.MCListFrameBase;
import com.zenvovio.android.sdk.api.listener.DVNTAsyncRequestListener;
import com.zenvovio.android.sdk.api.model.DVNTEndpointError;
import com.zenvovio.android.sdk.api.model.DVNTSuccess;
import com.zenvovio.android.sdk.utils.DVNTContextUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Shared undoable-delete flow. An item is hidden at once and only sent to the server when the next
 * delete starts or the undo bar ends without an undo. At most one item is undoable at a time.
 */
public abstract class ItemDeleteHelperBase<ITEM_TYPE, PAGE_TYPE extends ItemPendable> {
    final ArrayList<ITEM_TYPE> pendingItems = new ArrayList<>();
    final ArrayList<ITEM_TYPE> confirmedItems = new ArrayList<>();

    // The item whose delete has not been confirmed yet
    private ITEM_TYPE currentItem = null;

    // The positions of the pending items. Needed for restoring an item to its correct position
    // Keyed by page key, each inner map holds the items' positions
    private final HashMap<String, HashMap<ITEM_TYPE, Integer>> pendingPositions = new HashMap<>();

    /**
     * Confirming first sends the previous item to the server before it is replaced, so starting a
     * new delete ends the earlier undo window.
     */
    public void beginDelete(Context activity, ITEM_TYPE item) {
        // Confirm the last delete
        confirmDelete(activity);

        // Begin the next delete item
        currentItem = item;

        // Post immediate delete
        postDeleteEvent(item);
    }

    /**
     * Undo path. Posts the undo event for the current item and clears it, so a later confirmDelete
     * has nothing to send. Does nothing when no delete is pending.
     */
    public void commitDelete() {
        if (currentItem != null) {
            postUndoEvent(currentItem);
            currentItem = null;
        }
    }

    public void updateListView(MCListFrameBase fragment, ITEM_TYPE item, boolean isUndo) {
        MCListAdapterBase adapter = fragment.getRecyclerView().getAdapter();
        if (isUndo) {
            adapter.restoreItem(item);
        } else {
            adapter.hideItem(item);
        }

        // An empty list always triggers onEmpty. onDataChanged runs only after an undo that
        // leaves items, and a hide that leaves items triggers neither.
        if (adapter.getItemCount() == 0) {
            fragment.onEmpty();
        } else if (isUndo) {
            if (adapter.getItemCount() > 0) {
                fragment.onDataChanged();
            }
        }
    }
    /******************
     * Deletion Process
     ******************/

    public void confirmDelete(Context activity) {
        // Add the pending item to the delete queue
        if (currentItem != null && !DVNTContextUtils.isContextDead(activity)) {
            // Reached only with a live context. Otherwise the item stays current and is not sent.
            confirmedItems.add(currentItem);
            // Proceed with the final delete
            deleteOnServer(activity, currentItem);
            // Clearing stops a later confirm or undo from acting on this item again.
            currentItem = null;
        }
    }

    public void showUndoableDelete(final Context activity, final ITEM_TYPE item) {
        // Needs a live Activity. Otherwise nothing is tracked, shown or deleted.
        if (!DVNTContextUtils.isContextDead(activity) && activity instanceof Activity) {
            int message = getUndoMessageRes(item);

            trackDelete((Activity) activity, item);

            // Clear existing undo's
            new UndoBarController.UndoBar((Activity) activity).clear();

            // Begin the undo
            new UndoBarController.UndoBar((Activity) activity)
                    .message(message)
                    .style(UndoBarController.UNDOSTYLE)
                    .duration(7000L)
                    .listener(createUndoListener((Activity) activity, item))
                    .show();

            // Runs after the bar is shown, and beginDelete confirms any earlier pending item
            // first.
            beginDelete(activity, item);
        }
    }

    private UndoBarController.AdvancedUndoListener createUndoListener(final Activity activity, final ITEM_TYPE item) {
        return new UndoBarController.AdvancedUndoListener() {
            // No undo: confirm the delete
            @Override
            public void onHide(Parcelable parcelable) {
                confirmDelete(activity);
            }

            // No undo: confirm the delete
            @Override
            public void onClear(Parcelable[] parcelable) {
                confirmDelete(activity);
            }

            // Undo: restore the item
            @Override
            public void onUndo(Parcelable parcelable) {
                trackUndo(activity, item);
                commitDelete();
            }
        };
    }

    /**
     * Get the positions of the pending items
     * @return HashMap of page keys to item positions
     */
    public HashMap<String, HashMap<ITEM_TYPE, Integer>> getPendingPositions() {
        return pendingPositions;
    }

    /**
     * Removes an item from the page's stream and remembers its position,
     * so the item can be restored later
     */
    public void hidePendingItem(ITEM_TYPE item, PAGE_TYPE page) {
        Stream<ITEM_TYPE> stream = getStream(page);
        if (stream != null) {
            int pos = stream.getItems().indexOf(item);
            if (pos != -1) {
                // The position is recorded and the item removed only when a map for this page key
                // already exists.
                HashMap<ITEM_TYPE, Integer> positions = getPendingPositions().get(page.getKey());
                if (positions != null) {
                    positions.put(item, pos);
                    stream.removeAt(pos);
                }
            }
        }
    }

    public void restorePendingItem(ITEM_TYPE item, PAGE_TYPE page) {
        Stream<ITEM_TYPE> stream = getStream(page);
        if (stream != null) {
            HashMap<ITEM_TYPE, Integer> positions = getPendingPositions().get(page.getKey());
            if (positions != null) {
                Integer pos = positions.remove(item);
                if (pos != null) {
                    // The index is clamped to 0..size. A saved position 5 in a stream of 3 items
                    // inserts at 3, and an empty stream inserts at 0.
                    stream.add(Integer.valueOf(Math.max(0, Math.min(stream.size(), pos))).intValue(), item);
                }
            }
        }
    }

    public ITEM_TYPE getCurrentItem() {
        return currentItem;
    }

    public ArrayList<ITEM_TYPE> getPendingItems() {
        return pendingItems;
    }

    public ArrayList<ITEM_TYPE> getConfirmedItems() {
        return confirmedItems;
    }

    /*******************
     * Abstract Methods
     ******************/

    public abstract Stream<ITEM_TYPE> getStream(PAGE_TYPE page);

    abstract void trackDelete(Activity activity, ITEM_TYPE item);

    abstract void postDeleteEvent(ITEM_TYPE item);

    abstract void trackUndo(Activity activity, ITEM_TYPE item);

    /**
     * Called from confirmDelete with the current item, once per confirmed delete.
     */
    abstract void deleteOnServer(Context activity, ITEM_TYPE item);

    abstract void postUndoEvent(ITEM_TYPE item);

    abstract int getUndoMessageRes(ITEM_TYPE item);

    /**
     * Listener for one delete request on the server. Either way the item leaves the confirmed
     * queue; then onDeleteSucceeded or onDeleteFailed runs for it.
     */
    abstract class ItemDeleteRequestListener extends DVNTAsyncRequestListener<DVNTSuccess> {
        final ITEM_TYPE item;

        ItemDeleteRequestListener(ITEM_TYPE item) {
            this.item = item;
        }

        abstract void onDeleteSucceeded(ITEM_TYPE item);

        abstract void onDeleteFailed(ITEM_TYPE item);

        /**
         * Takes the item out of the page's stream for good and forgets the position it was
         * hidden at.
         */
        void removeFromPage(ITEM_TYPE item, PAGE_TYPE page) {
            HashMap<ITEM_TYPE, Integer> positions = getPendingPositions().get(page.getKey());
            if (positions != null) {
                positions.remove(item);
            }
            Stream<ITEM_TYPE> stream = getStream(page);
            if (stream != null) {
                int pos = stream.getItems().indexOf(item);
                if (pos != -1) {
                    stream.removeAt(pos);
                }
            }
        }

        @Override
        public void onSuccess(DVNTSuccess result) {
            confirmedItems.remove(item);
            onDeleteSucceeded(item);
        }

        @Override
        public void onFailure(DVNTEndpointError error) {
            confirmedItems.remove(item);
            onDeleteFailed(item);
        }
    }
}
