package com.zenvovio.android.damobile.stream.loader;

import com.zenvovio.android.damobile.stream.listener.StreamLoadListener;
import com.zenvovio.android.damobile.util.notifications.NotificationItemData;
import com.zenvovio.android.sdk.api.listener.DVNTAsyncRequestListener;
import com.zenvovio.android.sdk.api.model.DVNTEndpointError;
import com.zenvovio.android.sdk.api.model.DVNTFeedbackMessages;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns mention messages into notification items with createFromMessages, not the stack mapper the
 * other feedback handlers use.
 */
class APINotificationsMentionLoader$1 extends DVNTAsyncRequestListener {
    final APINotificationsMentionLoader loader;
    final StreamLoadListener listener;

    APINotificationsMentionLoader$1(APINotificationsMentionLoader loader,
            StreamLoadListener listener) {
        this.loader = loader;
        this.listener = listener;
    }

    @Override
    public void onSuccess(Object response) {
        handleMessages((DVNTFeedbackMessages) response);
    }

    public void handleMessages(final DVNTFeedbackMessages response) {
        // Without a listener, the response is dropped. The error callbacks make the same check.
        if (listener != null) {
            ArrayList<NotificationItemData> mappedResponse = NotificationItemData
                .createFromMessages((List) response.getResults());

            // Has-more and the next offset from the response decide whether the next load runs and
            // where it starts.
            listener.dispatchResults(
                mappedResponse,
                response.getHasMore(),
                response.getNextOffset());
        }
    }

    @Override
    public void onFailure(DVNTEndpointError error) {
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
