/*
 * Fetches a category tree under a root category in one request and passes the whole list to the
 * listener as a single, final page. The offset argument is not used, so every load returns the
 * same tree. Endpoint errors and exceptions reach the listener as ENDPOINT and NETWORK errors.
 */
package com.zenvovio.android.damobile.stream.loader;

import android.content.Context;

import com.zenvovio.android.damobile.stream.listener.StreamLoadListener;
import com.zenvovio.android.sdk.api.DVNTAsyncAPI;
import com.zenvovio.android.sdk.api.DVNTRequestExecutor;
import com.zenvovio.android.sdk.api.listener.DVNTAsyncRequestListener;
import com.zenvovio.android.sdk.api.model.DVNTCategory;
import com.zenvovio.android.sdk.api.model.DVNTEndpointError;
import com.zenvovio.android.sdk.api.network.request.DVNTCategoryTreeRequestV1;

public class APIBrowseCategoryTreeLoader extends StreamLoader<DVNTCategory> {
    private String rootCategory;

    public APIBrowseCategoryTreeLoader(String rootCategory) {
        this.rootCategory = rootCategory;
    }

    @Override
    public void load(Context context, int offset, boolean isFreshLoad, final StreamLoadListener<DVNTCategory> listener) {
        DVNTRequestExecutor<DVNTCategoryTreeRequestV1, DVNTCategory.List> requestExecutor = DVNTAsyncAPI.categoryTree(rootCategory, true);

        // Fresh loads set noCache; other loads leave caching as the executor has it.
        if (isFreshLoad) requestExecutor.noCache();

        requestExecutor.call(context, new DVNTAsyncRequestListener() {
            @Override
            public void onSuccess(Object dvntAsyncResponse) {
                DVNTCategory.List response = (DVNTCategory.List) dvntAsyncResponse;

                handleCategories(response);
            }

            public void handleCategories(DVNTCategory.List response) {

                if (listener != null) {
                    // DVNTCategory.List goes straight to dispatchResults, so it must be an
                    // ArrayList of DVNTCategory; hasMore false and nextOffset null end paging
                    // after this page.
                    listener.dispatchResults(response, false, null);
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
        // A null root gives the key "categorytreeloadernull".
        return "categorytreeloader" + rootCategory;
    }


}
