/*
 * Asks DVNTAsyncAPI for one page of a bucket, from the given offset and up to the inherited limit.
 * It hands the results, the has-more flag and the next offset from the response to the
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
import com.zenvovio.android.sdk.api.model.DVNTFeedBucketResponse;
import com.zenvovio.android.sdk.api.network.request.DVNTFeedBucketRequestV1;

/**
 * Pages by offset through the deviations of one feed bucket (a group of feed events shown as a
 * stack).
 */
public class APIFeedBucketLoader extends StreamLoader<DVNTDeviation> {

    private String bucketId;

    /**
     * The bucket id is fixed for the loader's life; each load changes only the offset.
     */
    public APIFeedBucketLoader(String bucketId) {
        this.bucketId = bucketId;
    }

    @Override
    public void load(Context context, int offset, boolean refresh, final StreamLoadListener<DVNTDeviation> listener) {
        DVNTRequestExecutor<DVNTFeedBucketRequestV1, DVNTFeedBucketResponse> executor = DVNTAsyncAPI.feedBucket(bucketId, offset, limit);
        // A refresh skips the SDK's request cache for this page
        if (refresh) {
            executor.noCache();
        }
        executor.call(context, new DVNTAsyncRequestListener<DVNTFeedBucketResponse>() {
            @Override
            public void onSuccess(DVNTFeedBucketResponse result) {
                if (listener != null) {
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
        // The key holds no offset, so every page of one bucket shares it while different buckets
        // are kept apart.
        return "feedbucket_" + bucketId;
    }
}
