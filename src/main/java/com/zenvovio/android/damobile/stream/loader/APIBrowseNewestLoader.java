/*
 * Loads pages of the newest deviations, narrowed by category, query and sort order, and forwards
 * each page to a StreamLoadListener. The request combines those three values with the offset and
 * the inherited limit. Success passes on the page's results, hasMore flag and next offset, and
 * failures arrive as ENDPOINT or NETWORK errors.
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
import com.zenvovio.android.sdk.api.network.request.DVNTBrowseNewestRequestV1;

import java.util.ArrayList;

public class APIBrowseNewestLoader extends StreamLoader<DVNTDeviation> {
    String category;
    String query;
    /**
     * This is a Boolean rather than a boolean, so null can reach both the request and the cache
     * key.
     */
    Boolean ascending;

    public APIBrowseNewestLoader(String category, String query, Boolean ascending) {
        this.category = category;
        this.query = query;
        this.ascending = ascending;
    }

    @Override
    public void load(Context context, int offset, boolean isFreshLoad, final StreamLoadListener<DVNTDeviation> listener) {
        DVNTRequestExecutor<DVNTBrowseNewestRequestV1, DVNTPaginatedResultResponse> requestExecutor = DVNTAsyncAPI.browseNewest(category, query, ascending, offset, limit);

        // Fresh loads set noCache; later pages keep the executor's default caching.
        if (isFreshLoad) requestExecutor.noCache();

        requestExecutor.call(context, new DVNTAsyncRequestListener() {
            @Override
            public void onSuccess(Object dvntAsyncResponse) {
                DVNTPaginatedResultResponse response = (DVNTPaginatedResultResponse) dvntAsyncResponse;

                handleResponse(response);
            }

            public void handleResponse(DVNTPaginatedResultResponse response) {

                if (listener != null) {
                    // The raw ArrayList cast passes the results list on unchecked, so its elements
                    // must be deviations.
                    listener.dispatchResults(
                            (ArrayList) response.getResults(),
                            response.getHasMore(),
                            response.getNextOffset());
                }
            }

            @Override
            public void onFailure(DVNTEndpointError dvntEndpointError) {
                listener.onError(ErrorType.ENDPOINT, dvntEndpointError.getErrorDescription());
            }

            @Override
            public void onException(Exception e) {
                listener.onError(ErrorType.NETWORK, e.getMessage());
            }
        });
    }

    @Override
    public String getCacheKey() {
        // The "|" separators keep keys apart: category "ab" with query "c" differs from "a" with
        // "bc". For example, "art", null and true give "browsenewestloaderart|null|true".
        return "browsenewestloader" + category + "|" + query + "|" + ascending;
    }
}
