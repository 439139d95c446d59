/*
 * Loads one page of a user's journal deviations, optionally featured ones only, and passes it to a
 * StreamLoadListener. load makes a request listener and gets an executor from browseUserJournals
 * with the username, the featured flag, the offset and the inherited limit. It then runs that
 * executor with the given context. Success forwards the page with hasMore and nextOffset; endpoint
 * errors map to ErrorType.ENDPOINT and exceptions to ErrorType.NETWORK, each skipped when the
 * listener is null.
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
import com.zenvovio.android.sdk.api.network.request.DVNTBrowseUserJournalsRequestV1;

import java.util.ArrayList;

public class APIBrowseUserJournalsLoader extends StreamLoader<DVNTDeviation> {
    String username;
    /**
     * A boxed Boolean, so it can be null; it goes as is both to the request and into the cache
     * key.
     */
    Boolean featuredOnly;

    public APIBrowseUserJournalsLoader(String username, Boolean featuredOnly) {
        this.username = username;
        this.featuredOnly = featuredOnly;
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
        DVNTRequestExecutor<DVNTBrowseUserJournalsRequestV1, DVNTPaginatedResultResponse> executor = DVNTAsyncAPI.browseUserJournals(username, featuredOnly, offset, limit);
        if (refresh) {
            executor.noCache();
        }
        executor.call(context, mResultListener);
    }

    @Override
    public String getCacheKey() {
        // Both parts are in the key so that featured and full journal lists of one user don't
        // share it; username "someuser" with featuredOnly true gives
        // "browseuserjournalsloadersomeuser|true", and a null flag appears as "null".
        return "browseuserjournalsloader" + username + "|" + featuredOnly;
    }
}
