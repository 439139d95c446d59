package com.zenvovio.android.damobile.stream.loader;

import com.zenvovio.android.damobile.stream.listener.StreamLoadListener;
import com.zenvovio.android.sdk.api.listener.DVNTAsyncRequestListener;
import com.zenvovio.android.sdk.api.model.DVNTEndpointError;
import com.zenvovio.android.sdk.api.model.DVNTPaginatedResultResponse;

import java.util.ArrayList;

/**
 * Passes each page of similar deviations, with its paging data, to the listener.
 */
class APIMoreLikeThisLoader$1 extends DVNTAsyncRequestListener {
    final APIMoreLikeThisLoader loader;
    final StreamLoadListener listener;

    APIMoreLikeThisLoader$1(APIMoreLikeThisLoader loader, StreamLoadListener listener) {
        this.loader = loader;
        this.listener = listener;
    }

    @Override
    public void onSuccess(Object response) {
        handleResponse((DVNTPaginatedResultResponse) response);
    }

    public void handleResponse(final DVNTPaginatedResultResponse response) {
        // With no listener, the response is dropped.
        if (listener != null) {
            listener.dispatchResults(
                    (ArrayList) response.getResults(),
                    response.getHasMore(),
                    response.getNextOffset());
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
