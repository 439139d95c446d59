package com.zenvovio.android.damobile.stream.loader;

import android.content.Context;

import com.zenvovio.android.damobile.stream.listener.StreamLoadListener;
import com.zenvovio.android.damobile.util.notifications.NotificationItemData;
import com.zenvovio.android.sdk.api.DVNTAsyncAPI;
import com.zenvovio.android.sdk.api.DVNTRequestExecutor;
import com.zenvovio.android.sdk.api.model.DVNTFeedbackStackedPage;
import com.zenvovio.android.sdk.api.model.DVNTFeedbackType;
import com.zenvovio.android.sdk.api.network.request.DVNTFeedbackStackedMessagesRequestV1;

/**
 * Pages the stacked feedback of one type by numeric offset.
 */
public class APINotificationsLoader extends StreamLoader<NotificationItemData> {
    private final DVNTFeedbackType feedbackType;

    public APINotificationsLoader(DVNTFeedbackType feedbackType) {
        this.feedbackType = feedbackType;
    }

    @Override
    public void load(Context context, int cursor, boolean fullStreamFetch, final StreamLoadListener<NotificationItemData> listener) {
        DVNTRequestExecutor<DVNTFeedbackStackedMessagesRequestV1, DVNTFeedbackStackedPage> exe = DVNTAsyncAPI
            .feedbackStackedMessages(feedbackType, null, cursor, PAGE_SIZE, 2);

        if (fullStreamFetch) {
            // A full fetch skips the request cache.
            exe.noCache();
        }

        exe.call(context, new APINotificationsLoader$1(this, listener));
    }

    @Override
    public String getCacheKey() {
        // feedbackType must not be null here. Its string form is in the key, so each type has its
        // own cache entry.
        return "notifications" + feedbackType.toString();
    }
}
