/*
 * Loads stacked notifications of one feedback type in pages of PAGE_SIZE, using the stream's
 * integer cursor as the offset. Each page's stacks become NotificationItemData and are dispatched
 * with the page's has-more flag and next offset. Failures map to ENDPOINT or NETWORK errors.
 */
package com.zenvovio.android.damobile.stream.loader;

import android.content.Context;

import com.zenvovio.android.damobile.stream.listener.StreamLoadListener;
import com.zenvovio.android.damobile.util.notifications.NotificationItemData;
import com.zenvovio.android.sdk.api.DVNTAsyncAPI;
import com.zenvovio.android.sdk.api.DVNTRequestExecutor;
import com.zenvovio.android.sdk.api.listener.DVNTAsyncRequestListener;
import com.zenvovio.android.sdk.api.model.DVNTEndpointError;
import com.zenvovio.android.sdk.api.model.DVNTFeedbackStackedPage;
import com.zenvovio.android.sdk.api.model.DVNTFeedbackType;
import com.zenvovio.android.sdk.api.network.request.DVNTFeedbackStackedMessagesRequestV1;
import java.util.ArrayList;
import java.util.List;

public class APINotificationsLoader extends StreamLoader<NotificationItemData> {
    private final DVNTFeedbackType feedbackType;

    public APINotificationsLoader(DVNTFeedbackType feedbackType) {
        this.feedbackType = feedbackType;
    }

    @Override
    public void load(Context context, int cursor, boolean fullStreamFetch, final StreamLoadListener<NotificationItemData> listener) {
        // The feedback type from the constructor selects which notifications are requested, and a
        // full stream fetch then bypasses the executor's cache.
        DVNTRequestExecutor<DVNTFeedbackStackedMessagesRequestV1, DVNTFeedbackStackedPage> exe = DVNTAsyncAPI
            .feedbackStackedMessages(feedbackType, null, cursor, PAGE_SIZE, 2);

        if (fullStreamFetch) {
            exe.noCache();
        }

        exe.call(context, new StackedPageListener(this, listener));
    }

    @Override
    public String getCacheKey() {
        // The type's toString is appended, so each feedback type caches under its own key; a null
        // feedbackType would throw here.
        return "notifications" + feedbackType.toString();
    }

    static class StackedPageListener extends DVNTAsyncRequestListener {
        final APINotificationsLoader loader;
        final StreamLoadListener listener;

        StackedPageListener(APINotificationsLoader loader, StreamLoadListener listener) {
            this.loader = loader;
            this.listener = listener;
        }

        @Override
        public void onSuccess(Object page) {
            handlePage((DVNTFeedbackStackedPage) page);
        }

        public void handlePage(final DVNTFeedbackStackedPage page) {
            if (listener != null) {
                // The raw List cast lets the page's stacked results go through the same
                // createFromStacks that the all-notifications page uses.
                ArrayList<NotificationItemData> mappedResponse = NotificationItemData
                    .createFromStacks((List) page.getResults());

                listener.dispatchResults(
                    mappedResponse,
                    page.getHasMore(),
                    page.getNextOffset());
            }
        }

        @Override
        public void onFailure(DVNTEndpointError error) {
            // These error callbacks require a non-null listener, since they call it without the
            // check handlePage makes.
            listener.onError(StreamLoader.ErrorType.ENDPOINT, error.getErrorDescription());
        }

        @Override
        public void onException(Exception e) {
            listener.onError(StreamLoader.ErrorType.NETWORK, e.getMessage());
        }
    }
}
