package com.zenvovio.android.damobile.stream.loader;

import com.zenvovio.android.damobile.stream.listener.StreamLoadListener;
import com.zenvovio.android.damobile.util.notifications.NotificationItemData;
import com.zenvovio.android.sdk.api.listener.DVNTAsyncRequestListener;
import com.zenvovio.android.sdk.api.model.DVNTEndpointError;
import com.zenvovio.android.sdk.api.model.DVNTFeedbackStackedPage;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns each page of stacked feedback into notification items.
 */
class APINotificationsLoader$1 extends DVNTAsyncRequestListener {
    final APINotificationsLoader loader;
    final StreamLoadListener listener;

    APINotificationsLoader$1(APINotificationsLoader loader, StreamLoadListener listener) {
        this.loader = loader;
        this.listener = listener;
    }

    @Override
    public void onSuccess(Object page) {
        handlePage((DVNTFeedbackStackedPage) page);
    }

    public void handlePage(final DVNTFeedbackStackedPage page) {
        if (listener != null) {
            // This raw List cast passes the stacked results to createFromStacks, the same mapper
            // the all-feedback handler uses.
            ArrayList<NotificationItemData> mappedResponse = NotificationItemData
                .createFromStacks((List) page.getResults());

            // With no listener, the page is dropped. Has-more and the next offset set where the
            // following load starts.
            listener.dispatchResults(
                mappedResponse,
                page.getHasMore(),
                page.getNextOffset());
        }
    }

    @Override
    public void onFailure(DVNTEndpointError error) {
        listener.onError(StreamLoader.ErrorType.ENDPOINT, error.getErrorDescription());
    }

    @Override
    public void onException(Exception e) {
        listener.onError(StreamLoader.ErrorType.NETWORK, e.getMessage());
    }
}
