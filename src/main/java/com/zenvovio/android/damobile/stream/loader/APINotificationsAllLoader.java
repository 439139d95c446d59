package com.zenvovio.android.damobile.stream.loader;

import android.content.Context;

import com.zenvovio.android.damobile.stream.listener.StreamLoadListener;
import com.zenvovio.android.damobile.util.notifications.NotificationItemData;
import com.zenvovio.android.sdk.api.DVNTAsyncAPI;
import com.zenvovio.android.sdk.api.DVNTRequestExecutor;
import com.zenvovio.android.sdk.api.model.DVNTFeedbackCursoredPage;
import com.zenvovio.android.sdk.api.network.request.DVNTFeedbackAllMessagesRequestV1;

/**
 * Pages all feedback with a string cursor kept on the loader, not with the numeric offset.
 */
public class APINotificationsAllLoader extends StreamLoader<NotificationItemData> {
    /**
     * An empty cursor means the first page. Each response replaces it with the cursor for the next
     * page.
     */
    String cursor = "";

    @Override
    public void load(Context context, int ignored, boolean fullStreamFetch, final StreamLoadListener<NotificationItemData> listener) {
        // A full fetch starts again from the first page
        if (fullStreamFetch) {
            // Resetting the cursor here and skipping the cache below makes a full fetch reload
            // from the start.
            cursor = "";
        }

        DVNTRequestExecutor<DVNTFeedbackAllMessagesRequestV1, DVNTFeedbackCursoredPage> exe = DVNTAsyncAPI
            .feedbackAllStackedMessages(null, cursor, 2);

        if (fullStreamFetch) {
            exe.noCache();
        }

        exe.call(context, new APINotificationsAllLoader$1(this, listener));
    }

    @Override
    public String getCacheKey() {
        // The key is fixed, so it does not change with the cursor.
        return "allnotifications";
    }
}
