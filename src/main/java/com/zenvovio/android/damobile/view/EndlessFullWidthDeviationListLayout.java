/*
 * Full-screen swipe-refresh container holding a list of deviations, acting as its own load-more,
 * refresh and stream listener. The constructor builds the list, attaches the scroll and refresh
 * listeners, gets the stream, sets the adapter and starts the first read. Stream callbacks then
 * refresh the adapter and swap a single footer in the list between loading, empty and error views.
 * The list and adapter must both be in place before the read at the end of the constructor,
 * because its callbacks use them.
 */
package com.zenvovio.android.damobile.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.zenvovio.android.damobile.R;
import com.zenvovio.android.damobile.adapter.DeviationsFullWidthAdapter;
import com.zenvovio.android.damobile.stream.Stream;
import com.zenvovio.android.damobile.stream.StreamCacher;
import com.zenvovio.android.damobile.stream.loader.StreamLoader;
import com.zenvovio.android.damobile.util.SignificantScrollListener;
import com.zenvovio.android.damobile.view.swiperefresh.ScrollUnderSwipeRefreshLayout;
import com.zenvovio.android.sdk.api.model.DVNTDeviationInfo;

/**
 * This is a hardcoded list screen for drawing deviations in a list and with the
 * possibility of pull-to-refresh and endless scroll functionality
 */
public class EndlessFullWidthDeviationListLayout extends ScrollUnderSwipeRefreshLayout
  implements EndlessScrollListener, ScrollUnderSwipeRefreshLayout.OnRefreshListener, Stream.Notifiable {

    /**
     * Assigned once in the constructor, after the stream it wraps has been obtained.
     */
    private final DeviationsFullWidthAdapter adapter;
    /**
     * Field initializers run after super(context) returns, so resources are available and the
     * threshold is set before the constructor body uses it.
     */
    int readMoreThreshold = getResources().getInteger(R.integer.torpedo_loadmore_threshold);
    private DaStateListView listView;
    private EndlessScrollOptions endlessScrollOptions;
    /**
     * The footer currently shown; onLoadEnd removes it through the list view.
     */
    private View stateView;
    private Stream<DVNTDeviationInfo> stream;

    public EndlessFullWidthDeviationListLayout(Context context, StreamLoader<DVNTDeviationInfo> loader) {
        super(context);

        // Pairs the threshold with this layout as listener, so the scroll listener ends up calling
        // this class's onLoadMore.
        this.endlessScrollOptions = new EndlessScrollOptions(readMoreThreshold, this);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        listView = new DaStateListView(context);
        listView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // No divider, a transparent selector and no scrollbar leave only the adapter's rows
        // visible.
        listView.setDivider(null);
        listView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        listView.setVerticalScrollBarEnabled(false);
        addView(listView);


        // Uses this layout's endless-scroll options, which call back into onLoadMore below.
        listView.setOnScrollListener(new FullWidthScrollListener());

        // Set refresh listener
        setOnRefreshListener(this);
        // Set refresh style
        setColorScheme(R.color.swipe_refresh_1, R.color.swipe_refresh_2, R.color.swipe_refresh_3, R.color.swipe_refresh_4);

        stream = StreamCacher.get(loader);
        adapter = new DeviationsFullWidthAdapter(getContext(), stream);

        // Going through DaStateListView's setAdapter here lets the state footers added by later
        // callbacks attach to the list.
        listView.setAdapter(adapter);

        // Passing this as the Notifiable routes the load callbacks below to this layout.
        stream.read(getContext(), this);
    }

    @Override
    public void onLoadMore() {
        stream.read(getContext(), this);
    }

    @Override
    public void onDataChanged() {
        // The adapter reads from the same stream, so a change notification is enough to show new
        // items.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onEmpty() {
        if (listView != null) {
            ViewState viewState = new ViewState();
            // Setting a new state view drops whichever footer was shown before, such as the
            // loading view.
            stateView = ViewState.Helper.getEmptyView((Activity) getContext(), null, null, viewState);
            listView.setStateView(stateView);

        }
    }

    @Override
    public void onLoadStart() {
        if (listView != null) {
            stateView = ViewState.Helper.getLoadingView((Activity) getContext(), null, null);
            listView.setStateView(stateView);
        }
    }

    @Override
    public void onLoadEnd() {
        // Clears the pull indicator after both refresh reads and ordinary reads.
        setRefreshing(false);
        if (listView != null) {
            listView.removeStateView(stateView);
        }
    }

    @Override
    public void onError(StreamLoader.ErrorType errorType, String message) {
        setRefreshing(false);
        if (listView != null) {
            ViewState viewState = new ViewState();
            viewState.setState(ViewState.State.ERROR);
            // The error type and message travel to the error view in a bundle under the keys
            // state_error and state_msg.
            Bundle data = new Bundle();
            data.putSerializable("state_error", errorType);
            data.putString("state_msg", message);
            viewState.putBundle(ViewState.State.ERROR, data);
            stateView = ViewState.Helper.getErrorView((Activity) getContext(), null, null, viewState);
            listView.setStateView(stateView);
        }
    }

    /**
     * The refreshing indicator is cleared when loading ends, or here if the read throws.
     */
    @Override
    public void onRefresh() {
        setRefreshing(true);
        try {
            // The refresh read uses the same stream and listener as load-more, with true as the
            // only difference.
            stream.read(getContext(), this, true);
        } catch (RuntimeException e) {
            setRefreshing(false);
            throw e;
        }
    }

    private class FullWidthScrollListener extends SignificantScrollListener {

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // The scroll listener is attached before the adapter is set, so this check skips any
            // callbacks that arrive before then.
            if (listView.getAdapter() != null) {
                // The event goes to SignificantScrollListener first, before the remaining-items
                // check.
                super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);

                // Counts the items below the viewport. For example, 50 total with 30 first and 12
                // visible gives 8. With a threshold of 10 that triggers onLoadMore, and this repeats
                // on every scroll callback while inside that range.
                int limit = totalItemCount - (firstVisibleItem + visibleItemCount);
                if (limit <= endlessScrollOptions.getThreshold()) {
                    endlessScrollOptions.getListener().onLoadMore();
                }
            }
        }
    }

}
