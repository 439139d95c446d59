/*
 * Loads the context around one comment and passes it to a StreamLoadListener as a single item.
 * load makes a request listener, gets an executor from contextForComment with the comment id, a
 * true flag, the offset and the inherited limit, and runs it. The whole response is wrapped in a
 * one-element list and delivered with paging data for both directions. The caller can then go
 * forward with nextOffset and back with previousOffset.
 */
package com.zenvovio.android.damobile.stream.loader;

import android.content.Context;

import com.zenvovio.android.damobile.stream.listener.StreamLoadListener;
import com.zenvovio.android.sdk.api.DVNTAsyncAPI;
import com.zenvovio.android.sdk.api.DVNTRequestExecutor;
import com.zenvovio.android.sdk.api.listener.DVNTAsyncRequestListener;
import com.zenvovio.android.sdk.api.model.DVNTCommentContextResponse;
import com.zenvovio.android.sdk.api.model.DVNTEndpointError;
import com.zenvovio.android.sdk.api.network.request.DVNTCommentContextRequestV1;

import java.util.ArrayList;

public class APICommentContextLoader extends StreamLoader<DVNTCommentContextResponse> {
    private String commentId;

    public APICommentContextLoader(String commentId) {
        this.commentId = commentId;
    }

    @Override
    public void load(Context context, int offset, boolean refresh, final StreamLoadListener<DVNTCommentContextResponse> listener) {
        DVNTAsyncRequestListener resultListener = new DVNTAsyncRequestListener<DVNTCommentContextResponse>() {
            @Override
            public void onSuccess(DVNTCommentContextResponse result) {
                deliverResponse(result);
            }

            public void deliverResponse(DVNTCommentContextResponse response) {
                if (listener != null) {
                    // The list always holds exactly one element, the response itself, so each
                    // stream item is a whole context response rather than a single comment.
                    ArrayList<DVNTCommentContextResponse> list = new ArrayList<>();
                    list.add(response);
                    // Unlike the dispatchResults calls in the other loaders, deliverResults also
                    // takes hasLess and previousOffset.
                    listener.deliverResults(list, response.getHasMore(), response.getNextOffset(), response.getHasLess(), response.getPreviousOffset());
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
        };

        DVNTRequestExecutor<DVNTCommentContextRequestV1, DVNTCommentContextResponse> executor =
                DVNTAsyncAPI.contextForComment(commentId, true, offset, limit);
        if (refresh) {
            executor.noCache();
        }
        executor.call(context, resultListener);
    }

    @Override
    public String getCacheKey() {
        // Comment id "c1" gives "commentcontextloaderc1".
        return "commentcontextloader" + commentId;
    }
}
