/*
 * Asks DVNTAsyncAPI for one page of embedded deviations, from the offset given and up to the
 * inherited limit. It passes the results, the has-more flag and the next offset to the
 * StreamLoadListener. Endpoint failures become ENDPOINT errors with the server's description, and
 * exceptions become NETWORK errors with their message.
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
import com.zenvovio.android.sdk.api.network.request.DVNTDeviationEmbeddedRequestV1;

/**
 * Pages by offset through the deviations embedded in a container deviation (a journal, say),
 * starting from one embedded deviation when its id is given.
 */
public class APIDeviationEmbeddedLoader extends StreamLoader<DVNTDeviation> {

    private String containerId;
    private String offsetDeviationId;

    /**
     * Both ids are fixed for the loader's life; each load changes only the offset.
     */
    public APIDeviationEmbeddedLoader(String containerId, String offsetDeviationId) {
        this.containerId = containerId;
        this.offsetDeviationId = offsetDeviationId;
    }

    @Override
    public void load(Context context, int offset, boolean refresh, final StreamLoadListener<DVNTDeviation> listener) {
        DVNTRequestExecutor<DVNTDeviationEmbeddedRequestV1, DVNTPaginatedResultResponse> executor =
                DVNTAsyncAPI.deviationEmbedded(containerId, offsetDeviationId, offset, limit);
        // A refresh skips the SDK's request cache for this page
        if (refresh) {
            executor.noCache();
        }
        executor.call(context, new DVNTAsyncRequestListener<DVNTPaginatedResultResponse>() {
            @Override
            public void onSuccess(DVNTPaginatedResultResponse result) {
                if (listener != null) {
                    // The next offset comes from the response, not from offset plus limit.
                    listener.dispatchResults(result.getResults(), result.getHasMore(), result.getNextOffset());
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
        });
    }

    @Override
    public String getCacheKey() {
        // The key joins both ids, so the same container with different start deviations is cached
        // apart. Java writes a null start id as "null", so container "a" with no start gives
        // "embedded_a_null".
        return "embedded_" + containerId + "_" + offsetDeviationId;
    }
}
