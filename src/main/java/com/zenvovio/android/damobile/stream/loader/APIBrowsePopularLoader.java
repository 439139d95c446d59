/*
 * Loads pages of popular deviations filtered by category, time range, query and sort order, and
 * forwards each page to a StreamLoadListener. Those four values plus the offset and the inherited
 * limit form the request. Success hands on the results, hasMore flag and next offset, and failures
 * become ENDPOINT or NETWORK errors.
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
import com.zenvovio.android.sdk.api.network.request.DVNTBrowsePopularRequestV1;

import java.util.ArrayList;

public class APIBrowsePopularLoader extends StreamLoader<DVNTDeviation> {
    String category;
    String timeRange;
    Boolean ascending;
    String query;

    /**
     * The constructor takes query before ascending, and browsePopular receives them in that same
     * order.
     */
    public APIBrowsePopularLoader(String category, String timeRange, String query, Boolean ascending) {
        this.category = category;
        this.timeRange = timeRange;
        this.ascending = ascending;
        this.query = query;
    }

    @Override
    public void load(Context context, int offset, boolean isFreshLoad, final StreamLoadListener<DVNTDeviation> listener) {
        DVNTRequestExecutor<DVNTBrowsePopularRequestV1, DVNTPaginatedResultResponse> requestExecutor = DVNTAsyncAPI.browsePopular(category, timeRange, query, ascending, offset, limit);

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
                    // The raw ArrayList cast passes the results on unchecked, so they must be
                    // deviations.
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
        // The key lists ascending before query, unlike the constructor order: category "a", time
        // range "t", query "q" and ascending false give "browsepopularloadera|t|false|q". The "|"
        // separators stop adjacent values from merging into the same key.
        return "browsepopularloader" + category + "|" + timeRange + "|" + ascending + "|" + query;
    }
}
