/*
 * Loads one page of deviations for a tag through the async SDK browse call and hands it to a
 * StreamLoadListener. load builds a one-off request listener and asks browseTag for the page at
 * the given offset, using the inherited limit. It turns caching off when refresh is set, then runs
 * the call, and the SDK later reports success, an endpoint error or an exception to that listener.
 * Results are passed on with hasMore and nextOffset so the caller can request the following page.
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
import com.zenvovio.android.sdk.api.network.request.DVNTBrowseTagsRequestV1;

import java.util.ArrayList;

public class APIBrowseTagLoader extends StreamLoader<DVNTDeviation> {
    String tag;

    public APIBrowseTagLoader(String tag) {
        this.tag = tag;
    }

    @Override
    public void load(Context context, int offset, boolean refresh, StreamLoadListener<DVNTDeviation> listener) {
        DVNTAsyncRequestListener resultListener = new DVNTAsyncRequestListener<DVNTPaginatedResultResponse>() {
            @Override
            public void onSuccess(DVNTPaginatedResultResponse result) {
                deliverResults(result);
            }

            public void deliverResults(DVNTPaginatedResultResponse callback) {
                if (listener != null) {
                    // The results are cast to a raw ArrayList for dispatchResults, so getResults
                    // must return an ArrayList at runtime or this line throws ClassCastException.
                    ArrayList results = (ArrayList) callback.getResults();

                    listener.dispatchResults(results, callback.getHasMore(),
                            callback.getNextOffset());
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

        DVNTRequestExecutor<DVNTBrowseTagsRequestV1, DVNTPaginatedResultResponse> executor = DVNTAsyncAPI.browseTag(
                tag, offset, limit
        );
        if (refresh) {
            executor.noCache();
        }
        executor.call(context, resultListener);
    }

    @Override
    public String getCacheKey() {
        // The key depends only on the tag, so loaders for the same tag share it; tag "cats" gives
        // "browsetag_cats".
        return "browsetag_" + tag;
    }
}
