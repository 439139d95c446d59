/*
 * Loads a user's status posts one page at a time for a stream listener. The constructor fixes the
 * user id. load requests statuses from the given offset, sized by the inherited limit, and skips
 * the cache on a manual request. The callback dispatches the response items with the server's
 * has-more flag and next offset, or reports an endpoint or network error.
 */
package com.zenvovio.android.damobile.stream.loader;

import android.content.Context;

import com.zenvovio.android.damobile.stream.listener.StreamLoadListener;
import com.zenvovio.android.sdk.api.DVNTAsyncAPI;
import com.zenvovio.android.sdk.api.DVNTRequestExecutor;
import com.zenvovio.android.sdk.api.listener.DVNTAsyncRequestListener;
import com.zenvovio.android.sdk.api.model.DVNTEndpointError;
import com.zenvovio.android.sdk.api.model.DVNTUserStatus;
import com.zenvovio.android.sdk.api.model.DVNTUserStatusResponse;
import com.zenvovio.android.sdk.api.network.request.DVNTGetUserStatusesRequestV1;

public class APIUserStatusesLoader extends StreamLoader<DVNTUserStatus> {
    private String userId;

    public APIUserStatusesLoader(String userId) {
        this.userId = userId;
    }

    @Override
    public void load(Context ctx, int offset, boolean manualRequest, final StreamLoadListener<DVNTUserStatus> listener) {
        DVNTRequestExecutor<DVNTGetUserStatusesRequestV1, DVNTUserStatusResponse> execution = DVNTAsyncAPI.getUserStatuses(this.userId, offset, this.limit);

        // A manual request, such as a user-triggered refresh, fetches fresh data instead of a
        // cached response.
        if (manualRequest) {
            execution.noCache();
        }

        execution.call(ctx, new DVNTAsyncRequestListener<DVNTUserStatusResponse>() {
            @Override
            public void onSuccess(DVNTUserStatusResponse dvntUserStatusResponse) {
                this.onResponse(dvntUserStatusResponse);
            }

            public void onResponse(DVNTUserStatusResponse response) {
                // Both the listener and the response must be non-null. A null response is dropped
                // with no callback, so the listener hears neither results nor an error.
                if (listener != null && response != null) {
                    // The next offset is boxed with Integer.valueOf before it is handed to the
                    // listener.
                    listener.dispatchResults(response.getItems(), response.getHasMore(), Integer.valueOf(response.getNextOffset()));
                }
            }

            @Override
            public void onFailure(DVNTEndpointError error) {
                listener.onError(ErrorType.ENDPOINT, error.getErrorDescription());
            }

            @Override
            public void onException(Exception e) {
                listener.onError(ErrorType.NETWORK, e.getMessage());
            }

        });
    }

    @Override
    public String getListenerId() {
        // Appends the user id, so each user's status stream gets its own listener id.
        return "userstatusloader" + userId;
    }

}
