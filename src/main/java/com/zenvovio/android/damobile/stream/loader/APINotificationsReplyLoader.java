/*
 * Loads one page of reply notifications from the feedback API and passes them to a stream
 * listener. load builds an unstacked-messages request for the replies feedback type, starting at
 * the given offset and sized by the inherited limit. It bypasses the cache when asked, then runs
 * the request asynchronously. The anonymous callback turns the returned messages into
 * NotificationItemData and forwards them with the server's has-more flag and next offset, or
 * reports an endpoint or network error. Every callback does nothing when the listener is null.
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
import com.zenvovio.android.sdk.api.model.DVNTFeedbackType;
import com.zenvovio.android.sdk.api.network.request.DVNTFeedbackUnstackedMessagesRequestV1;

import java.util.ArrayList;

public class APINotificationsReplyLoader extends StreamLoader<NotificationItemData> {

    @Override
    public void load(Context context, int offset, boolean expectResultDuplicates, final StreamLoadListener<NotificationItemData> listener) {
        DVNTRequestExecutor<DVNTFeedbackUnstackedMessagesRequestV1, DVNTFeedbackMessages> request = DVNTAsyncAPI.feedbackUnstackedMessages(DVNTFeedbackType.REPLIES, null, offset, this.limit, 2);

        // When the caller expects results that duplicate ones already shown, the cached response
        // is skipped so the server is queried again.
        if (expectResultDuplicates) {
            request.noCache();
        }

        request.call(context, new DVNTAsyncRequestListener<DVNTFeedbackMessages>() {
            @Override
            public void onSuccess(DVNTFeedbackMessages dvntFeedbackMessages) {
                this.onMessages(dvntFeedbackMessages);
            }

            // A plain helper on the anonymous callback, reached only through onSuccess.
            public void onMessages(DVNTFeedbackMessages result) {
                if (listener != null) {
                    ArrayList<NotificationItemData> items = NotificationItemData.createFromMessages(result.getResults());
                    listener.dispatchResults(items, result.getHasMore(), result.getNextOffset());
                }
            }

            @Override
            public void onFailure(DVNTEndpointError dvntEndpointError) {
                if (listener != null) {
                    listener.onError(ErrorType.ENDPOINT, dvntEndpointError.getErrorDescription());
                }
            }

            @Override
            public void onException(Exception e) {
                if (listener != null) {
                    listener.onError(ErrorType.NETWORK, e.getMessage());
                }
            }
        });
    }

    @Override
    public String getListenerId() {
        // Every instance returns this same constant id.
        return "notificationsreply";
    }

}
