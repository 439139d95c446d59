package com.zenvovio.android.damobile.stream.loader;

import android.content.Context;

import com.zenvovio.android.damobile.stream.listener.StreamLoadListener;
import com.zenvovio.android.sdk.api.DVNTAsyncAPI;
import com.zenvovio.android.sdk.api.DVNTRequestExecutor;
import com.zenvovio.android.sdk.api.model.DVNTDeviation;
import com.zenvovio.android.sdk.api.model.DVNTPaginatedResultResponse;
import com.zenvovio.android.sdk.api.network.request.DVNTMoreLikeThisRequestV1;

/**
 * Pages deviations similar to one deviation. The seed is passed through to the request unchanged.
 */
public class APIMoreLikeThisLoader extends StreamLoader<DVNTDeviation> {
    private final String deviationId;
    private final String seed;

    public APIMoreLikeThisLoader(String deviationId, String seed) {
        this.deviationId = deviationId;
        this.seed = seed;
    }

    @Override
    public void load(Context context, int cursor, boolean fullStreamFetch, final StreamLoadListener<DVNTDeviation> listener) {
        // cursor is the offset returned by the previous page, and PAGE_SIZE sets how many items
        // each page holds.
        DVNTRequestExecutor<DVNTMoreLikeThisRequestV1, DVNTPaginatedResultResponse> exe = DVNTAsyncAPI.moreLikeThis(
                deviationId,
                seed,
                cursor,
                PAGE_SIZE);

        if (fullStreamFetch) {
            // A full fetch skips the request cache.
            exe.noCache();
        }

        exe.call(context, new APIMoreLikeThisLoader$1(this, listener));
    }

    @Override
    public String getCacheKey() {
        // Only the id is in the key. Two loaders with the same id but different seeds share one
        // cache entry.
        return "mltloader" + deviationId;
    }

    public String getDeviationId() {
        return deviationId;
    }
}
