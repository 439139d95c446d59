/*
 * Loads one page of a gallery folder's deviations through the async API and hands it to a
 * StreamLoadListener. load builds the request from the folder id, the offset and the inherited
 * limit, then the callback casts the response and forwards its results, hasMore flag and next
 * offset. Endpoint failures become ENDPOINT errors and thrown exceptions become NETWORK errors.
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
import com.zenvovio.android.sdk.api.network.request.DVNTGalleryAllRequestV1;

import java.util.ArrayList;

public class APIAllGalleryFolderLoader extends StreamLoader<DVNTDeviation> {
    private final String folderId;

    public APIAllGalleryFolderLoader(String folderId) {
        this.folderId = folderId;
    }

    @Override
    public void load(Context context, int offset, boolean isFreshLoad, final StreamLoadListener<DVNTDeviation> listener) {
        DVNTRequestExecutor<DVNTGalleryAllRequestV1, DVNTPaginatedResultResponse> requestExecutor = DVNTAsyncAPI.getAllGallery(folderId, offset, limit);

        // Only fresh loads set noCache; later pages leave the executor's caching untouched.
        if (isFreshLoad) requestExecutor.noCache();

        requestExecutor.call(context, new DVNTAsyncRequestListener() {
            @Override
            public void onSuccess(Object dvntAsyncResponse) {
                // A response of any other type would throw ClassCastException here.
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
        // Example: folder id "abc" gives the key "galleryallloaderabc", and a null id gives
        // "galleryallloadernull".
        return "galleryallloader" + folderId;
    }


}
