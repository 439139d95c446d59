/*
 * Fetches the daily deviations for the stored date string and passes them to a StreamLoadListener.
 * load sends the date, the offset and the inherited limit to the browse request and skips the
 * cache on fresh loads. The success callback casts the response to a deviation list and dispatches
 * it as the only page. Endpoint errors arrive as ENDPOINT with the error description, and thrown
 * exceptions arrive as NETWORK with their message.
 */
package com.zenvovio.android.damobile.stream.loader;

import android.content.Context;

import com.zenvovio.android.damobile.stream.listener.StreamLoadListener;
import com.zenvovio.android.sdk.api.DVNTAsyncAPI;
import com.zenvovio.android.sdk.api.DVNTRequestExecutor;
import com.zenvovio.android.sdk.api.listener.DVNTAsyncRequestListener;
import com.zenvovio.android.sdk.api.model.DVNTAbstractDeviation;
import com.zenvovio.android.sdk.api.model.DVNTDeviation;
import com.zenvovio.android.sdk.api.model.DVNTEndpointError;
import com.zenvovio.android.sdk.api.network.request.DVNTBrowseDailyDeviationRequestV1;

public class APIBrowseDailyDeviationsLoader extends StreamLoader<DVNTDeviation> {
    String date;

    public APIBrowseDailyDeviationsLoader(String date) {
        this.date = date;
    }

    @Override
    public void load(Context context, int offset, boolean isFreshLoad, final StreamLoadListener<DVNTDeviation> listener) {
        DVNTRequestExecutor<DVNTBrowseDailyDeviationRequestV1, DVNTAbstractDeviation.List> requestExecutor = DVNTAsyncAPI.browseDailyDeviations(date, offset, limit);
        // Only fresh loads set noCache; follow-up calls keep whatever caching the executor
        // applies.
        if (isFreshLoad) {
            requestExecutor.noCache();
        }

        requestExecutor.call(
                context,
                new DVNTAsyncRequestListener() {
                    @Override
                    public void onSuccess(Object dvntAsyncResponse) {
                        // The cast assumes the executor answers with a deviation list; any other
                        // type throws ClassCastException.
                        DVNTAbstractDeviation.List deviations = (DVNTAbstractDeviation.List) dvntAsyncResponse;

                        handleDeviations(deviations);
                    }

                    public void handleDeviations(DVNTAbstractDeviation.List dailyDeviations) {
                        // The list is handed over without the raw cast the paginated loaders use,
                        // since DVNTAbstractDeviation.List already fits ArrayList of
                        // DVNTDeviation.
                        if (listener != null) {
                            // hasMore is always false and nextOffset always null, since the daily
                            // deviations arrive as one complete page.
                            listener.dispatchResults(
                                    dailyDeviations,
                                    false,
                                    null);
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
        // The key depends only on the date, so the offset plays no part in it; a null date gives
        // "browseDDLoadernull".
        return "browseDDLoader" + date;
    }
}
