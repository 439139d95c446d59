/*
 * Loads pages of deviations similar to one deviation, with a seed string, through the SDK's
 * more-like-this request. The stream's integer cursor is sent as the offset with PAGE_SIZE items
 * per page. The response's has-more flag and next offset are handed back to drive the following
 * load.
 */
package com.zenvovio.android.damobile.stream.loader;

import android.content.Context;

import com.zenvovio.android.damobile.stream.listener.StreamLoadListener;
import com.zenvovio.android.sdk.api.DVNTAsyncAPI;
import com.zenvovio.android.sdk.api.DVNTRequestExecutor;
import com.zenvovio.android.sdk.api.listener.DVNTAsyncRequestListener;
import com.zenvovio.android.sdk.api.model.DVNTDeviation;
import com.zenvovio.android.sdk.api.model.DVNTEndpointError;
import com.zenvovio.android.sdk.api.model.DVNTPaginatedResultResponse;
import com.zenvovio.android.sdk.api.network.request.DVNTMoreLikeThisRequestV1;
import java.util.ArrayList;

public class APIMoreLikeThisLoader extends StreamLoader<DVNTDeviation> {
    private final String deviationId;
    private final String seed;

    public APIMoreLikeThisLoader(String deviationId, String seed) {
        this.deviationId = deviationId;
        this.seed = seed;
    }

    @Override
    public void load(Context context, int cursor, boolean fullStreamFetch, final StreamLoadListener<DVNTDeviation> listener) {
        DVNTRequestExecutor<DVNTMoreLikeThisRequestV1, DVNTPaginatedResultResponse> exe = DVNTAsyncAPI.moreLikeThis(
                deviationId,
                seed,
                cursor,
                PAGE_SIZE);

        // On a full stream fetch the executor skips its cache.
        if (fullStreamFetch) {
            exe.noCache();
        }

        exe.call(context, new MoreLikeThisPageListener(this, listener));
    }

    @Override
    public String getCacheKey() {
        // The key holds the deviation id but not the seed, so two loaders for the same deviation
        // with different seeds share a key.
        return "mltloader" + deviationId;
    }

    public String getDeviationId() {
        return deviationId;
    }

    static class MoreLikeThisPageListener extends DVNTAsyncRequestListener {
        final APIMoreLikeThisLoader loader;
        final StreamLoadListener listener;

        MoreLikeThisPageListener(APIMoreLikeThisLoader loader, StreamLoadListener listener) {
            this.loader = loader;
            this.listener = listener;
        }

        @Override
        public void onSuccess(Object response) {
            handleResponse((DVNTPaginatedResultResponse) response);
        }

        public void handleResponse(final DVNTPaginatedResultResponse response) {
            if (listener != null) {
                // The raw ArrayList cast hands the SDK's result list over as the dispatched items,
                // together with the response's has-more flag and next offset.
                listener.dispatchResults(
                        (ArrayList) response.getResults(),
                        response.getHasMore(),
                        response.getNextOffset());
            }
        }

        @Override
        public void onFailure(DVNTEndpointError error) {
            // Endpoint errors and thrown exceptions map to the ENDPOINT and NETWORK error types
            // along with their text.
            listener.onError(StreamLoader.ErrorType.ENDPOINT, error.getErrorDescription());
        }

        @Override
        public void onException(Exception e) {
            listener.onError(StreamLoader.ErrorType.NETWORK, e.getMessage());
        }
    }
}
