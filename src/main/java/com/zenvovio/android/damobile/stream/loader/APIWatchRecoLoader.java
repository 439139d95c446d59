/*
 * Loads watch recommendations page by page through a server cursor kept in a field. Each load
 * sends the cursor from the previous response along with getLimit(). A manual request only skips
 * the cache and does not reset the cursor. The callback stores the new cursor and dispatches the
 * recommendations with has-more always true and a next offset computed locally from the request
 * offset.
 */
package com.zenvovio.android.damobile.stream.loader;

import android.content.Context;

import com.zenvovio.android.damobile.stream.listener.StreamLoadListener;
import com.zenvovio.android.sdk.api.DVNTAsyncAPI;
import com.zenvovio.android.sdk.api.DVNTRequestExecutor;
import com.zenvovio.android.sdk.api.listener.DVNTAsyncRequestListener;
import com.zenvovio.android.sdk.api.model.DVNTEndpointError;
import com.zenvovio.android.sdk.api.model.DVNTWatchRecommendationItem;
import com.zenvovio.android.sdk.api.model.DVNTWatchRecommendationResponse;
import com.zenvovio.android.sdk.api.network.request.DVNTWatchRecommendationsRequestV1;

public class APIWatchRecoLoader extends StreamLoader<DVNTWatchRecommendationItem> {

    /**
     * Shared between calls: each successful response overwrites it, so the next load continues
     * after the last page received.
     */
    String cursor = "";

    @Override
    public void load(Context ctx, final int offset, boolean manualRequest, final StreamLoadListener<DVNTWatchRecommendationItem> listener) {
        // Uses whatever cursor the previous response left behind, which is empty only before the
        // first success.
        DVNTRequestExecutor<DVNTWatchRecommendationsRequestV1, DVNTWatchRecommendationResponse> execution = DVNTAsyncAPI.getWatchRecommendations(cursor, getLimit());

        if (manualRequest) {
            execution.noCache();
        }

        execution.call(ctx, new DVNTAsyncRequestListener<DVNTWatchRecommendationResponse>() {
            @Override
            public void onSuccess(DVNTWatchRecommendationResponse dvntWatchRecommendationResponse) {
                this.onResponse(dvntWatchRecommendationResponse);
            }

            public void onResponse(DVNTWatchRecommendationResponse response) {
                if (listener != null) {
                    cursor = response.getCursor();

                    // The next offset comes from arithmetic, not from the server: offset 0 with a
                    // limit of 10 gives 10, then 20. Because has-more is always true, this stream
                    // never reports an end.
                    listener.dispatchResults(response.getRecommendations(), true, Integer.valueOf(offset + getLimit()));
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
        return "watch_recommendation";
    }

}
