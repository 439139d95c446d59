/*
 * Fetches the more-from-the-artist list for one deviation with a single preview request and passes
 * it on as one final page. Endpoint errors and exceptions go to the listener's onError as ENDPOINT
 * or NETWORK.
 */
package com.zenvovio.android.damobile.stream.loader;

import android.content.Context;

import com.zenvovio.android.damobile.stream.listener.StreamLoadListener;
import com.zenvovio.android.sdk.api.DVNTAsyncAPI;
import com.zenvovio.android.sdk.api.DVNTRequestExecutor;
import com.zenvovio.android.sdk.api.listener.DVNTAsyncRequestListener;
import com.zenvovio.android.sdk.api.model.DVNTDeviation;
import com.zenvovio.android.sdk.api.model.DVNTEndpointError;
import com.zenvovio.android.sdk.api.model.DVNTMoreLikeThisPreviewResults;
import com.zenvovio.android.sdk.api.network.request.DVNTMoreLikeThisPreviewRequestV1;

public class APIMoreFromThisArtistLoader extends StreamLoader<DVNTDeviation> {
    private final String deviationId;

    public APIMoreFromThisArtistLoader(String deviationId) {
        this.deviationId = deviationId;
    }

    @Override
    public void load(Context context, int cursor, boolean fullStreamFetch, final StreamLoadListener<DVNTDeviation> listener) {
        // The cursor argument is not sent, so every load asks for the same preview of deviationId.
        DVNTRequestExecutor<DVNTMoreLikeThisPreviewRequestV1, DVNTMoreLikeThisPreviewResults> exe = DVNTAsyncAPI
                .moreLikeThisPreview(deviationId);

        // A full stream fetch tells the executor to bypass its cache.
        if (fullStreamFetch) {
            exe.noCache();
        }

        exe.call(context, new MoreFromArtistListener(this, listener));
    }

    @Override
    public String getCacheKey() {
        // Gives one cache key per deviation id, appended directly after the prefix.
        return "mfaloader" + deviationId;
    }

    static class MoreFromArtistListener extends DVNTAsyncRequestListener {
        final APIMoreFromThisArtistLoader loader;
        final StreamLoadListener listener;

        MoreFromArtistListener(APIMoreFromThisArtistLoader loader, StreamLoadListener listener) {
            this.loader = loader;
            this.listener = listener;
        }

        @Override
        public void onSuccess(Object response) {
            handleResults((DVNTMoreLikeThisPreviewResults) response);
        }

        public void handleResults(final DVNTMoreLikeThisPreviewResults response) {
            // If the listener, the response or its more-from-artist list is null, nothing is
            // dispatched and no error is reported either.
            if (listener != null && response != null && response.getMoreFromArtist() != null) {
                // hasMore is false, so the stream treats this list as complete.
                listener.dispatchResults(response.getMoreFromArtist(), false, null);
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
}
