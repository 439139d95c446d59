package com.zenvovio.android.damobile.stream.loader;

import android.content.Context;

import com.zenvovio.android.damobile.stream.listener.StreamLoadListener;
import com.zenvovio.android.sdk.api.DVNTAsyncAPI;
import com.zenvovio.android.sdk.api.DVNTRequestExecutor;
import com.zenvovio.android.sdk.api.listener.DVNTAsyncRequestListener;
import com.zenvovio.android.sdk.api.model.DVNTEndpointError;
import com.zenvovio.android.sdk.api.model.DVNTTag;
import com.zenvovio.android.sdk.api.network.request.DVNTCuratedTagRequestV1;

import java.util.ArrayList;

/**
 * Loads the curated tags, each with its preview deviations. The server sends them all at once,
 * so the first page is the whole list and there is no next one.
 */
public class APICuratedTagsLoader extends StreamLoader<DVNTTag> {

    @Override
    public void load(Context context, int offset, boolean refresh, final StreamLoadListener<DVNTTag> listener) {
        DVNTRequestExecutor<DVNTCuratedTagRequestV1, DVNTTag.List> executor = DVNTAsyncAPI.curatedTags(true);
        // A refresh skips the SDK's request cache
        if (refresh) {
            executor.noCache();
        }
        executor.call(context, new DVNTAsyncRequestListener<DVNTTag.List>() {
            @Override
            public void onSuccess(DVNTTag.List tags) {
                if (listener != null) {
                    listener.dispatchResults(tags != null ? new ArrayList<DVNTTag>(tags) : new ArrayList<DVNTTag>(), false, null);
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
        return "curatedtags";
    }
}
