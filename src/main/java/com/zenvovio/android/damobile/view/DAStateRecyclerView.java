/*
 * Combines a RecyclerView and a swipe-to-refresh layout into a list that loads its items from the
 * adapter's stream and swaps in loading, empty and error placeholders as the stream reports
 * progress. Progress comes back through the Stream.Notifiable callbacks, which update viewState
 * and hand a state view to the adapter. Reads are started by setAdapter, by refresh, by
 * pull-to-refresh through onRefresh and by the endless-scroll listener through onLoadMore. Most
 * calls do nothing until an adapter is set, and the placeholder callbacks need the view's context
 * to be an Activity.
 */
package com.zenvovio.android.damobile.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zenvovio.android.damobile.R;
import com.zenvovio.android.damobile.adapter.recyclerview.DAStateRecyclerViewAdapter;
import com.zenvovio.android.damobile.stream.Stream;
import com.zenvovio.android.damobile.stream.loader.StreamLoader;
import com.zenvovio.android.damobile.util.scrolling.RecyclerViewEndlessScrollListener;
import com.zenvovio.android.damobile.util.scrolling.RecyclerViewSignificantScrollListener;
import com.zenvovio.android.sdk.utils.DVNTContextUtils;

public class DAStateRecyclerView extends FrameLayout implements SwipeRefreshLayout.OnRefreshListener,
                                                                    Stream.Notifiable,
                                                                    EndlessScrollListener {

    /**
     * Filled by ButterKnife.bind in the constructor, as is refreshLayout; both are null before
     * that call.
     */
    @Bind(R.id.view_recyclerview_state_recyclerview) RecyclerView recyclerView;

    protected DAStateRecyclerViewAdapter adapter;
    @Bind(R.id.view_recyclerview_state_refresh) DASwipeRefreshLayout refreshLayout;
    /**
     * scrollListener holds the caller's listener and endlessScrollListener the one built here;
     * each is kept so it can be removed before a replacement is added.
     */
    private RecyclerView.OnScrollListener scrollListener, endlessScrollListener;
    protected RecyclerView.OnScrollListener significantScrollListener;

    private View stateView, emptyStateView;
    /**
     * A false value skips exactly one onLoadStart call, then resets itself to true.
     */
    private boolean showLoading = true;
    /**
     * Mirrors whether significantScrollListener is attached; it starts true because the
     * constructor attaches it.
     */
    private boolean significantScrollEnabled = true;
    protected ViewState viewState = new ViewState();

    public DAStateRecyclerView(Context context) {
        this(context, null);
    }

    public DAStateRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DAStateRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(context).inflate(R.layout.view_recyclerview_state, this, true);
        // Must follow the inflate so the bound child views exist, since the lines below use them.
        ButterKnife.bind(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        significantScrollListener = new RecyclerViewSignificantScrollListener();
        recyclerView.addOnScrollListener(significantScrollListener);

        // Pull-to-refresh stays off until a non-null listener arrives through setOnRefreshListener
        // or enableRefresh.
        refreshLayout.setEnabled(false);
        setProgressViewOffset(0);
    }

    public void setProgressViewOffset(int offset) {
        refreshLayout.setProgressViewOffset(offset);
    }

    public RecyclerView.Adapter getAdapter() {
        return recyclerView.getAdapter();
    }

    public void refresh(boolean showLoadingState) {
        if(adapter == null) {
            return;
        }

        // A false value suppresses the loading placeholder for the read started below, leaving the
        // refresh spinner as the only indicator.
        showLoading = showLoadingState;

        adapter.reset();
        adapter.getStream().read(getContext(), this, true);
    }

    @Override
    public void onLoadMore() {
        // Called by the endless-scroll listener; no read starts once the context is reported dead.
        if (DVNTContextUtils.isContextDead(getContext())) {
            return;
        }

        if(adapter == null) {
            return;
        }

        adapter.getStream().read(getContext(), this);
    }

    public void addHeaderView(View v) {
        if(adapter != null) {
            adapter.addHeaderView(v);
        }
    }

    public void addFooterView(View footerView) {
        if(adapter != null) {
            adapter.addFooterView(footerView);
        }
    }

    /**
     * Unlike the methods around it this has no null check, so an adapter must already be set.
     */
    public int getHeaderItemCount() {
        return adapter.getHeaderCount();
    }

    public void clearHeaderViews() {
        if(adapter != null) {
            adapter.clearHeaderViews();
        }
    }

    public void setStateView(View child) {
        if(adapter != null) {
            adapter.setStateView(child);
        }
    }

    public void setAdapter(DAStateRecyclerViewAdapter adapter) {
        // Headers, footers and the state view are stripped from the outgoing adapter before the
        // new one replaces it.
        if(this.adapter != null) {
            this.adapter.clearFooterViews();
            this.adapter.clearHeaderViews();
            this.adapter.removeStateView();
        }

        this.adapter = adapter;
        recyclerView.setAdapter(adapter);
        // An empty new adapter either starts the first read or, when its stream has nothing more,
        // shows the empty state straight away.
        if(adapter.isEmptyAndReset()) {
            if(adapter.getStream().hasMore()) {
                adapter.getStream().read(getContext(), this, true);
            } else {
                onEmpty();
            }
        }
    }

    public void enableEndlessScroll() {
        setEndlessScrollListener(3);
    }

    public void setEmptyStateView(View v) {
        emptyStateView = v;
    }

    public void setEndlessScrollListener(int numOfEndlessScrollItemsBuffer) {
        if(endlessScrollListener != null) {
            recyclerView.removeOnScrollListener(endlessScrollListener);
        }

        // Passing this makes the new listener call back into onLoadMore; a buffer of 3 is what
        // enableEndlessScroll uses.
        EndlessScrollOptions options =
                new EndlessScrollOptions(numOfEndlessScrollItemsBuffer, this);

        endlessScrollListener = new RecyclerViewEndlessScrollListener(options);

        recyclerView.addOnScrollListener(endlessScrollListener);
    }

    public void setOnScrollListener(RecyclerView.OnScrollListener onScrollListener) {
        if(this.scrollListener != null) {
            recyclerView.removeOnScrollListener(this.scrollListener);
        }

        this.scrollListener = onScrollListener;
        recyclerView.addOnScrollListener(this.scrollListener);
    }

    public void enableRefresh() {
        setOnRefreshListener(this);
    }

    public void setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener onRefreshListener) {
        refreshLayout.setEnabled(onRefreshListener != null);
        refreshLayout.setOnRefreshListener(onRefreshListener);
    }

    public void scrollToPosition(int index) {
        recyclerView.scrollToPosition(index);
    }

    public void addItemDecoration(RecyclerView.ItemDecoration itemDecoration) {
        recyclerView.addItemDecoration(itemDecoration);
    }

    public void setSignificantScrollEnabled(boolean enabled) {
        // The flag prevents adding the same listener twice or removing one that is not attached;
        // the two conditions exclude each other, so at most one branch runs.
        if(enabled && !significantScrollEnabled) {
            recyclerView.addOnScrollListener(significantScrollListener);
            significantScrollEnabled = true;
        } if(!enabled && significantScrollEnabled) {
            recyclerView.removeOnScrollListener(significantScrollListener);
            significantScrollEnabled = false;
        }
    }

    public void setEmptyMessage(int resId) {
        viewState.setEmptyMessageRes(resId);
    }

    public void setEmptyMessage(String message) {
        viewState.setEmptyMessage(message);
    }

    @Override
    public void onDataChanged() {
        if(adapter == null) {
            return;
        }

        // Clears any loading, empty or error placeholder before new items are shown.
        setStateView(null);

        // With no stream items, for example right after a reset, the list is scrolled back to the
        // top.
        if(adapter.getStreamItemCount() <= 0 &&
                recyclerView != null &&
                recyclerView.getLayoutManager() != null) {

            recyclerView.getLayoutManager().scrollToPosition(0);
        }

        adapter.notifyNewItems();
    }

    @Override
    public void onEmpty() {
        viewState.setState(ViewState.State.EMPTY);
        // A caller-supplied empty view takes precedence; otherwise the helper builds one from
        // viewState, given the previous state view.
        if(emptyStateView != null) {
            stateView = emptyStateView;
            setStateView(emptyStateView);
        } else {
            stateView = ViewState.Helper.getEmptyView((Activity) getContext(), stateView, this, viewState);
            setStateView(stateView);
        }
    }

    @Override
    public void onLoadStart() {
        if(showLoading) {
            viewState.setState(ViewState.State.LOADING);
            stateView = ViewState.Helper.getLoadingView((Activity) getContext(), stateView, this);
            setStateView(stateView);
        } else {
            // Consumes the one-time skip set by refresh(false), so the next read shows the loading
            // placeholder again.
            showLoading = true;
        }
    }

    @Override
    public void onLoadEnd() {
        if(refreshLayout != null) {
            // Ends the pull-to-refresh spinner after any read, whether or not a swipe started it.
            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onError(StreamLoader.ErrorType error, String message) {
        // Error type and message are stored on viewState under ERROR before viewState is passed to
        // the helper that builds the error view.
        Bundle b = new Bundle();
        b.putSerializable("state_error", error);
        b.putString("state_msg", message);
        viewState.setState(ViewState.State.ERROR);
        viewState.putBundle(ViewState.State.ERROR, b);

        stateView = ViewState.Helper.getErrorView((Activity) getContext(), stateView, this, viewState);
        setStateView(stateView);
    }

    @Override
    public void onRefresh() {
        // A swipe refresh reloads without the loading placeholder, since the spinner already shows
        // progress.
        refresh(false);
    }
}
