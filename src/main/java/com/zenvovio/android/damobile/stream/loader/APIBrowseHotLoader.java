/*
 * Loads pages of hot deviations for a category path and forwards each page to a
 * StreamLoadListener. Each request carries the category path, the offset and the inherited limit.
 * The success callback casts the paginated response and passes on its results, hasMore flag and
 * next offset, while endpoint errors and exceptions become ENDPOINT and NETWORK errors. All three
 * callbacks check for a null listener and do nothing when it is null.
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
import com.zenvovio.android.sdk.api.network.request.DVNTBrowseHotRequestV1;

import java.util.ArrayList;

public class APIBrowseHotLoader extends StreamLoader<DVNTDeviation> {
    String categoryPath;

    public APIBrowseHotLoader(String categoryPath) {
        this.categoryPath = categoryPath;
    }

    @Override
    public void load(Context context, int offset, boolean isFreshLoad, final StreamLoadListener<DVNTDeviation> listener) {
        DVNTRequestExecutor<DVNTBrowseHotRequestV1, DVNTPaginatedResultResponse> requestExecutor = DVNTAsyncAPI.browseHot(categoryPath, offset, limit);

        // Fresh loads set noCache; paging calls keep the executor's default caching.
        if (isFreshLoad) requestExecutor.noCache();

        requestExecutor.call(context, new DVNTAsyncRequestListener() {
            @Override
            public void onSuccess(Object dvntAsyncResponse) {
                DVNTPaginatedResultResponse response = (DVNTPaginatedResultResponse) dvntAsyncResponse;

                handleResponse(response);
            }

            public void handleResponse(DVNTPaginatedResultResponse response) {

                if (listener != null) {
                    // The raw ArrayList cast hands on the results list unchecked, so it must hold
                    // deviations; the response's next offset goes to the listener unchanged.
                    listener.dispatchResults(
                            (ArrayList) response.getResults(),
                            response.getHasMore(),
                            response.getNextOffset());
                }
            }

            @Override
            public void onFailure(DVNTEndpointError dvntEndpointError) {

                if (listener != null) {
                    listener.onError(ErrorType.ENDPOINT, dvntEndpointError.getErrorDescription());
                }
            }

            @Override
            public void onException(Exception e) {

                if (listener != null) {
                    listener.onError(ErrorType.NETWORK, e.getMessage());
                }
            }
        });
    }

    @Override
    public String getCacheKey() {
        // Example: path "digitalart" gives "hotloaderdigitalart", and a null path gives
        // "hotloadernull".
        return "hotloader" + categoryPath;
    }
}
