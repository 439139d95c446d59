/*
 * A vertical list that asks the stream for more data as the user scrolls, and only accepts
 * adapters built on MCListAdapterBase. init installs a linear layout manager and two scroll
 * listeners, one of which calls onLoadMore. reload resets the adapter and reads the stream afresh,
 * while onLoadMore reads further. Both do nothing until a notifiable and an adapter have been set.
 */
package com.zenvovio.android.damobile.view.mc;

import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvovio.android.damobile.stream.Stream;
import com.zenvovio.android.damobile.util.scrolling.RecyclerViewEndlessScrollListener;
import com.zenvovio.android.damobile.util.scrolling.RecyclerViewSignificantScrollListener;
import com.zenvovio.android.damobile.view.EndlessScrollListener;
import com.zenvovio.android.damobile.view.EndlessScrollOptions;
import com.zenvovio.android.sdk.utils.DVNTContextUtils;

/**
 * RecyclerView base for linear lists with endless scroll
 */
public class MCListRecyclerView<ADAPTER_TYPE extends MCListAdapterBase> extends RecyclerView
  implements EndlessScrollListener {

  private Stream.Notifiable notifiable;

  public MCListRecyclerView(Context context) {
    super(context);
    init(context);
  }

  public void init(Context context) {
    setLayoutManager(new LinearLayoutManager(context));

    addOnScrollListener(new RecyclerViewSignificantScrollListener());
    addOnScrollListener(new RecyclerViewEndlessScrollListener(new EndlessScrollOptions(10, this)));
  }

  public void setNotifiable(Stream.Notifiable notifiable) {
    this.notifiable = notifiable;
  }

  /**
   * Resetting before fetching empties the adapter and sets reloadPending, so the next loadMore
   * rebinds the list before it adds the fresh items.
   */
  public void reload() {
    if (notifiable != null && getAdapter() != null && !DVNTContextUtils.isContextDead(getContext())) {
      getAdapter().reset();
      getAdapter().fetchStream(this.getContext(), notifiable, true);
    }
  }

  public void setLoading(boolean loading) {
    getAdapter().setLoading(loading);
  }

  @Override
  public void onLoadMore() {
    if (notifiable != null && getAdapter() != null) {
      getAdapter().fetchStream(this.getContext(), notifiable, false);
    }
  }

  @Override
  public ADAPTER_TYPE getAdapter() {
    return (ADAPTER_TYPE) super.getAdapter();
  }

  
  /**
   * Plain setAdapter always throws, so adapters can only be set through setAdapterSafe, which
   * takes the typed adapter that getAdapter casts to.
   */
  @Deprecated
  @Override
  public void setAdapter(RecyclerView.Adapter adapter) {
    throw new UnsupportedOperationException("Use setAdapterSafe()");
  }

  public void setAdapterSafe(ADAPTER_TYPE mcListAdapterBase) {
    super.setAdapter(mcListAdapterBase);
  }
}
