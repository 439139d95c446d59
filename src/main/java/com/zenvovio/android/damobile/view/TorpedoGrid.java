/*
 * Lays out rows from a Torpedo adapter in a ListView without dividers. A FrameLayout holds the
 * list, inside a pull-to-refresh wrapper when the refreshable attribute is set. Row height, column
 * count, border size and row limit come from layout attributes and are exposed through getters;
 * the grid itself uses only the border size, as list padding. Only a row limit of 0 installs a
 * scroll listener, which sends scroll-depth tracking events and asks for more items near the end
 * at most once per scroll phase. setAdapter restores the adapter's saved scroll position.
 */
package com.zenvovio.android.damobile.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.zenvovio.android.damobile.R;
import com.zenvovio.android.damobile.stream.Stream;
import com.zenvovio.android.damobile.util.SignificantScrollListener;
import com.zenvovio.android.damobile.util.tracking.EventKeys;
import com.zenvovio.android.damobile.util.tracking.TrackerUtil;
import com.zenvovio.android.damobile.view.swiperefresh.ScrollUnderSwipeRefreshLayout;
import com.zenvovio.android.damobile.util.tracking.EventKeys$Category;

public class TorpedoGrid extends FrameLayout {

    private ListView listView;
    private ScrollUnderSwipeRefreshLayout pullToRefreshWrapper;

    /**
     * These four are fixed once in the constructor and never change afterwards.
     */
    private final int rowHeight;
    private final int borderSize;
    private final int maxColumns;
    private final int rowLimit;
    private boolean refreshable;

    /**
     * Without options, the scroll listener still runs its superclass part but neither tracks nor
     * loads.
     */
    private EndlessScrollOptions endlessScrollOptions;
    private RefreshListener refreshListener;

    public TorpedoGrid(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.TorpedoGrid, 0, 0);
        try {
            // Values of R.styleable.TorpedoGrid. getLayoutDimension defaults are raw pixels,
            // and it can also return MATCH_PARENT or WRAP_CONTENT.
            rowHeight = a.getLayoutDimension(R.styleable.TorpedoGrid_lane_height, 100);
            borderSize = a.getLayoutDimension(R.styleable.TorpedoGrid_border_size, 4);
            maxColumns = a.getInt(R.styleable.TorpedoGrid_max_columns, 2);
            rowLimit = a.getInt(R.styleable.TorpedoGrid_row_limit, 2);
            refreshable = a.getBoolean(R.styleable.TorpedoGrid_refreshable, false);
        } finally {
            a.recycle();
        }

        listView = new ListView(context);
        // Dividers are removed so that rows sit flush; spacing comes only from the border padding.
        listView.setDividerHeight(0);
        listView.setDivider(null);
        // The same border goes on all four sides of the list.
        listView.setPadding(borderSize, borderSize, borderSize, borderSize);
        listView.setVerticalScrollBarEnabled(false);

        if (refreshable) {
            pullToRefreshWrapper = new ScrollUnderSwipeRefreshLayout(context);
            pullToRefreshWrapper.addView(listView);
            this.addView(pullToRefreshWrapper);
            addPullToRefreshBehavior();
        } else {
            // A non-refreshable list fills this layout directly; a refreshable one fills the
            // wrapper instead.
            this.addView(listView, new LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT));
        }

        // Only a row limit of 0 installs the scroll listener; any other limit gets neither
        // onLoadMore nor scroll tracking.
        if (rowLimit == 0)
            addEndlessScrollBehavior();
        addTouchBehavior();
    }

    public void setRefreshScrollUnderSize(int sizeDifference) {
        // Only a refreshable grid has a wrapper; on other grids the call logs an error and does
        // nothing.
        if (pullToRefreshWrapper == null)
            Log.e("TorpedoGrid", "Cannot set a refresh scroll under offset for a non-refreshable torpedo grid.");
        else
            pullToRefreshWrapper.setProgressBarTopOffset(sizeDifference);
    }

    //region Endless Scroll
    private void addEndlessScrollBehavior() {
        listView.setOnScrollListener(new TorpedoScrollListener());
    }

    private class TorpedoScrollListener extends SignificantScrollListener {

        /**
         * Tracking fires at rows 15, 30, 45, 60, 75 and 90, so at most six events for the life of
         * the listener.
         */
        static final int TRACKING_TORPEDO_ROW_STEP = 15;
        static final int TRACKING_MAX_TORPEDO_ROW = 90;

        boolean doScroll = true;
        /**
         * Never reset, so each threshold is reported only once per grid even after scrolling back
         * up.
         */
        int nextRowToSend = TRACKING_TORPEDO_ROW_STEP;

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // Any scroll state change re-arms the listener, so onLoadMore fires at most once per
            // drag or fling phase.
            doScroll = true;
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            if (listView.getAdapter() == null) return;

            // doScroll also gates the superclass call, so bar handling pauses too after a load
            // request.
            if (doScroll) {

                super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);

                if (endlessScrollOptions != null) {

                    // Only one step is sent per callback. For example, a jump to row 50 sends 15
                    // now and then 30 and 45 on later callbacks.
                    if (nextRowToSend <= TRACKING_MAX_TORPEDO_ROW && firstVisibleItem >= nextRowToSend) {
                        // The grid's context must be an Activity, or this cast fails.
                        TrackerUtil.trackScrollEvent((Activity) getContext(), TrackerUtil.defaultCategory, nextRowToSend, TRACKING_MAX_TORPEDO_ROW);
                        nextRowToSend += TRACKING_TORPEDO_ROW_STEP;
                    }

                    if (totalItemCount - (firstVisibleItem + visibleItemCount) <= endlessScrollOptions.getThreshold()) {
                        endlessScrollOptions.getListener().onLoadMore();
                        // Suppresses the superclass, tracking and onLoadMore until the next state
                        // change.
                        doScroll = false;
                    }
                }
            }
        }
    }

    //endregion

    //region Pull to Refresh
    private void addPullToRefreshBehavior() {
        pullToRefreshWrapper.setOnRefreshListener(new ScrollUnderSwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Like the comments list, the listener runs synchronously, and the finally block
                // clears the spinner even if it throws.
                if (refreshListener != null) {
                    pullToRefreshWrapper.setRefreshing(true);
                    try {
                        refreshListener.onRefresh();
                    } finally {
                        pullToRefreshWrapper.setRefreshing(false);
                    }
                }
            }
        });
        pullToRefreshWrapper.setColorScheme(
                R.color.swipe_refresh_1,
                R.color.swipe_refresh_2,
                R.color.swipe_refresh_3,
                R.color.swipe_refresh_4
        );
    }
    //endregion

    //region Touch
    private void addTouchBehavior() {
    }
    //endregion

    //region Setters

    public void setEndlessScrollOptions(int threshold, EndlessScrollListener listener) {
        // Unlike the comments list, this does not install a scroll listener; loading only happens
        // when the row limit is 0.
        this.endlessScrollOptions = new EndlessScrollOptions(threshold, listener);
    }

    public void setRefreshListener(RefreshListener listener) {
        this.refreshListener = listener;
    }

    //endregion

    //region Getters

    public int getRowHeight() {
        return rowHeight;
    }

    public int getMaxColumns() {
        return maxColumns;
    }

    public int getBorderSize() {
        return borderSize;
    }

    public int getRowLimit() {
        return rowLimit;
    }

    //endregion

    public boolean isRefreshable() {
        return refreshable;
    }

    /**
     * The adapter must not be null; the list jumps to the position that the adapter reports.
     */
    public void setAdapter(Torpedo adapter) {
        listView.setAdapter(adapter);
        listView.setSelection(adapter.getCurrentPosition());
    }

    public void backToTop() {
        // Scrolls to the first item after any header views.
        listView.setSelectionAfterHeaderView();
    }

    public interface Torpedo extends ListAdapter, Stream.Notifiable {
        // Position the list is scrolled to when the adapter is set
        int getCurrentPosition();
    }
}
