package com.zenvovio.android.damobile.stream.loader;

import com.zenvovio.android.damobile.stream.listener.StreamLoadListener;
import com.zenvovio.android.damobile.util.notifications.NotificationItemData;
import com.zenvovio.android.sdk.api.listener.DVNTAsyncRequestListener;
import com.zenvovio.android.sdk.api.model.DVNTEndpointError;
import com.zenvovio.android.sdk.api.model.DVNTFeedbackCursoredPage;

import java.util.ArrayList;

/**
 * Saves the page cursor on the loader before mapping the stacks into notification items.
 */
class APINotificationsAllLoader$1 extends DVNTAsyncRequestListener {
    final APINotificationsAllLoader loader;
    final StreamLoadListener listener;

    APINotificationsAllLoader$1(APINotificationsAllLoader loader, StreamLoadListener listener) {
        this.loader = loader;
        this.listener = listener;
    }

    @Override
    public void onSuccess(Object page) {
        handlePage((DVNTFeedbackCursoredPage) page);
    }

    public void handlePage(final DVNTFeedbackCursoredPage page) {
        if (listener != null) {
            // The cursor is stored before dispatch, so a load started from dispatchResults
            // continues from this page. With no listener, the cursor does not advance.
            loader.cursor = page.getCursor();
            ArrayList<NotificationItemData> mappedResponse = NotificationItemData
                .createFromStacks(page.getResults());

            listener.dispatchResults(
                mappedResponse,
                page.isHasMore(),
                0);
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
