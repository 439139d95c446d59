/*
 * Hosts a swipe-to-refresh list together with an overlay for the empty and error states, and
 * reacts to stream callbacks. Loads start from a pull refresh, from loadPage or from the list's
 * endless scroll. The stream then reports back through onLoadStart, onDataChanged, onEmpty,
 * onError and onLoadEnd. These callbacks switch the footer spinner, move newly loaded items into
 * the adapter and swap the overlay, and the footer spinner is changed only while no pull refresh
 * is running.
 */
package com.zenvovio.android.damobile.view.mc;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zenvovio.android.damobile.R;
import com.zenvovio.android.damobile.adapter.StatefulPagerAdapter;
import com.zenvovio.android.damobile.stream.Stream;
import com.zenvovio.android.damobile.stream.loader.StreamLoader;
import com.zenvovio.android.damobile.view.DASwipeRefreshLayout;
import com.zenvovio.android.damobile.view.ViewState;
import com.zenvovio.android.sdk.utils.DVNTContextUtils;

public abstract class MCListFrameBase extends FrameLayout
  implements SwipeRefreshLayout.OnRefreshListener, StatefulPagerAdapter.PageView, Stream.Notifiable {

  @Bind(R.id.container_swipe_refresh)
  protected DASwipeRefreshLayout refreshLayout;

  @Bind(R.id.state_container)
  FrameLayout stateLayout;

  protected MCListRecyclerView recyclerView;
  private ViewState viewState = new ViewState();
  View stateView;

  public MCListFrameBase(Context context) {
    super(context);
    init(context);
  }

  public MCListFrameBase(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  public abstract MCListRecyclerView createRecyclerView(final Context context);

  public abstract MCListRecyclerView getRecyclerView();

  /**
   * The order matters: inflate before bind, and bind before refreshLayout is used.
   * createRecyclerView runs from the constructor, so subclass field initializers have not run yet
   * when it is called.
   */
  public void init(Context context) {
    inflate(context, R.layout.page_view_section, this);
    ButterKnife.bind(this);

    recyclerView = createRecyclerView(context);

    refreshLayout.addView(recyclerView);
    refreshLayout.setOnRefreshListener(this);
    recyclerView.setNotifiable(this);
  }

  public void loadNextPage() {
    loadPage(false);
  }

  public void loadPage(boolean reload) {
    if (reload) {
      recyclerView.reload();
    } else {
      recyclerView.onLoadMore();
    }
  }

  /**
   * The refresh offset always changes, but the adapter header is updated only if an adapter is
   * already set; a height of 0 means the adapter shows no header.
   */
  public void setScrollUnderSize(int headerHeight) {
    refreshLayout.setProgressViewOffset(headerHeight);
    if (recyclerView != null && recyclerView.getAdapter() != null) {
      recyclerView.getAdapter().setHeaderHeight(headerHeight);
    }
  }

  public void setEmptyMessage(String message) {
    viewState.setEmptyMessage(message);
  }

  public void setState(ViewState.State state, Bundle bundle) {
    viewState.putBundle(state, bundle);
  }

  /**
   * The overlay is always cleared first, so a null state, or a context that is no longer alive,
   * simply leaves the overlay hidden.
   */
  private void setViewState(ViewState.State state) {
    stateLayout.removeAllViews();
    stateLayout.setVisibility(GONE);
    viewState.setState(state);

    if (state == null || DVNTContextUtils.isContextDead(getContext())) {
      return;
    }

    switch (state) {
      case EMPTY:
        stateView = ViewState.Helper.getEmptyView((Activity) getContext(), stateView, this, viewState);
        break;
      case ERROR:
        stateView = ViewState.Helper.getErrorView((Activity) getContext(), stateView, this, viewState);
        break;
    }
    stateLayout.addView(stateView);
    stateLayout.setVisibility(VISIBLE);
  }

  @Override
  public void onRefresh() {
    refreshLayout.setRefreshing(true);
    recyclerView.reload();
  }

  /**
   * loadMore moves the items the stream loaded since the last call into the adapter's count. If
   * that count is still 0 afterwards, onEmpty shows the empty view.
   */
  @Override
  public void onDataChanged() {
    setViewState(null);

    //Set endless scroll loading just if the user isn't pull-loading
    if (!refreshLayout.isRefreshing()) {
      recyclerView.setLoading(false);
    }
    recyclerView.getAdapter().loadMore();

    //Show the empty state if the adapter has no items
    if (recyclerView.getAdapter().getStreamItemCount() <= 0) {
      onEmpty();
    }
  }

  @Override
  public void onEmpty() {
    //Set endless scroll loading just if the user isn't pull-loading
    if (!refreshLayout.isRefreshing()) {
      recyclerView.setLoading(false);
    }
    setViewState(ViewState.State.EMPTY);
  }

  @Override
  public void onLoadStart() {
    //Set endless scroll loading just if the user isn't pull-loading
    if (!refreshLayout.isRefreshing()) {
      recyclerView.setLoading(true);
    }
  }

  /**
   * This ends only a pull refresh; the footer spinner is turned off in onDataChanged, onEmpty and
   * onError instead.
   */
  @Override
  public void onLoadEnd() {
    if (refreshLayout.isRefreshing()) {
      refreshLayout.setRefreshing(false);
    }
  }

  @Override
  public void onError(StreamLoader.ErrorType errorType, String message) {
    //Stop endless scroll loading just if the user isn't pull-loading
    if (!refreshLayout.isRefreshing()) {
      recyclerView.setLoading(false);
    }

    Bundle bundle = new Bundle();
    bundle.putSerializable("state_error", errorType);
    bundle.putString("state_msg", message);
    // The bundle is stored before setViewState so that the error helper, which receives viewState,
    // can read the error type and message from it.
    setState(ViewState.State.ERROR, bundle);
    setViewState(ViewState.State.ERROR);
  }

  @Override
  public Parcelable getPageState() {
    return recyclerView.getLayoutManager().onSaveInstanceState();
  }

  @Override
  public void restorePageState(Parcelable state) {
    recyclerView.getLayoutManager().onRestoreInstanceState(state);
  }

  @Override
  public String getPageTag() {
    return (String) super.getTag();
  }
}
