/*
 * Shows curated modules in a list with pull-to-refresh and endless loading. The page itself acts
 * as the stream's Notifiable, the refresh listener and the load-more listener. getView builds the
 * views, gets the cached module Stream from StreamCacher and fills the adapter from whatever it
 * holds through onDataChanged. Later reads come from a pull to refresh or from TodayScrollListener
 * nearing the list end; they report back to the same callbacks, which show padded loading, empty
 * or error state views on the list and stop the refresh spinner. getView must run before any
 * refresh or load-more call, since those use fields it sets.
 */
package com.zenvovio.android.damobile.util.discovery;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.zenvovio.android.damobile.R;
import com.zenvovio.android.damobile.adapter.TodayAdapter;
import com.zenvovio.android.damobile.stream.Stream;
import com.zenvovio.android.damobile.stream.StreamCacher;
import com.zenvovio.android.damobile.stream.loader.APICuratedModulesLoader;
import com.zenvovio.android.damobile.stream.loader.StreamLoader;
import com.zenvovio.android.damobile.util.SignificantScrollListener;
import com.zenvovio.android.damobile.util.tracking.EventKeys;
import com.zenvovio.android.damobile.util.tracking.EventKeys$Category;
import com.zenvovio.android.damobile.util.tracking.TrackerUtil;
import com.zenvovio.android.damobile.view.DaStateListView;
import com.zenvovio.android.damobile.view.EndlessScrollListener;
import com.zenvovio.android.damobile.view.EndlessScrollOptions;
import com.zenvovio.android.damobile.view.ViewState;
import com.zenvovio.android.damobile.view.swiperefresh.ScrollUnderSwipeRefreshLayout;
import com.zenvovio.android.sdk.api.model.DVNTCuratedModule;

public class DiscoveryTodayPage extends DiscoveryPage implements Stream.Notifiable, ScrollUnderSwipeRefreshLayout.OnRefreshListener, EndlessScrollListener {

    private DaStateListView modulesListView;
    private TodayAdapter adapter;
    private Stream<DVNTCuratedModule> moduleStream;
    /**
     * Loading view built once per getView and reused, so onLoadEnd removes the same instance that
     * onLoadStart added.
     */
    private View loader;
    private ScrollUnderSwipeRefreshLayout refreshLayout;
    /**
     * Holds the load-more threshold from resources and this page as the listener that the scroll
     * listener calls.
     */
    private EndlessScrollOptions endlessScrollOptions;

    public DiscoveryTodayPage(Activity context, String id, String title, String screenName) {
        super(context, id, title, screenName);
    }

    public DiscoveryTodayPage(Activity context, String id, String title, String screenName, boolean defaultPage) {
        super(context, id, title, screenName, defaultPage);
    }

    @Override
    public View getView(ViewGroup container) {
        int readMoreThreshold = getContext().getResources().getInteger(R.integer.torpedo_loadmore_threshold);
        this.endlessScrollOptions = new EndlessScrollOptions(readMoreThreshold, this);

        // Padded once here; padView adds to the existing padding, so padding the same view twice
        // would push its content down twice.
        loader = padView(ViewState.Helper.getLoadingView(getContext(), null, null));

        View todayView = LayoutInflater.from(getContext())
                .inflate(R.layout.discovery_list_today, container, false);

        APICuratedModulesLoader apiloader = new APICuratedModulesLoader();
        apiloader.setLimit(1);
        this.moduleStream = StreamCacher.get(apiloader);

        adapter = new TodayAdapter(getContext());

        modulesListView = (DaStateListView) todayView.findViewById(R.id.list);
        modulesListView.setVerticalScrollBarEnabled(false);
        modulesListView.setAdapter(adapter);
        modulesListView.setOnScrollListener(new TodayScrollListener());
        // Restores the first visible row that the scroll listener saved the last time this stream
        // was shown.
        modulesListView.setSelection(moduleStream.getSavedIndex());

        refreshLayout = (ScrollUnderSwipeRefreshLayout) todayView.findViewById(R.id.refresh_layout);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorScheme(R.color.swipe_refresh_1, R.color.swipe_refresh_2, R.color.swipe_refresh_3, R.color.swipe_refresh_4);
        // Offsets the refresh spinner by the indicator bar height, the same amount that padView
        // adds to the state views.
        refreshLayout.setProgressBarTopOffset((int) getContext().getResources().getDimension(R.dimen.standard_indicator_bar_height));

        // Fills the adapter from items the cached stream already holds; no read starts here, so an
        // empty stream waits for the scroll listener to request a load.
        onDataChanged();

        return todayView;
    }

    @Override
    public void destroy() {
    }

    /**
     * Clears the adapter, then adds every item in the stream.
     */
    @Override
    public void onDataChanged() {
        adapter.clear();
        for (DVNTCuratedModule module : moduleStream.getItems()) {
            adapter.add(module);
        }

        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh() {
        // The spinner is shown before the read and turned off again by onLoadEnd or onError.
        refreshLayout.setRefreshing(true);
        moduleStream.read(getContext(), this, true);
    }

    @Override
    public void onLoadMore() {
        // Called by TodayScrollListener through endlessScrollOptions; it reads with this page as
        // the Notifiable, so results arrive in onDataChanged.
        moduleStream.read(getContext(), this);
    }

    @Override
    public void onEmpty() {
        // The null checks cover callbacks that arrive before getView has built the list.
        if (modulesListView != null) {
            ViewState state = new ViewState();
            state.setState(ViewState.State.EMPTY);

            modulesListView.setStateView(padView(ViewState.Helper.getEmptyView(getContext(), null, null, state)));
        }
    }

    @Override
    public void onLoadStart() {
        if (modulesListView != null) {
            modulesListView.setStateView(loader);
        }
    }

    @Override
    public void onLoadEnd() {
        if (modulesListView != null) {
            modulesListView.removeStateView(loader);
            // Stops the spinner for any finished read, whether it came from a refresh or from
            // paging.
            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onError(StreamLoader.ErrorType errorType, String message) {
        if (modulesListView != null) {
            ViewState state = new ViewState();
            state.setState(ViewState.State.ERROR);
            Bundle error = new Bundle();
            error.putSerializable("state_error", errorType);
            error.putString("state_msg", message);
            state.putBundle(ViewState.State.ERROR, error);

            modulesListView.setStateView(padView(ViewState.Helper.getErrorView(getContext(), null, null, state)));
            refreshLayout.setRefreshing(false);
        }
    }

    private View padView(View view) {
        // Pushes the view's content down by the indicator bar height: a top padding of 8 and a bar
        // height of 48 give 56.
        final int indicatorHeight = (int) getContext().getResources().getDimension(R.dimen.standard_indicator_bar_height);

        view.setPadding(
                view.getPaddingLeft(),
                view.getPaddingTop() + indicatorHeight,
                view.getPaddingRight(),
                view.getPaddingBottom());

        return view;
    }

    private class TodayScrollListener extends SignificantScrollListener {
        static final int TRACKING_MAX_TORPEDO_ROW = 30;
        static final int TRACKING_TORPEDO_ROW_STEP = 5;
        /**
         * Tracks rows 5 through 30 in steps of 5, one step per callback; scrolling straight to row
         * 12 sends 5 now and 10 on the next callback.
         */
        int nextRowToSend = TRACKING_TORPEDO_ROW_STEP;

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }

        @Override
        public void onScroll(AbsListView listView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            if (moduleStream != null) {
                // Has the user scrolled enough to update the torpedo tracks?
                if ((nextRowToSend <= TRACKING_MAX_TORPEDO_ROW) && (firstVisibleItem >= nextRowToSend)) {
                    TrackerUtil.trackScrollEvent(getContext(), EventKeys$Category.CURATED, nextRowToSend, TRACKING_MAX_TORPEDO_ROW);
                    nextRowToSend += TRACKING_TORPEDO_ROW_STEP;
                }

                // Tracking runs before the parent's handling; then the first visible row is saved
                // for getView to restore.
                super.onScroll(listView, firstVisibleItem, visibleItemCount, totalItemCount);
                moduleStream.setSavedIndex(firstVisibleItem);

                // Calls onLoadMore() when the rows left below the visible ones are at most the
                // threshold. For example, total 40, first 30, visible 6 and threshold 5 leaves 4
                // rows, so loading starts.
                if ((totalItemCount - (firstVisibleItem + visibleItemCount)) <= endlessScrollOptions.getThreshold()) {
                    // With an empty list all three counts can be 0, which leaves 0 rows, so the
                    // first load is requested from here.
                    endlessScrollOptions.getListener().onLoadMore();
                }
            }
        }
    }
}
