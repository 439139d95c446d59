package com.zenvovio.android.damobile.view.mc;

import android.content.Context;
import android.os.Handler;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenvovio.android.damobile.R;
import com.zenvovio.android.damobile.adapter.HeaderFooterRecyclerViewAdapter;
import com.zenvovio.android.damobile.stream.Stream;
import com.zenvovio.android.damobile.util.mc.ItemDeleteHelperBase;
import com.zenvovio.android.damobile.util.mc.ItemPendable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Stream adapter base for RecyclerView, which includes header (scrolling placeholder) and footer (loading spinner)
 */
public abstract class MCListAdapterBase<ITEM_TYPE, PAGE_TYPE extends ItemPendable>
  extends HeaderFooterRecyclerViewAdapter {

  /**
   * 0 means no header row is shown.
   */
  private int headerHeight = 0;
  private boolean loading = false;
  protected Stream<ITEM_TYPE> stream;
  protected boolean reloadPending = false;
  /**
   * Number of stream items exposed to the RecyclerView. It can lag behind stream.size() until
   * loadMore runs.
   */
  protected int loadedCount = 0;

  protected abstract HashMap<ITEM_TYPE, Integer> getPendingItems();

  protected abstract ItemDeleteHelperBase<ITEM_TYPE, PAGE_TYPE> getDeleteHelper();

  @Override
  protected int getHeaderCount() {
    return headerHeight != 0 ? 1 : 0;
  }

  @Override
  protected int getFooterCount() {
    // Exactly one footer always exists; its spinner follows the loading flag.
    return 1;
  }

  @Override
  public int getStreamItemCount() {
    // Counts only loaded items, so items added to the stream stay invisible until loadMore
    // notifies them.
    return loadedCount;
  }

  @Override
  protected RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
    View emptyHeaderView = new View(parent.getContext());
    ViewGroup.LayoutParams headerLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, headerHeight);
    emptyHeaderView.setLayoutParams(headerLayoutParams);
    return new EmptyHeaderViewHolder(this, emptyHeaderView);
  }

  @Override
  protected void onBindHeaderViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

  }

  @Override
  protected RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup parent, int viewType) {
    LayoutInflater inflater = LayoutInflater.from(parent.getContext());
    View loadingView = inflater.inflate(R.layout.page_view_loading, parent, false);

    return new MCListAdapterBase$LoadingViewHolder(loadingView);
  }

  @Override
  protected void onBindFooterViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
    MCListAdapterBase$LoadingViewHolder loadingViewHolder = (MCListAdapterBase$LoadingViewHolder) viewHolder;
    if (loading) {
      loadingViewHolder.progressView.setVisibility(View.VISIBLE);
    } else {
      loadingViewHolder.progressView.setVisibility(View.GONE);
    }
  }

  /**
   * Get the item at a specified position
   */
  public ITEM_TYPE getItem(int position) {
    // Positions past the stream give null instead of throwing.
    if (position >= stream.size()) {
      return null;
    }
    return stream.get(position);
  }

  /**
   * Adds the items the stream has loaded since the last call to the visual list.
   */
  public void loadMore() {
    if (stream == null) {
      return;
    }

    // After reset, the first loadMore rebinds everything before inserting new rows.
    if (reloadPending) {
      reloadPending = false;
      try {
        notifyDataSetChanged();
      } catch (Exception e) {
        // new Handler() binds to the calling thread's Looper, so this must run on a thread that
        // has one.
        new Handler().post(() -> MCListAdapterBase.this.notifyDataSetChanged());
      }
    }

    int totalItemCount = stream.size();
    int loadedItemCount = this.loadedCount;
    // Example: 30 in stream, 20 loaded, nothing pending: rows 20 to 29 are inserted and
    // loadedCount becomes 30.
    if (totalItemCount > 0 && loadedItemCount < totalItemCount) {
      int increaseSize = computeNewItemCount(totalItemCount, loadedItemCount);

      //Notify and increase the adapter's internal data count
      this.loadedCount += increaseSize;

      try {
        notifyContentItemRangeInserted(loadedItemCount, increaseSize);
      } catch (Exception e) {
        new Handler().post(() -> MCListAdapterBase.this.notifyDataSetChanged());
      }
    }
  }

  protected int computeNewItemCount(int totalItemCount, int loadedItemCount) {
    // New items are filtered only when something is pending or being deleted; otherwise all unseen
    // items are added.
    if ((getPendingItems() != null && !getPendingItems().isEmpty()) ||
      (!getDeleteHelper().getConfirmedItems().isEmpty()) ||
      (getDeleteHelper().getCurrentItem() != null)) {
      return extractPendingItems(totalItemCount);
    } else {
      return totalItemCount - loadedItemCount;
    }
  }

  /**
   * Moves the newly loaded items that are pending or being deleted out of the stream
   * and returns how many new items remain
   */
  private int extractPendingItems(int totalItemCount) {
    // Scans only indexes from loadedCount up to totalItemCount. Example: 10 loaded, 15 total, item
    // 12 pending: it is removed, 4 is returned, and the stream shrinks to 14.
    ItemDeleteHelperBase deleteHelper = getDeleteHelper();
    int newItems = 0;
    HashMap<ITEM_TYPE, Integer> newPendableItems = new HashMap<>();

    for (int i = this.loadedCount; i < totalItemCount; i++) {
      ITEM_TYPE item = stream.get(i);

      if (getPendingItems().containsKey(item) || deleteHelper.getConfirmedItems().contains(item) ||
        (deleteHelper.getCurrentItem() != null && deleteHelper.getCurrentItem().equals(item))) {
        newPendableItems.put(item, i);
      } else {
        newItems++;
      }
    }

    //Make sure to remove the new pending items from stream, highest index first so the others don't shift
    List<Integer> pendingIndexes = new ArrayList<>(newPendableItems.values());
    Collections.sort(pendingIndexes, Collections.<Integer>reverseOrder());
    for (int index : pendingIndexes) {
      stream.removeAt(index);
    }
    // Original stream indexes are kept so restoreItem can put each item back near its old place.
    getPendingItems().putAll(newPendableItems);
    return newItems;
  }

  /**
   * Reset the visual grid and clear the stream
   */
  public void reset() {
    // Read before loadedCount is zeroed so the removal covers every row shown.
    int listSize = this.loadedCount;

    try {
      //Remove all loaded items
      notifyContentItemRangeRemoved(0, listSize);
    } catch (Exception e) {
      //if anything happens, re-bind the adapter in the next cycle
      new Handler().post(() -> MCListAdapterBase.this.notifyDataSetChanged());
    }

    if (stream != null) {
      stream.clear();
    }
    loadedCount = 0;
    // Makes the next loadMore call notifyDataSetChanged first.
    reloadPending = true;
  }

  /**
   * Ask the stream to initiate more downloads from the feed
   */
  public void fetchStream(Context context, Stream.Notifiable notifiable, boolean reload) {
    if (stream != null) {
      stream.read(context, notifiable, reload);
    }
  }

  public void setHeaderHeight(int height) {
    this.headerHeight = height;
  }

  public void setLoading(boolean loading) {
    this.loading = loading;

    try {
      // Index 0 because there is only one footer.
      notifyFooterItemChanged(0);
    } catch (Exception e) {
      //if anything happens, re-bind the adapter in the next cycle
      new Handler().post(() -> MCListAdapterBase.this.notifyDataSetChanged());
    }
  }

  /**
   * Hide an item until future notice (does not delete it)
   */
  public void hideItem(ITEM_TYPE item) {
    // Only items still in the stream can be hidden. The index is recorded before removal and
    // assumed to lie within the loaded rows.
    int index = stream.getItems().indexOf(item);
    if (index != -1) {
      getPendingItems().put(item, index);
      try {
        notifyContentItemRemoved(index);
      } catch (Exception e) {
        new Handler().post(() -> MCListAdapterBase.this.notifyDataSetChanged());
      }
      this.loadedCount--;
      stream.removeAt(index);
    }
  }

  /**
   * Restore a hidden item to its original position in the stream
   */
  public void restoreItem(ITEM_TYPE item) {
    // The stored index is clamped to [0, loadedCount]. Example: stored 25 with 20 loaded inserts
    // at 20, the end.
    Integer index = getPendingItems().remove(item);
    if (index != null) {
      //Clamp the index to the loaded range
      index = Math.max(0, Math.min(loadedCount, index));
      // Incremented before notifying so the item count already includes the inserted row.
      this.loadedCount++;
      stream.add(index, item);
      try {
        notifyContentItemInserted(index);
      } catch (Exception e) {
        new Handler().post(() -> MCListAdapterBase.this.notifyDataSetChanged());
      }
    }
  }

  /**
   * Plain holder for the blank header view; it only keeps the adapter reference.
   */
  static class EmptyHeaderViewHolder extends RecyclerView.ViewHolder {
    final MCListAdapterBase adapter;

    EmptyHeaderViewHolder(MCListAdapterBase adapterBase, View view) {
      super(view);
      adapter = adapterBase;
    }
  }
}
