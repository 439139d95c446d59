/*
 * Loads one page of deviations in a user's collection folder, reports the folder name and passes
 * the page to a StreamLoadListener. load builds a request listener and gets an executor from
 * getCollection with the username, the collection id, the offset and getLimit(), then runs it. On
 * success the name from the response goes to titleListener, inherited from FolderStreamLoader,
 * before the results are dispatched. Endpoint errors and exceptions become onError calls.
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
import com.zenvovio.android.sdk.api.network.request.DVNTCollectionRequestV1;

import java.util.ArrayList;

public class APICollectionLoader extends FolderStreamLoader<DVNTDeviation> {
    private final String username;
    private final String collectionId;

    /**
     * The collection id comes first here, but it is passed after the username to getCollection and
     * in the cache key, so callers must keep this argument order.
     */
    public APICollectionLoader(String collectionId, String username) {
        this.username = username;
        this.collectionId = collectionId;
        // Fixes the inherited limit at 14 for every loader of this class.
        limit = 14;
    }

    @Override
    public void load(Context context, int offset, boolean refresh, final StreamLoadListener<DVNTDeviation> listener) {
        DVNTAsyncRequestListener resultListener = new DVNTAsyncRequestListener<DVNTPaginatedResultResponse>() {
            @Override
            public void onSuccess(DVNTPaginatedResultResponse result) {
                deliverResults(result);
            }

            public void deliverResults(DVNTPaginatedResultResponse callback) {
                if (listener != null) {
                    // The title is sent only while a stream listener is attached, and before the
                    // page is dispatched, so the name is reported ahead of the items.
                    if (titleListener != null) {
                        titleListener.onTitleChanged(callback.getName());
                    }

                    ArrayList results = (ArrayList) callback.getResults();
                    listener.dispatchResults(results, callback.getHasMore(), callback.getNextOffset());
                }
            }

            @Override
            public void onFailure(DVNTEndpointError endpointError) {
                listener.onError(ErrorType.ENDPOINT, endpointError.getErrorDescription());
            }

            @Override
            public void onException(Exception e) {
                listener.onError(ErrorType.NETWORK, e.getMessage());
            }
        };

        DVNTRequestExecutor<DVNTCollectionRequestV1, DVNTPaginatedResultResponse> executor = DVNTAsyncAPI.getCollection(
                username, collectionId, offset, getLimit()
        );
        if (refresh) {
            executor.noCache();
        }
        executor.call(context, resultListener);
    }

    @Override
    public String getCacheKey() {
        return "collectionloader" + username + "|" + collectionId;
    }
}
