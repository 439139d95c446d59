/*
 * A refreshable, endlessly scrolling list of watchers with two modes chosen by username. A null
 * username gives the signed-in user's manage page: it uses the empty-state panel, filters the
 * cached stream with WatcherFilter and FriendFilter, adds a recommendation header, and starts
 * loading at once. A non-null username gives another user's profile: it uses a text empty state,
 * filters with WatcherFilter only, and adds a placeholder footer. The watch-state listener and the
 * event source are passed straight to the WatchersAdapter. onRefresh rebuilds the header on each
 * manage-page refresh.
 */
package com.zenvovio.android.damobile.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenvovio.android.damobile.R;
import com.zenvovio.android.damobile.adapter.recyclerview.WatchersAdapter;
import com.zenvovio.android.damobile.fragment.UserProfileFragment;
import com.zenvovio.android.damobile.stream.FilteredStream;
import com.zenvovio.android.damobile.stream.StreamCacher;
import com.zenvovio.android.damobile.stream.filter.FriendFilter;
import com.zenvovio.android.damobile.stream.filter.WatcherFilter;
import com.zenvovio.android.damobile.stream.loader.StreamLoader;
import com.zenvovio.android.damobile.util.OnWatchRecoClickListener;
import com.zenvovio.android.damobile.util.UserUtils;
import com.zenvovio.android.damobile.util.UserWatchStateChangeListener;
import com.zenvovio.android.sdk.api.model.DVNTFriend;
import com.zenvovio.android.sdk.utils.DVNTContextUtils;

public class WatchersListLayout extends DAStateRecyclerView {

    private String username;

    private OnWatchRecoClickListener recoClickListener;

    WatchersListLayout(Context context,
                       String username,
                       StreamLoader<DVNTFriend> loader,
                       OnWatchRecoClickListener recoClickListener) {
        super(context);

        setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        // The same horizontal margin is used on both sides. getDimension returns a float, which
        // the cast truncates to whole pixels.
        setPadding((int) this.getResources().getDimension(R.dimen.activity_horizontal_margin), 0, (int) this.getResources().getDimension(R.dimen.activity_horizontal_margin), 0);

        this.recoClickListener = recoClickListener;

        setEndlessScrollListener(8);

        enableRefresh();
        this.username = username;

        // With no username this is the manage page, which gets the full panel. The reco listener
        // is passed on only when one was supplied; otherwise the panel navigates by itself.
        if (username == null) {
            WatchPageEmptyStateView emptyState = new WatchPageEmptyStateView(context, WatchPageEmptyStateView$State.MANAGE_PAGE);
            if (this.recoClickListener != null) {
                emptyState.setOnWatchRecoClickListener(this.recoClickListener);
            }
            setEmptyStateView(emptyState);
        } else {
            // On a profile, the empty text reads as the username followed by the "no watchers"
            // description.
            ViewState.Helper.setStateFor(viewState,
                    username,
                    getContext().getString(R.string.user_profile_no_watchers_title),
                    username + " " + getContext().getString(R.string.user_profile_no_watchers_description));
        }

        FilteredStream<DVNTFriend> stream;

        // The manage page adds FriendFilter on top of WatcherFilter. A profile shows every watcher
        // that WatcherFilter lets through.
        if (username == null) {
            stream = new FilteredStream<>(StreamCacher.get(loader), new WatcherFilter(), new FriendFilter());
        } else {
            stream = new FilteredStream<>(StreamCacher.get(loader), new WatcherFilter());
        }

        setAdapter(new WatchersAdapter(stream));

        if (username == null) {
            addHeaderView(context);
            // Only the manage page starts a load here. A profile list does not call refresh in
            // this constructor.
            refresh(true);
        } else {
            addFooterView(UserProfileFragment.createPlaceholderView(context));
        }
    }

    public void setUserWatchStateChangeListener(UserWatchStateChangeListener stateChangeListener) {
        // Both setters do nothing if no adapter is attached. The constructor always attaches a
        // WatchersAdapter.
        if (getAdapter() != null) {
            getAdapter().setWatchStateListener(stateChangeListener);
        }
    }

    public void setEventSource(String eventSource) {
        if (getAdapter() != null) {
            getAdapter().setEventSource(eventSource);
        }
    }

    private void addHeaderView(Context context) {
        // The header is added only when at least one watcher is counted. For example, a
        // watcherCount of 0 leaves the list with no header.
        if (!DVNTContextUtils.isContextDead(context) && UserUtils.watcherCount > 0) {
            View view = LayoutInflater.from(context)
                    .inflate(R.layout.watch_reco_list_item, this, false);

            // Clicks are forwarded to the reco listener and do nothing when none was given.
            view.setOnClickListener(v -> onHeaderClick(v));

            addHeaderView(view);
        }
    }

    final void onHeaderClick(View v) {
        if (recoClickListener != null) {
            recoClickListener.onWatchRecoClick();
        }
    }

    /**
     * The cast assumes the adapter is a WatchersAdapter, as the constructor sets it. Any other
     * adapter type would throw here.
     */
    @Override
    public WatchersAdapter getAdapter() {
        return (WatchersAdapter) super.getAdapter();
    }

    @Override
    public void onRefresh() {
        // On a pull to refresh of the manage page the header views are cleared and the header is re-added before the base
        // class finishes the refresh. This way the header reflects the current watcherCount.
        if (username == null) {
            clearHeaderViews();
            addHeaderView(getContext());
        }
        // The base refresh runs only after the header has been rebuilt.
        super.onRefresh();
    }
}
