/*
 * Loads one page of deviations from the undiscovered browse endpoint for a category and passes it
 * to a StreamLoadListener. load wires an anonymous request listener to the executor from
 * browseUndiscovered, given the offset and the inherited limit. The SDK then calls back with the
 * page, an endpoint error or an exception. Each outcome is forwarded only while the listener is
 * non-null, and success carries hasMore and nextOffset for the next request.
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
import com.zenvovio.android.sdk.api.network.request.DVNTBrowseUndiscoveredRequestV1;

import java.util.ArrayList;

public class APIBrowseUndiscoveredLoader extends StreamLoader<DVNTDeviation> {
    String category;

    public APIBrowseUndiscoveredLoader(String category) {
        this.category = category;
    }

    @Override
    public void load(Context context, int offset, boolean refresh, final StreamLoadListener<DVNTDeviation> listener) {
        DVNTAsyncRequestListener mResultListener = new DVNTAsyncRequestListener<DVNTPaginatedResultResponse>() {
            @Override
            public void onSuccess(DVNTPaginatedResultResponse result) {
                deliverResults(result);
            }

            public void deliverResults(DVNTPaginatedResultResponse response) {
                if (listener != null) {
                    ArrayList deviationList = (ArrayList) response.getResults();
                    listener.dispatchResults(deviationList, response.getHasMore(), response.getNextOffset());
                }
            }

            @Override
            public void onFailure(DVNTEndpointError objectError) {
                if (listener != null) {
                    listener.onError(ErrorType.ENDPOINT, objectError.getErrorDescription());
                }
            }

            @Override
            public void onException(Exception e) {
                if (listener != null) {
                    listener.onError(ErrorType.NETWORK, e.getMessage());
                }
            }
        };
        DVNTRequestExecutor<DVNTBrowseUndiscoveredRequestV1, DVNTPaginatedResultResponse> executor = DVNTAsyncAPI.browseUndiscovered(category, offset, limit);
        // On refresh the executor is told to skip its cache before call runs; otherwise caching
        // stays as the SDK executor has it.
        if (refresh) {
            executor.noCache();
        }
        executor.call(context, mResultListener);
    }

    @Override
    public String getCacheKey() {
        // No separator sits between prefix and category, so category "photo" gives
        // "browseundiscoverloaderphoto", and a null category gives "browseundiscoverloadernull".
        return "browseundiscoverloader" + category;
    }
}
