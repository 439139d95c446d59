/*
 * Shows one discovery feed as an endless, pull-to-refresh grid of deviations fed by a cached
 * stream. createLoader picks a stream loader from loaderClass, and the loader is the key for
 * StreamCacher, so a page rebuilt with the same query and settings reuses the stream it already
 * has. createView then either inflates a fresh layout and adapter or reattaches the surviving
 * adapter to the cached stream. It also wires loading of further pages on scroll, refresh and
 * optional scroll tracking. destroy drops the layout and adapter, so the next createView builds
 * both again.
 */
package com.zenvovio.android.damobile.util.discovery.pages;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenvovio.android.damobile.R;
import com.zenvovio.android.damobile.stream.Stream;
import com.zenvovio.android.damobile.stream.StreamCacheStrategy;
import com.zenvovio.android.damobile.stream.StreamCacher;
import com.zenvovio.android.damobile.stream.loader.APIBrowseHotLoader;
import com.zenvovio.android.damobile.stream.loader.APIBrowseNewestLoader;
import com.zenvovio.android.damobile.stream.loader.APIBrowsePopularLoader;
import com.zenvovio.android.damobile.stream.loader.APIBrowseUndiscoveredLoader;
import com.zenvovio.android.damobile.stream.loader.StreamLoader;
import com.zenvovio.android.damobile.util.discovery.DiscoveryPageInfo;
import com.zenvovio.android.damobile.util.torpedo.TorpedoAdapter;
import com.zenvovio.android.damobile.util.torpedo.TorpedoItemDecoration;
import com.zenvovio.android.damobile.util.torpedo.TorpedoLayout;
import com.zenvovio.android.damobile.util.torpedo.TorpedoRecyclerView;
import com.zenvovio.android.damobile.util.torpedo.TorpedoUtils.TorpedoEndlessScrollListener;
import com.zenvovio.android.damobile.util.torpedo.TorpedoUtils.TorpedoNotifiable;
import com.zenvovio.android.damobile.util.torpedo.TorpedoUtils;
import com.zenvovio.android.damobile.util.tracking.EventKeys$Category;
import com.zenvovio.android.damobile.util.tracking.TrackerUtil$ScrollEventHelper;
import com.zenvovio.android.damobile.view.RefreshListener;
import com.zenvovio.android.sdk.api.model.DVNTDeviation;

public class DiscoveryTorpedoPage extends DiscoveryPage {

    /**
     * Kept across createView calls so a cached stream can be shown again without a new adapter;
     * destroy sets it to null, and the refresh listener checks for that.
     */
    TorpedoAdapter adapter;
    /**
     * Compared by identity in createLoader; any class other than the four browse loaders yields no
     * loader.
     */
    protected Class loaderClass;
    /**
     * Only the popular loader receives this value; it stays null when a constructor without
     * timeRange is used.
     */
    protected String timeRange;
    private String explanation, prefKey, sortOrder;
    private EventKeys$Category category;
    /**
     * A null layout forces createView to inflate a new one, which happens on first use and after
     * destroy.
     */
    private TorpedoLayout layout;

    public DiscoveryTorpedoPage(Context context, DiscoveryPageInfo info, String query, boolean ad, Class loaderClass) {
        // Takes the page key and localized title from info, then defers to the key/title
        // constructor.
        this(info.getKey(), info.getLocalizedTitle(context), query, ad, loaderClass);

    }

    public DiscoveryTorpedoPage(Context context, DiscoveryPageInfo info, String query, boolean ad, Class loaderClass, String timeRange) {
        this(info.getKey(), info.getLocalizedTitle(context), query, ad, loaderClass, timeRange);

    }

    /**
     * The four-argument constructors leave timeRange null.
     */
    public DiscoveryTorpedoPage(String key, String title, String query, boolean ad, Class loaderClass) {
        super(key, title, query, ad);
        this.loaderClass = loaderClass;
    }

    public DiscoveryTorpedoPage(String key, String title, String query, boolean ad, Class loaderClass, String timeRange) {
        super(key, title, query, ad);
        this.loaderClass = loaderClass;
        this.timeRange = timeRange;
    }

    public DiscoveryTorpedoPage(String key, String title, String query, Class loaderClass) {
        super(key, title, query);
        this.loaderClass = loaderClass;
    }

    public DiscoveryTorpedoPage(Activity activity, String key, String title, String query, Class loaderClass, String timeRange) {
        super(key, title, query);
        this.loaderClass = loaderClass;
        this.timeRange = timeRange;
    }

    @Override
    public View createView(ViewGroup parent) {
        super.createView(parent);

        // Passed to setEndlessScroll below as the load-more threshold for the endless scroll
        // listener.
        final int loadMoreThreshold = getActivity().getResources().getInteger(2131492889);
        StreamLoader loader = createLoader();
        // A new layout and adapter are needed when none exists yet or when the stream for this
        // loader is no longer cached. Otherwise the old layout is reused with the cached stream.
        boolean bindAdapter = layout == null || !StreamCacher.contains(loader);

        // Returns the cached stream for this loader or creates one, so from here on the stream is
        // cached whether or not it was before.
        final Stream<DVNTDeviation> stream = StreamCacher.get(loader, StreamCacheStrategy.BROWSE_PAGE);

        if (bindAdapter) {
            layout = (TorpedoLayout) LayoutInflater.from(getActivity()).inflate(2130968698, parent, false);
            ((TorpedoRecyclerView) layout.findViewById(R.id.torpedo)).addItemDecoration(new TorpedoItemDecoration(getActivity()));
            layout.setProgressViewOffset(top_padding);
            // Clearing the adapter makes the next block build a new one bound to the new recycler
            // view instead of reusing one tied to the old layout.
            adapter = null;
        }

        final TorpedoRecyclerView rv = (TorpedoRecyclerView) layout.findViewById(R.id.torpedo);
        if (adapter == null) {
            bindAdapter(rv, stream);
        } else {
            // Reached only when the layout survived, so the existing adapter just switches to the
            // current stream.
            adapter.replaceStream(rv, stream);
        }

        if (bindAdapter) {
            rv.setAdapter(adapter);
        } else {
            // The reused adapter already sits on the recycler view, so it is only told that the
            // item count may differ. Any refresh spinner left over from before is turned off.
            adapter.notifyItemCountChanged();
            layout.setIsRefreshing(false);
        }

        final TorpedoUtils.TorpedoNotifiable notifiable = new TorpedoUtils.TorpedoNotifiable(layout);

        // An empty stream (e.g. a freshly created one) starts loading its first page. A cached
        // stream with items shows them without a request.
        if (stream.size() <= 0) {
            stream.read(getActivity(), notifiable);
        }

        TorpedoUtils.TorpedoEndlessScrollListener listener = new TorpedoUtils.TorpedoEndlessScrollListener(stream, getActivity());

        listener.setNotifiable(notifiable);
        rv.setEndlessScroll(loadMoreThreshold, listener);

        layout.setRefreshListener(new RefreshListener() {
            @Override
            public void onRefresh() {
                if (adapter != null) {
                    // Refresh hides the notifiable's loading indicator and clears the adapter
                    // before asking the stream to read again with the extra true flag. The adapter
                    // check skips all of this after destroy.
                    notifiable.setShowLoading(false);
                    adapter.reset();
                    stream.read(getActivity(), notifiable, true);
                }
            }
        });

        // Scroll tracking is set up only when setCategory was called before createView.
        if (category != null) {
            rv.setCategory(category);
            rv.setScrollEventHelper(new TrackerUtil$ScrollEventHelper(15, 30, 45, 60, 75, 90));
        }

        return layout;
    }

    @Override
    public void destroy() {
        super.destroy();
        adapter = null;
        // With layout null, the next createView takes the inflate path even if the stream is still
        // cached.
        layout = null;
    }

    /**
     * Each if compares exact class identity, so at most one branch matches and their order does
     * not matter. An unmatched class returns null, and every loader it does build gets a limit of
     * 20.
     */
    public StreamLoader createLoader() {
        StreamLoader loader = null;

        if (loaderClass == APIBrowseNewestLoader.class) {
            loader = new APIBrowseNewestLoader(getQuery(), getExtra(), null);
        }

        if (loaderClass == APIBrowsePopularLoader.class) {
            loader = new APIBrowsePopularLoader(getQuery(), getExtra(), timeRange, null);
        }

        if (loaderClass == APIBrowseUndiscoveredLoader.class) {
            loader = new APIBrowseUndiscoveredLoader(getQuery());
        }

        if (loaderClass == APIBrowseHotLoader.class) {
            loader = new APIBrowseHotLoader(getQuery());
        }

        if (loader != null) {
            loader.setLimit(20);
        }

        return loader;
    }

    public void setExplanation(String explanation) {
        this.explanation = explanation;
    }

    public void setPrefKey(String prefKey) {
        this.prefKey = prefKey;
    }

    public void setSortOrder(String sortOrder) {
        this.sortOrder = sortOrder;
    }

    public void setCategory(EventKeys$Category category) {
        this.category = category;
    }

    /**
     * Builds a new adapter for the given stream. sortOrder becomes its view-state message, and the
     * explanation is shown only when isPrefEnabled allows it.
     */
    private void bindAdapter(TorpedoRecyclerView rv, Stream<DVNTDeviation> stream) {
        adapter = new TorpedoAdapter(rv, stream);
        adapter.setTopPadding(top_padding);
        adapter.setViewStateMessage(sortOrder);

        if (isPrefEnabled()) {
            adapter.setExplanation(explanation, prefKey);
        }
    }

    /**
     * True only when explanation is set and the boolean preference under prefKey is on. A preference
     * that was never stored counts as on.
     */
    private boolean isPrefEnabled() {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getActivity());
        return (explanation != null) && sharedPref.getBoolean(prefKey, true);
    }
}
