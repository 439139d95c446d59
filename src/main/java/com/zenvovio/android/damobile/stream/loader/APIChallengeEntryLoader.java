/*
 * Loads one page of entries for a challenge and passes them to a StreamLoadListener. load sets up
 * a request listener and gets an executor from challengeEntries with the challenge id, the offset
 * and getLimit(). It drops caching on refresh and then makes the call. The SDK reports the page,
 * an endpoint error or an exception, which become dispatchResults or onError with ENDPOINT or
 * NETWORK.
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
import com.zenvovio.android.sdk.api.network.request.DVNTChallengeEntriesRequestV1;

import java.util.ArrayList;

public class APIChallengeEntryLoader extends StreamLoader<DVNTDeviation> {
    /**
     * Final and set once, so a loader serves one challenge for its whole life and its cache key
     * never changes.
     */
    private final String challengeId;

    public APIChallengeEntryLoader(String challengeId) {
        this.challengeId = challengeId;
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
                listener.onError(ErrorType.ENDPOINT, objectError.getErrorDescription());
            }

            @Override
            public void onException(Exception e) {
                listener.onError(ErrorType.NETWORK, e.getMessage());
            }
        };
        // The page size here comes from getLimit() rather than from the limit field that the
        // browse loaders read directly.
        DVNTRequestExecutor<DVNTChallengeEntriesRequestV1, DVNTPaginatedResultResponse> executor = DVNTAsyncAPI.challengeEntries(challengeId, offset, getLimit());
        if (refresh) {
            executor.noCache();
        }
        executor.call(context, mResultListener);
    }

    @Override
    public String getCacheKey() {
        // Challenge id "42" gives "challengeEntryLoader42"; nothing separates the prefix from the
        // id.
        return "challengeEntryLoader" + challengeId;
    }
}
