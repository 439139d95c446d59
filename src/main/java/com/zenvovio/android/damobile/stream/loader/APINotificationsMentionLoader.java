package com.zenvovio.android.damobile.stream.loader;

import android.content.Context;

import com.zenvovio.android.damobile.stream.listener.StreamLoadListener;
import com.zenvovio.android.damobile.util.notifications.NotificationItemData;
import com.zenvovio.android.sdk.api.DVNTAsyncAPI;
import com.zenvovio.android.sdk.api.DVNTRequestExecutor;
import com.zenvovio.android.sdk.api.model.DVNTFeedbackMessages;
import com.zenvovio.android.sdk.api.network.request.DVNTFeedbackMentionsRequestV1;

/**
 * Pages mentions by numeric offset. The page length comes from getLimit, not PAGE_SIZE.
 */
public class APINotificationsMentionLoader extends StreamLoader<NotificationItemData> {
    @Override
    public void load(Context context, int cursor, boolean fullStreamFetch, final StreamLoadListener<NotificationItemData> listener) {
        DVNTRequestExecutor<DVNTFeedbackMentionsRequestV1, DVNTFeedbackMessages> exe = DVNTAsyncAPI
            .feedbackMentions(null, cursor, getLimit(), 2);

        if (fullStreamFetch) {
            // A full fetch skips the request cache.
            exe.noCache();
        }

        exe.call(context, new APINotificationsMentionLoader$1(this, listener));
    }

    @Override
    public String getCacheKey() {
        // The key is fixed and holds only one entry for mentions.
        return "notificationsmention";
    }
}
