package com.zenvovio.android.damobile.stream.loader;

import com.zenvovio.android.damobile.stream.listener.StreamLoadListener;
import com.zenvovio.android.sdk.api.listener.DVNTAsyncRequestListener;
import com.zenvovio.android.sdk.api.model.DVNTEndpointError;
import com.zenvovio.android.sdk.api.model.DVNTMoreLikeThisPreviewResults;

/**
 * Turns the preview response into stream results, using only its more-from-artist list.
 */
class APIMoreFromThisArtistLoader$1 extends DVNTAsyncRequestListener {
    final APIMoreFromThisArtistLoader loader;
    final StreamLoadListener listener;

    APIMoreFromThisArtistLoader$1(APIMoreFromThisArtistLoader loader, StreamLoadListener listener) {
        this.loader = loader;
        this.listener = listener;
    }

    @Override
    public void onSuccess(Object response) {
        handleResults((DVNTMoreLikeThisPreviewResults) response);
    }

    public void handleResults(final DVNTMoreLikeThisPreviewResults response) {
        // If the listener, the response or the list is null, nothing is dispatched and no error is
        // raised either.
        if (listener != null && response != null && response.getMoreFromArtist() != null) {
            // Has-more is false, so the stream ends after this single batch.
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
