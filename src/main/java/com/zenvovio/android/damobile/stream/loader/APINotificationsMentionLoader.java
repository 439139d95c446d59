/*
 * Loads pages of mention feedback messages through the SDK's feedbackMentions request, with the
 * page size taken from getLimit and the stream's integer cursor as the offset. Each response's
 * messages are converted with createFromMessages rather than createFromStacks, then dispatched
 * with the has-more flag and next offset. Failures become ENDPOINT or NETWORK errors on the
 * listener.
 */
package com.zenvovio.android.damobile.stream.loader;

import android.content.Context;

import com.zenvovio.android.damobile.stream.listener.StreamLoadListener;
import com.zenvovio.android.damobile.util.notifications.NotificationItemData;
import com.zenvovio.android.sdk.api.DVNTAsyncAPI;
import com.zenvovio.android.sdk.api.DVNTRequestExecutor;
import com.zenvovio.android.sdk.api.listener.DVNTAsyncRequestListener;
import com.zenvovio.android.sdk.api.model.DVNTEndpointError;
import com.zenvovio.android.sdk.api.model.DVNTFeedbackMessages;
import com.zenvovio.android.sdk.api.network.request.DVNTFeedbackMentionsRequestV1;
import java.util.ArrayList;
import java.util.List;

public class APINotificationsMentionLoader extends StreamLoader<NotificationItemData> {
    @Override
    public void load(Context context, int cursor, boolean fullStreamFetch, final StreamLoadListener<NotificationItemData> listener) {
        // The page size comes from getLimit rather than PAGE_SIZE, so a caller's setLimit changes
        // it.
        DVNTRequestExecutor<DVNTFeedbackMentionsRequestV1, DVNTFeedbackMessages> exe = DVNTAsyncAPI
            .feedbackMentions(null, cursor, getLimit(), 2);

        // A full stream fetch bypasses the executor's cache.
        if (fullStreamFetch) {
            exe.noCache();
        }

        exe.call(context, new MentionsListener(this, listener));
    }

    @Override
    public String getCacheKey() {
        // The key is fixed, so every instance of this loader shares one cache entry.
        return "notificationsmention";
    }

    static class MentionsListener extends DVNTAsyncRequestListener {
        final APINotificationsMentionLoader loader;
        final StreamLoadListener listener;

        MentionsListener(APINotificationsMentionLoader loader,
                StreamLoadListener listener) {
            this.loader = loader;
            this.listener = listener;
        }

        @Override
        public void onSuccess(Object response) {
            handleMessages((DVNTFeedbackMessages) response);
        }

        public void handleMessages(final DVNTFeedbackMessages response) {
            if (listener != null) {
                // The raw List cast hands the response's messages to createFromMessages, which
                // builds the items for dispatch.
                ArrayList<NotificationItemData> mappedResponse = NotificationItemData
                    .createFromMessages((List) response.getResults());

                listener.dispatchResults(
                    mappedResponse,
                    response.getHasMore(),
                    response.getNextOffset());
            }
        }

        @Override
        public void onFailure(DVNTEndpointError error) {
            // Both error paths are skipped when the listener is null, matching handleMessages.
            if (listener != null) {
                listener.onError(StreamLoader.ErrorType.ENDPOINT, error.getErrorDescription());
            }
        }

        @Override
        public void onException(Exception e) {
            if (listener != null) {
                listener.onError(StreamLoader.ErrorType.NETWORK, e.getMessage());
            }
        }
    }
}
