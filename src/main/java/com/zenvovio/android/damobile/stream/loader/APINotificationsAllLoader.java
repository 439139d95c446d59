/*
 * Loads all notifications in pages addressed by a string cursor kept on the loader instead of the
 * stream's integer offset. Each successful page stores the cursor it returns, and the next load
 * sends it. A full stream fetch clears the cursor and skips the cache, so it starts again from the
 * first page. Stacked results become NotificationItemData before dispatch.
 */
package com.zenvovio.android.damobile.stream.loader;

import android.content.Context;

import com.zenvovio.android.damobile.stream.listener.StreamLoadListener;
import com.zenvovio.android.damobile.util.notifications.NotificationItemData;
import com.zenvovio.android.sdk.api.DVNTAsyncAPI;
import com.zenvovio.android.sdk.api.DVNTRequestExecutor;
import com.zenvovio.android.sdk.api.listener.DVNTAsyncRequestListener;
import com.zenvovio.android.sdk.api.model.DVNTEndpointError;
import com.zenvovio.android.sdk.api.model.DVNTFeedbackCursoredPage;
import com.zenvovio.android.sdk.api.network.request.DVNTFeedbackAllMessagesRequestV1;
import java.util.ArrayList;

public class APINotificationsAllLoader extends StreamLoader<NotificationItemData> {
    /**
     * An empty string means the first page; CursoredPageListener writes this field after every
     * successful page and the next load reads it.
     */
    String cursor = "";

    /**
     * The int offset argument is ignored, so paging depends only on the cursor field.
     */
    @Override
    public void load(Context context, int ignored, boolean fullStreamFetch, final StreamLoadListener<NotificationItemData> listener) {
        // A full fetch starts again from the first page
        if (fullStreamFetch) {
            cursor = "";
        }

        DVNTRequestExecutor<DVNTFeedbackAllMessagesRequestV1, DVNTFeedbackCursoredPage> exe = DVNTAsyncAPI
            .feedbackAllStackedMessages(null, cursor, 2);

        if (fullStreamFetch) {
            exe.noCache();
        }

        exe.call(context, new CursoredPageListener(this, listener));
    }

    @Override
    public String getCacheKey() {
        return "allnotifications";
    }

    static class CursoredPageListener extends DVNTAsyncRequestListener {
        final APINotificationsAllLoader loader;
        final StreamLoadListener listener;

        CursoredPageListener(APINotificationsAllLoader loader, StreamLoadListener listener) {
            this.loader = loader;
            this.listener = listener;
        }

        @Override
        public void onSuccess(Object page) {
            handlePage((DVNTFeedbackCursoredPage) page);
        }

        public void handlePage(final DVNTFeedbackCursoredPage page) {
            if (listener != null) {
                // The cursor is stored before dispatch, so a load triggered by the dispatched
                // results already sends the new cursor.
                loader.cursor = page.getCursor();
                ArrayList<NotificationItemData> mappedResponse = NotificationItemData
                    .createFromStacks(page.getResults());

                // The offset passed back is always 0, because the next page is located by the
                // string cursor and not by an integer.
                listener.dispatchResults(
                    mappedResponse,
                    page.isHasMore(),
                    0);
            }
        }

        @Override
        public void onFailure(DVNTEndpointError error) {
            // On failure the cursor is left unchanged, so the next load asks for the same page
            // again.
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
