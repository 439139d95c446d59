/*
 * Hosts one watch-feed item as a list row. populate gets a decorator object for the item from
 * EwokFactory, forwards that object's menu actions to the listener set on this layout, and has it
 * fill this layout. The layout remembers the item type it last built, so a later item of the same
 * type can reuse the existing child views. Submitted deviations and journals are always rebuilt.
 */
package com.zenvovio.android.damobile.view;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;

import com.zenvovio.android.damobile.util.FeedItemType;
import com.zenvovio.android.damobile.util.ProcessListener;
import com.zenvovio.android.damobile.util.ProcessType;
import com.zenvovio.android.damobile.view.ewok.EwokFactory;
import com.zenvovio.android.damobile.view.ewok.decorator.WatchFeedItemEwok;
import com.zenvovio.android.sdk.api.model.DVNTFeedItem;

public class WatchFeedItemLayout extends FrameLayout {

    /**
     * Read when an action fires, not when populate runs, so a listener set later still reaches
     * items already shown; while null, actions are dropped.
     */
    ProcessListener processMenuListener;
    /**
     * Type whose views this layout currently holds; null until the first populate that gets past
     * all checks.
     */
    FeedItemType feedItemType;

    public WatchFeedItemLayout(Context context) {
        super(context);
        // AbsListView params make the row as wide as the list and as tall as its content.
        setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
    }

    public void populate(DVNTFeedItem feedItem, ViewGroup container) {
        Log.d("watchfeed", "populate - start");
        // Each early return leaves the current views and the stored type untouched.
        if (feedItem == null) {
            Log.d("watchfeed", "populate - item is null, returning");
            return;
        }

        FeedItemType feedItemType = FeedItemType.fromString(feedItem.getType());
        if (feedItemType == null) {
            Log.d("watchfeed", "populate - feed item type is null, returning");
            return;
        }

        WatchFeedItemEwok watchFeedItemEwok = EwokFactory.createForFeedItem(feedItem);
        if (watchFeedItemEwok == null) {
            Log.d("watchfeed", "populate - feed item ewok is null, returning");
            return;
        }

        watchFeedItemEwok.setMenuListener(new ProcessListener() {
            @Override
            public void onProcessAction(ProcessType menuType, String itemId) {
                if (processMenuListener != null) {
                    processMenuListener.onProcessAction(menuType, itemId);
                }
            }
        });

        // Example: a row last built for one type and now given the same type passes true and
        // reuses its views. A different type, or either submitted type, stores the new type and
        // passes false.
        if (this.feedItemType != null && this.feedItemType.equals(feedItemType) && !this.feedItemType.equals(FeedItemType.DEVIATION_SUBMITTED) && !this.feedItemType.equals(FeedItemType.JOURNAL_SUBMITTED)) {
            Log.d("watchfeed", "populate - upodateFeedView - canrecycle = true");
            // The context is cast to Activity, so this layout must be created with an Activity, or
            // a ClassCastException follows.
            watchFeedItemEwok.populateView((Activity) getContext(), container, this, true);
        } else {
            this.feedItemType = feedItemType;
            Log.d("watchfeed", "populate - upodateFeedView - canrecycle = false");
            watchFeedItemEwok.populateView((Activity) getContext(), container, this, false);
        }
    }

    public void setProcessMenuListener(ProcessListener processMenuListener) {
        this.processMenuListener = processMenuListener;
    }
}
