/*
 * Shows the watch feed as a paged recycler list over a cached stream, with a post-status header,
 * pull-to-refresh and endless scrolling. onCreateView builds the adapter from StreamCacher's
 * stream, adds the header once, and starts a load only when the stream is empty but has more.
 * Every reload goes through refreshFeed, which clears the public static shouldRefresh flag;
 * setting that flag makes the next onResume rebuild the empty state and reload. While resumed, the
 * fragment sets TrackerUtil.defaultCategory to WATCH_FEED, and it clears it again on pause.
 */
package com.zenvovio.android.damobile.fragment;

import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zenvovio.android.damobile.R;
import com.zenvovio.android.damobile.activity.BaseActivity;
import com.zenvovio.android.damobile.activity.HomeActivity;
import com.zenvovio.android.damobile.activity.MainTab;
import com.zenvovio.android.damobile.activity.SubmitActivity;
import com.zenvovio.android.damobile.activity.UserSettingsActivity;
import com.zenvovio.android.damobile.adapter.recyclerview.WatchFeedAdapter;
import com.zenvovio.android.damobile.stream.Stream;
import com.zenvovio.android.damobile.stream.StreamCacheStrategy;
import com.zenvovio.android.damobile.stream.StreamCacher;
import com.zenvovio.android.damobile.stream.loader.APIWatchFeedLoader;
import com.zenvovio.android.damobile.util.ActivityRequestCodes;
import com.zenvovio.android.damobile.util.NavigationUtils;
import com.zenvovio.android.damobile.util.UserUtils;
import com.zenvovio.android.damobile.util.scrolling.LinearViewEventScrollListener;
import com.zenvovio.android.damobile.util.submit.SubmitType;
import com.zenvovio.android.damobile.util.tracking.EventKeys;
import com.zenvovio.android.damobile.util.tracking.TrackerUtil;
import com.zenvovio.android.damobile.util.tracking.pacaya.MobileLava;
import com.zenvovio.android.damobile.util.tracking.pacaya.UxTopicEventCreator;
import com.zenvovio.android.damobile.view.DAStateRecyclerView;
import com.zenvovio.android.damobile.view.UserAvatar;
import com.zenvovio.android.damobile.view.WatchPageEmptyStateView;
import com.zenvovio.android.sdk.api.DVNTAsyncAPI;
import com.zenvovio.android.sdk.api.model.DVNTFeedItem;
import com.zenvovio.android.sdk.utils.DVNTContextUtils;
import com.zenvovio.android.damobile.util.tracking.EventKeys$Category;
import com.zenvovio.android.damobile.util.scrolling.LinearViewEventScrollListener$LinearScrollEventListener;
import com.zenvovio.android.damobile.view.WatchPageEmptyStateView$State;

public class WatchFeedFragment extends HomeBaseFragment implements SwipeRefreshLayout.OnRefreshListener, LinearViewEventScrollListener$LinearScrollEventListener {

    @Bind(R.id.recyclerview) DAStateRecyclerView recyclerView;

    /**
     * Assigned only when the header is created below, so it can be null; onUserInfoLoaded checks
     * for that.
     */
    UserAvatar userAvatar;

    /**
     * Static, so it is shared by every instance and outlives view recreation.
     */
    public static boolean shouldRefresh = false;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View view = inflater.inflate(R.layout.fragment_watch_feed, container, false);

        ButterKnife.bind(this, view);

        // The stream comes from StreamCacher, so it may already hold items; the check further down
        // reloads only when it is empty.
        Stream<DVNTFeedItem> stream = StreamCacher.get(
                 new APIWatchFeedLoader(),
                StreamCacheStrategy.BROWSE_PAGE
        );
        final WatchFeedAdapter adapter = new WatchFeedAdapter(stream);
        setupEmptyStateView();
        recyclerView.setAdapter(adapter);
        // Guards against adding a second header to the list.
        if (recyclerView.getHeaderItemCount() == 0) {
            ViewGroup header = (ViewGroup) inflater.inflate(R.layout.header_post_status, recyclerView, false);
            header.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    TrackerUtil.trackCategoryEvent(getActivity(), EventKeys$Category.WATCH_FEED, "tap_post_status");
                    // Started from the fragment with request code 101, so the result comes back to
                    // this fragment rather than only to the activity.
                    startActivityForResult(new SubmitActivity.IntentBuilder()
                            .withMode(SubmitType.STATUS.getApiName())
                            .createIntent(getActivity()), 101);
                }
            });
            recyclerView.addHeaderView(header);
            userAvatar = (UserAvatar) ButterKnife.findById(header, R.id.user_avatar);
        }
        recyclerView.setOnRefreshListener(this);
        recyclerView.enableEndlessScroll();
        recyclerView.setOnScrollListener(new LinearViewEventScrollListener(this));

        MobileLava.getInstance().track(new UxTopicEventCreator().withSection("watch").build());

        // A fresh stream with size 0 and hasMore true triggers a refresh with the loading
        // indicator; a stream that already has, say, 20 items is shown as it is.
        if (stream.hasMore() && stream.size() == 0) {
            refreshFeed(true);
        }

        // The action bar shows the home_header custom view in place of a title.
        setupToolbar();
        ((BaseActivity)getActivity()).getSupportActionBar().setDisplayShowCustomEnabled(true);
        ((BaseActivity)getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(false);
        ((BaseActivity)getActivity()).getSupportActionBar().setCustomView(R.layout.home_header);

        return view;
    }

    @Override
    public boolean isBackPressHandled() {
        // Back is intercepted only while the fragment is resumed; otherwise false lets the caller
        // handle it, and when resumed the result of openHomeDiscovery decides.
        if (!isResumed()) {
            return false;
        }
        return NavigationUtils.openHomeDiscovery(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        if (shouldRefresh) {
            setupEmptyStateView();
            refreshFeed(true);
        }
        TrackerUtil.defaultCategory = EventKeys$Category.WATCH_FEED;
    }

    @Override
    public void onPause() {
        super.onPause();
        TrackerUtil.defaultCategory = null;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Without a user session, no items are added at all.
        if (DVNTAsyncAPI.isUserSession(getActivity())) {
            setupOptionsMenu(menu, inflater);
            inflater.inflate(R.menu.watch_feed, menu);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.edit_settings:
                // The settings item opens feed management, but the selection still falls through
                // to super, whose return value is reported.
                onFavouriteChanged();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    protected void onFavouriteChanged() {
        TrackerUtil.trackEvent(getActivity(), "open_manage_watchfeed");
        getActivity().startActivityForResult(UserSettingsActivity.createIntent(getActivity(), true), ActivityRequestCodes.REQUEST_SETTINGS);
    }



    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    protected MainTab getBottomBarButton() {
        return MainTab.HOME;
    }

    @Override
    public void onUserInfoLoaded() {
        super.onUserInfoLoaded();

        // Only set up when this fragment created the header.
        if (userAvatar != null) {
            userAvatar.setup(getActivity());
        }
    }

    @Override
    public void onFeedSettingsUpdated() {
        // The settings result can arrive after the activity has died, so the toast and reload are
        // skipped then.
        if (DVNTContextUtils.isContextDead(getActivity())) {
            return;
        }
        Toast.makeText(getActivity(), R.string.watchfeed_updated, Toast.LENGTH_SHORT).show();
        refreshFeed(true);
    }

    @Override
    public void onRefresh() {
        // A swipe refresh passes false, while the initial load, onResume and onFeedSettingsUpdated
        // pass true.
        refreshFeed(false);
    }

    public void refreshFeed(boolean showLoading) {
        // Clearing the flag here means a pending onResume reload is dropped once any refresh has
        // run.
        shouldRefresh = false;
        // Every refresh also evicts the HORIZONTAL_TORPEDO cache strategy before the recycler
        // reloads.
        StreamCacher.evictStrategy(StreamCacheStrategy.HORIZONTAL_TORPEDO);
        recyclerView.refresh(showLoading);
    }

    @Override
    public void onPageRequested(int page, int resultsCount) {
        TrackerUtil.trackScrollEvent(getActivity(), EventKeys$Category.WATCH_FEED, page, resultsCount);
    }

    private void setupEmptyStateView() {
        // For example, a watcherCount of 3 gives the WATCH_PAGE empty state, while 0 or a negative
        // count gives WATCH_PAGE_ZERO_WATCHER.
        if (UserUtils.watcherCount > 0) {
            recyclerView.setEmptyStateView(new WatchPageEmptyStateView(getActivity(), WatchPageEmptyStateView$State.WATCH_PAGE));
        } else {
            recyclerView.setEmptyStateView(new WatchPageEmptyStateView(getActivity(), WatchPageEmptyStateView$State.WATCH_PAGE_ZERO_WATCHER));
        }
    }
}
