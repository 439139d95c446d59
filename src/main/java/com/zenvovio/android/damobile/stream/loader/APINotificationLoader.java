/*
 * Loads notifications a page at a time by cursor and wraps every returned feed item in a
 * NotificationItem, with no type filtering. The cursor field carries the paging position between
 * calls. A refresh clears it and switches to the session noCache() returns. Each successful
 * response replaces it with the response's cursor before the results reach the listener with the
 * has-more flag.
 */
package com.zenvovio.android.damobile.stream.loader;

import android.content.Context;

import com.zenvovio.android.damobile.stream.listener.StreamLoadListener;
import com.zenvovio.android.damobile.util.NotificationItem;
import com.zenvovio.android.sdk.api.DVNTAsyncAPI;
import com.zenvovio.android.sdk.api.listener.DVNTAsyncRequestListener;
import com.zenvovio.android.sdk.api.model.DVNTEndpointError;
import com.zenvovio.android.sdk.api.model.DVNTFeedItem;
import com.zenvovio.android.sdk.api.model.DVNTFeedResponse;

public class APINotificationLoader extends StreamLoader<NotificationItem> {

    String cursor = "";

    @Override
    public void load(Context ctx, final int offset, boolean refresh, final StreamLoadListener<NotificationItem> listener) {

        DVNTAsyncAPI.DVNTContextualizedAsyncAPI session = DVNTAsyncAPI.with(ctx);

        if (refresh){
            session = session.noCache();
            // An empty cursor requests the first page again.
            cursor = "";
        }

        session.feedNotifications(cursor, new DVNTAsyncRequestListener<DVNTFeedResponse>() {
            @Override
            public void onSuccess(DVNTFeedResponse response) {
                if (listener == null || response == null){
                    return;
                }

                // Read by the next non-refresh load to fetch the following page.
                cursor = response.getCursor();
                NotificationItem.List items = new NotificationItem.List();
                for (DVNTFeedItem item : response.getItems()){
                    items.add(new NotificationItem(item));
                }

                // No numeric next offset, since paging follows the cursor.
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
        return "notificationsfeed";
    }
}
