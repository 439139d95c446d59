/*
 * Loads one page of comments on a deviation, a user profile or a status and passes them to a
 * StreamLoadListener. load builds a request listener, picks the SDK call by commentType with
 * ownerId, targetId, the offset and the inherited limit, and runs the chosen executor. On success
 * only a non-null comment list is dispatched, and a missing hasMore is read as false. Endpoint
 * errors and exceptions become onError calls when a listener is set.
 */
package com.zenvovio.android.damobile.stream.loader;

import android.content.Context;

import com.zenvovio.android.damobile.stream.listener.StreamLoadListener;
import com.zenvovio.android.damobile.util.CommentType;
import com.zenvovio.android.sdk.api.DVNTAsyncAPI;
import com.zenvovio.android.sdk.api.DVNTRequestExecutor;
import com.zenvovio.android.sdk.api.listener.DVNTAsyncRequestListener;
import com.zenvovio.android.sdk.api.model.DVNTComment;
import com.zenvovio.android.sdk.api.model.DVNTDeviationCommentsThread;
import com.zenvovio.android.sdk.api.model.DVNTEndpointError;

public class APICommentsLoader extends StreamLoader<DVNTComment> {

    private String ownerId;
    private String targetId;
    private CommentType commentType;

    public APICommentsLoader(CommentType commentType, String ownerId, String targetId) {
        this.ownerId = ownerId;
        this.targetId = targetId;
        this.commentType = commentType;
    }

    @Override
    public void load(Context context, int offset, boolean refresh, final StreamLoadListener<DVNTComment> listener) {
        DVNTAsyncRequestListener resultListener = new DVNTAsyncRequestListener<DVNTDeviationCommentsThread>() {
            @Override
            public void onSuccess(DVNTDeviationCommentsThread result) {
                deliverThread(result);
            }

            public void deliverThread(DVNTDeviationCommentsThread response) {
                // If the response or its comment list is null, nothing is dispatched and no error
                // is reported, so the listener gets no callback at all for that load.
                if (listener != null && response != null && response.getComments() != null) {
                    boolean hasMore;
                    // getHasMore returns a boxed value, and testing for null first avoids a
                    // NullPointerException from unboxing; a null hasMore ends paging as if the
                    // last page was reached.
                    if (response.getHasMore() == null) {
                        hasMore = false;
                    } else {
                        hasMore = response.getHasMore();
                    }
                    listener.dispatchResults(response.getComments(), hasMore, response.getNextOffset());
                }
            }

            @Override
            public void onFailure(DVNTEndpointError endpointError) {
                if (listener != null) {
                    listener.onError(ErrorType.ENDPOINT, endpointError.getErrorDescription());
                }
            }

            @Override
            public void onException(Exception e) {
                if (listener != null) {
                    listener.onError(ErrorType.NETWORK, e.getMessage());
                }
            }
        };

        DVNTRequestExecutor executor = null;
        // Every case passes ownerId and then targetId in the same order, so what each id refers to
        // depends on the endpoint chosen.
        switch (commentType) {
            case DEVIATION_COMMENT:
                executor = DVNTAsyncAPI.commentsForDeviation(ownerId, targetId, offset, limit);
                break;
            case PROFILE_COMMENT:
                executor = DVNTAsyncAPI.commentsForUser(ownerId, targetId, offset, limit);
                break;
            case STATUS_COMMENT:
                executor = DVNTAsyncAPI.commentsForStatus(ownerId, targetId, offset, limit);
                break;
        }

        if (refresh) {
            executor.noCache();
        }
        executor.call(context, resultListener);
    }

    @Override
    public String getCacheKey() {
        // Including commentType keeps identical owner and target ids from sharing one key across
        // comment kinds; its string form is appended after the second separator.
        return "commentsloader" + ownerId + "|" + targetId + "|" + commentType;
    }
}
