/*
 * Shows a watch-feed entry for a collection as a header, a clickable collection title and a
 * horizontally scrolling strip of its deviations. populateView gets a cached stream keyed by the
 * collection folder id and owner name, and wires it to a TorpedoAdapter. It links scrolling, the
 * scroll bar and paging: scrolling records the first visible index on the stream, and the
 * endless-scroll listener loads more pages and reports back through a notifiable. Subclasses can
 * override the stream, name, size and tracking-type methods.
 */
package com.zenvovio.android.damobile.view.ewok;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;

import com.zenvovio.android.damobile.R;
import com.zenvovio.android.damobile.stream.Stream;
import com.zenvovio.android.damobile.stream.StreamCacheStrategy;
import com.zenvovio.android.damobile.stream.StreamCacher;
import com.zenvovio.android.damobile.stream.loader.APICollectionLoader;
import com.zenvovio.android.damobile.util.NavigationUtils;
import com.zenvovio.android.damobile.util.torpedo.TorpedoAdapter;
import com.zenvovio.android.damobile.util.torpedo.TorpedoItemDecoration;
import com.zenvovio.android.damobile.util.torpedo.TorpedoLayout;
import com.zenvovio.android.damobile.util.torpedo.TorpedoRecyclerView;
import com.zenvovio.android.damobile.util.torpedo.TorpedoUtils;
import com.zenvovio.android.damobile.util.tracking.EventKeys;
import com.zenvovio.android.damobile.util.tracking.TrackerUtil;
import com.zenvovio.android.damobile.view.HorizontalTorpedoScrollBar;
import com.zenvovio.android.damobile.view.ewok.decorator.WatchFeedItemEwok;
import com.zenvovio.android.sdk.api.model.DVNTDeviation;
import com.zenvovio.android.sdk.api.model.DVNTFeedItem;

import me.grantland.widget.AutofitTextView;
import com.zenvovio.android.damobile.util.tracking.TrackerUtil$ScrollEventHelper;
import com.zenvovio.android.damobile.util.tracking.EventKeys$Category;

public class WatchFeedCollectionEwok extends WatchFeedItemEwok {

    protected DVNTFeedItem feedItem;

    public WatchFeedCollectionEwok(DVNTFeedItem feedItem) {
        this.feedItem = feedItem;
    }

    @Override
    public void populateView(final Activity activity, ViewGroup parent, ViewGroup layout, boolean reuse) {
        // The stream is created first so its id can be logged and so the scroll bar range below
        // can use its current size.
        final Stream<DVNTDeviation> stream = createStream();

        Log.d("collection", "getting stream for " + getCollectionName() + " - unique ID = " + stream.getId());

        if (!reuse) {
            layout.removeAllViews();
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            layout.addView((LinearLayout) inflater.inflate(R.layout.ewok_gallery_rawview, parent, false));
        }

        bindFeedItemHeader(activity, layout, feedItem);

        // Inflated against layout to get layout params but not attached; it is placed into
        // watch_feed_raw_deviations at the end.
        View collectionItem = LayoutInflater.from(activity).inflate(R.layout.ewok_torpedo_deviation, layout, false);

        AutofitTextView activityTitle = (AutofitTextView) layout.findViewById(R.id.watch_feed_title);
        final String collectionName = getCollectionName();

        // With a name, the title opens the collection page for the feed item's user and folder;
        // without one, the title is hidden when present.
        if (collectionName != null) {
            activityTitle.setText(collectionName);
            activityTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NavigationUtils.openCollectionPage(activity, feedItem.getUser().getUserName(), feedItem.getCollection().getFolderId(), true);
                }
            });
        } else if (activityTitle != null) {
            activityTitle.setVisibility(View.GONE);
        }

        final TorpedoLayout torpedoContainer = (TorpedoLayout) collectionItem.findViewById(R.id.torpedo_container);
        final HorizontalTorpedoScrollBar torpedoScrollBar = (HorizontalTorpedoScrollBar) collectionItem.findViewById(R.id.torpedo_scroll_bar);

        // Before anything is loaded, the range comes from the collection's reported size, e.g. a
        // size of 12 gives a last position of 11; once items exist, it uses the loaded count
        // instead.
        torpedoScrollBar.setMaxPosition(stream.isEmpty() ? getCollectionSize() - 1 : stream.size() - 1);

        final TorpedoRecyclerView torpedo = (TorpedoRecyclerView) torpedoContainer.findViewById(R.id.custom_header_torpedo_recycler);
        torpedo.setTorpedoType(getTorpedoType());
        torpedo.setCategory(EventKeys$Category.WATCH_FEED);
        torpedo.setScrollEventHelper(new TrackerUtil$ScrollEventHelper(1, 5, 10, 15, 20, 25, 30));

        final int torpedoColumns = activity.getResources().getInteger(R.integer.torpedo_columns);

        torpedo.setOrientation(GridLayoutManager.HORIZONTAL);
        torpedo.addItemDecoration(new TorpedoItemDecoration(activity));
        final TorpedoAdapter torpedoAdapter = new TorpedoAdapter(torpedo, stream);
        torpedoAdapter.setThreshold(8);
        torpedoAdapter.setViewStateMessage(activity.getResources().getString(R.string.loading_more_items));

        torpedo.setAdapter(torpedoAdapter);
        torpedo.setScrollCallback(new TorpedoRecyclerView.OnScrollCallback() {
            @Override
            public void onScrolled(int dx, int dy, int firstVisibleItem) {
                // Saving the first visible index on the stream lets scrollToPosition below return
                // to it when the view is populated again with the same stream.
                stream.setSavedIndex(firstVisibleItem);
                torpedoScrollBar.onScroll(dx, dy, firstVisibleItem);
            }
        });

        // The listener and notifiable reference each other, so the listener is built first, then
        // the notifiable with it, and setNotifiable closes the loop before endless scroll is
        // enabled.
        TorpedoUtils.TorpedoEndlessScrollListener endlessScrollListener =
                new TorpedoUtils.TorpedoEndlessScrollListener(stream, activity);

        TorpedoUtils.TorpedoNotifiable notifiable = new TorpedoUtils.TorpedoNotifiable(torpedoContainer, torpedoScrollBar, endlessScrollListener);
        endlessScrollListener.setNotifiable(notifiable);
        torpedo.setEndlessScroll(torpedoColumns, endlessScrollListener);

        // An empty stream gets its first page requested right away instead of waiting for a
        // scroll.
        if (stream.isEmpty())
            endlessScrollListener.onLoadMore();

        torpedoScrollBar.setVisibility(torpedoAdapter.isBuilding() ? View.VISIBLE : View.GONE);
        torpedo.scrollToPosition(stream.getSavedIndex());

        FrameLayout watchFeedRawDeviations = (FrameLayout) layout.findViewById(R.id.watch_feed_raw_deviations);
        // Cleared first so a reused layout ends up with one strip.
        watchFeedRawDeviations.removeAllViews();
        watchFeedRawDeviations.addView(collectionItem);
    }

    /**
     * Used as the scroll bar range before the stream has items.
     */
    public Integer getCollectionSize() {
        return feedItem.getCollection().getSize();
    }

    public String getCollectionName() {
        return feedItem.getCollection().getName();
    }

    /**
     * Passed to setTorpedoType; subclasses can override it to report a different type.
     */
    protected String getTorpedoType() {
        return "Collection";
    }

    /**
     * The loader is built from the collection folder id and the owner's user name, and
     * StreamCacher.get with the horizontal-torpedo strategy supplies the stream that populateView
     * uses.
     */
    public Stream<DVNTDeviation> createStream() {
        return StreamCacher.get(new APICollectionLoader(feedItem.getCollection().getFolderId(), feedItem.getUser().getUserName()),
                StreamCacheStrategy.HORIZONTAL_TORPEDO);
    }

}
