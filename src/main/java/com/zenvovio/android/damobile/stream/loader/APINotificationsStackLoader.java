/*
 * Loads one page of the messages that belong to a single notification stack and passes them to a
 * stream listener. The stack id given to the constructor selects the stack, and together with the
 * offset and the inherited limit it forms the request. load skips the cache when duplicates are
 * expected, then runs the request asynchronously. The callback converts the messages into
 * NotificationItemData and dispatches them with the server's paging values, or reports an endpoint
 * or network error. A null listener silences all callbacks.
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
import com.zenvovio.android.sdk.api.network.request.DVNTFeedbackMessagesForStackRequestV1;

import java.util.ArrayList;

public class APINotificationsStackLoader extends StreamLoader<NotificationItemData> {
    /**
     * Used both to pick the stack to fetch and to build the listener id, so loaders for different
     * stacks get distinct ids.
     */
    private final String stackId;

    public APINotificationsStackLoader(String stackId) {
        this.stackId = stackId;
    }

    @Override
    public void load(Context context, int offset, boolean expectResultDuplicates, final StreamLoadListener<NotificationItemData> listener) {
        DVNTRequestExecutor<DVNTFeedbackMessagesForStackRequestV1, DVNTFeedbackMessages> request = DVNTAsyncAPI.feedbackMessagesForStack(this.stackId, offset, this.limit, 2);

        // Bypasses the cache so a reload that may repeat earlier results reaches the server.
        if (expectResultDuplicates) {
            request.noCache();
        }

        request.call(context, new DVNTAsyncRequestListener<DVNTFeedbackMessages>() {
            @Override
            public void onSuccess(DVNTFeedbackMessages dvntFeedbackMessages) {
                this.onMessages(dvntFeedbackMessages);
            }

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
        // Built with string concatenation, so stackId "abc" gives "notification_stack_abc" and a
        // null stackId gives "notification_stack_null".
        return "notification_stack_" + this.stackId;
    }

}
