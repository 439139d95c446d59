package com.zenvovio.android.damobile.stream.loader;

import android.content.Context;

import com.zenvovio.android.damobile.stream.listener.StreamLoadListener;
import com.zenvovio.android.sdk.api.DVNTAsyncAPI;
import com.zenvovio.android.sdk.api.DVNTRequestExecutor;
import com.zenvovio.android.sdk.api.model.DVNTDeviation;
import com.zenvovio.android.sdk.api.model.DVNTMoreLikeThisPreviewResults;
import com.zenvovio.android.sdk.api.network.request.DVNTMoreLikeThisPreviewRequestV1;

/**
 * Loads one batch of the artist's other work for a deviation, using the more-like-this preview
 * call. There is no paging.
 */
public class APIMoreFromThisArtistLoader extends StreamLoader<DVNTDeviation> {
    private final String deviationId;

    public APIMoreFromThisArtistLoader(String deviationId) {
        this.deviationId = deviationId;
    }

    @Override
    public void load(Context context, int cursor, boolean fullStreamFetch, final StreamLoadListener<DVNTDeviation> listener) {
        // The cursor is not used, because the preview request takes only the deviation id.
        DVNTRequestExecutor<DVNTMoreLikeThisPreviewRequestV1, DVNTMoreLikeThisPreviewResults> exe = DVNTAsyncAPI
                .moreLikeThisPreview(deviationId);

        if (fullStreamFetch) {
            // A full fetch skips the request cache.
            exe.noCache();
        }

        exe.call(context, new APIMoreFromThisArtistLoader$1(this, listener));
    }

    @Override
    public String getCacheKey() {
        // The id is part of the key, so each deviation has its own cache entry.
        return "mfaloader" + deviationId;
    }
}
