/*
 * Loads the watchers of a user one page at a time for a stream listener. The constructor stores
 * the user id and sets the page size to 20. load requests watchers from the given offset, skips
 * the cache on a manual request, and dispatches the returned friends list with the server's
 * has-more flag and next offset. Endpoint and network failures are reported as errors.
 */
package com.zenvovio.android.damobile.stream.loader;

import android.content.Context;

import com.zenvovio.android.damobile.stream.listener.StreamLoadListener;
import com.zenvovio.android.sdk.api.DVNTAsyncAPI;
import com.zenvovio.android.sdk.api.DVNTRequestExecutor;
import com.zenvovio.android.sdk.api.listener.DVNTAsyncRequestListener;
import com.zenvovio.android.sdk.api.model.DVNTEndpointError;
import com.zenvovio.android.sdk.api.model.DVNTFriend;
import com.zenvovio.android.sdk.api.model.DVNTFriendsResponse;
import com.zenvovio.android.sdk.api.network.request.DVNTWatchersRequestV1;

public class APIWatchersLoader extends StreamLoader<DVNTFriend> {

    private String userId;

    public APIWatchersLoader(String username) {
        this.userId = username;
        // Replaces the inherited limit, so every page asks for 20 watchers.
        this.limit = 20;
    }

    @Override
    public void load(Context ctx, final int offset, boolean manualRequest, final StreamLoadListener<DVNTFriend> listener) {
        DVNTRequestExecutor<DVNTWatchersRequestV1, DVNTFriendsResponse> request = DVNTAsyncAPI.getWatchers(this.userId, offset, this.limit, true, false, false, true);

        // A manual request bypasses the cache so a refresh shows current watchers.
        if (manualRequest) {
            request.noCache();
        }

        request.call(ctx, new DVNTAsyncRequestListener<DVNTFriendsResponse>() {
            @Override
            public void onSuccess(DVNTFriendsResponse dvntFriendsResponse) {
                this.onResponse(dvntFriendsResponse);
            }

            public void onResponse(DVNTFriendsResponse result) {
                // A null result is dropped silently, with no results and no error sent to the
                // listener.
                if (listener != null && result != null) {
                    listener.dispatchResults(result.getFriendsList(), result.getHasMore(), result.getNextOffset());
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
    public String getListenerId() {
        // Appends the user id so each user's watcher list gets a distinct listener id.
        return "watchersloader" + userId;
    }

}
