/*
 * Loads the home activity feed a page at a time by cursor. Each call asks the async API for the
 * page after the stored cursor. On success it saves the cursor the response returns, drops items
 * whose type FeedItemType.fromString does not recognize, and passes the rest to the listener with
 * the has-more flag. Endpoint and network failures are reported as ErrorType.ENDPOINT or
 * ErrorType.NETWORK.
 */
package com.zenvovio.android.damobile.stream.loader;

import android.content.Context;

import com.zenvovio.android.damobile.stream.listener.StreamLoadListener;
import com.zenvovio.android.damobile.util.FeedItemType;
import com.zenvovio.android.sdk.api.DVNTAsyncAPI;
import com.zenvovio.android.sdk.api.listener.DVNTAsyncRequestListener;
import com.zenvovio.android.sdk.api.model.DVNTEndpointError;
import com.zenvovio.android.sdk.api.model.DVNTFeedItem;
import com.zenvovio.android.sdk.api.model.DVNTFeedResponse;

/**
 * StreamLoader implementation that handles Activity Feed paging
 */
public class APIActivityFeedLoader extends StreamLoader<DVNTFeedItem> {

    /**
     * Paging state kept between load calls; the empty string requests the first page.
     */
    String cursor = "";

    @Override
    public void load(Context ctx, final int offset, boolean refresh, final StreamLoadListener<DVNTFeedItem> listener) {

        DVNTAsyncAPI.DVNTContextualizedAsyncAPI session = DVNTAsyncAPI.with(ctx);

        if (refresh){
            cursor = "";
        }

        session.feedHome(cursor, new DVNTAsyncRequestListener<DVNTFeedResponse>() {
            @Override
            public void onSuccess(DVNTFeedResponse response) {
                if (listener == null || response == null){
                    return;
                }

                // Saved before filtering, so the next load continues after this whole page even
                // when every item in it is skipped.
                cursor = response.getCursor();
                DVNTFeedItem.List items = new DVNTFeedItem.List();
                for (DVNTFeedItem item : response.getItems()){
                    // Skip items whose type isn't known
                    if (FeedItemType.fromString(item.getType()) == null){
                        continue;
                    }

                    items.add(item);
                }

                // Null next offset, because this feed pages by the stored cursor, not by a numeric
                // offset.
                listener.dispatchResults(items, response.getHasMore(), null);
            }

            @Override
            public void onFailure(DVNTEndpointError error) {
                listener.onError(ErrorType.ENDPOINT, error.getErrorDescription());
            }

            @Override
            public void onException(Exception e) {
                listener.onError(ErrorType.NETWORK, e.getMessage());
            }
        });

    }

    @Override
    public String getCacheKey() {
        return "activityfeed";
    }
}
