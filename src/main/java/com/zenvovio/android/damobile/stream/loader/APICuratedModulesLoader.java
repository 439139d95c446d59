/*
 * Loads curated modules by numeric offset. It requests getLimit() modules from the offset the
 * caller passes and forwards the results, the has-more flag and the response's next offset to the
 * listener. Endpoint and network failures become ErrorType.ENDPOINT and ErrorType.NETWORK errors.
 */
package com.zenvovio.android.damobile.stream.loader;

import android.content.Context;

import com.zenvovio.android.damobile.stream.listener.StreamLoadListener;
import com.zenvovio.android.sdk.api.DVNTAsyncAPI;
import com.zenvovio.android.sdk.api.listener.DVNTAsyncRequestListener;
import com.zenvovio.android.sdk.api.model.DVNTCuratedModule;
import com.zenvovio.android.sdk.api.model.DVNTEndpointError;
import com.zenvovio.android.sdk.api.network.request.DVNTPaginatedCuratedResultResponse;

public class APICuratedModulesLoader extends StreamLoader<DVNTCuratedModule> {

    @Override
    public void load(Context ctx, int offset, boolean refresh, final StreamLoadListener<DVNTCuratedModule> listener) {
        DVNTAsyncAPI.DVNTContextualizedAsyncAPI session = DVNTAsyncAPI.with(ctx);

        if (refresh){
            // noCache() returns a session that is used in place of the default one, so only
            // refresh requests go through it.
            session = session.noCache();
        }

        session.curatedModules(offset, getLimit(), new DVNTAsyncRequestListener<DVNTPaginatedCuratedResultResponse>() {
            @Override
            public void onSuccess(DVNTPaginatedCuratedResultResponse response) {
                if (listener != null){
                    // The next offset comes from the response, so the caller, not this loader,
                    // keeps the paging position.
                    listener.dispatchResults(response.getResults(), response.getHasMore(), response.getNextOffset());
                }
            }

            @Override
            public void onFailure(DVNTEndpointError error) {
                listener.onError(ErrorType.ENDPOINT, error.getErrorDescription());
            }

            @Override
            public void onException(Exception e) {
                listener.onError(ErrorType.NETWORK, e.getMessage());
            }
        });
    }

    @Override
    public String getCacheKey() {
        return "todaymodulesloader";
    }
}
