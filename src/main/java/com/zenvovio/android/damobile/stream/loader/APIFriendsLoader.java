/*
 * Fetches one page of the friends of one user through the SDK's async getFriends call and hands
 * the list, the has-more flag and the next offset to the StreamLoadListener. The caller's offset
 * and the limit field set the page. The id from getListenerId is what StreamLoader returns as the
 * cache key and stream id.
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
import com.zenvovio.android.sdk.api.network.request.DVNTFriendsRequestV1;

/**
 * Pages by offset through the users that one user watches (the user's friends).
 */
public class APIFriendsLoader extends StreamLoader<DVNTFriend> {

    private String username;

    public APIFriendsLoader(String username) {
        this.username = username;
        // Pages of 20 are asked for unless setLimit changes this later.
        this.limit = 20;
    }

    @Override
    public void load(Context ctx, final int offset, boolean manualRequest, final StreamLoadListener<DVNTFriend> listener) {
        DVNTRequestExecutor<DVNTFriendsRequestV1, DVNTFriendsResponse> request = DVNTAsyncAPI.getFriends(this.username, offset, this.limit, true, false, false, true);

        // A manual request skips the SDK's request cache
        if (manualRequest) {
            request.noCache();
        }

        request.call(ctx, new DVNTAsyncRequestListener<DVNTFriendsResponse>() {
            @Override
            public void onSuccess(DVNTFriendsResponse result) {
                // With a null listener or a null result the page is dropped, and no callback
                // follows.
                if (listener != null && result != null) {
                    // Paging goes on from the offset the response gives, not from offset plus
                    // limit.
                    listener.dispatchResults(result.getFriendsList(), result.getHasMore(), result.getNextOffset());
                }
            }

            @Override
            public void onFailure(DVNTEndpointError error) {
                // Endpoint failures report ENDPOINT with the server's description, and exceptions
                // report NETWORK with the exception message.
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
        // Each user gets a separate id: "alice" gives "friendsloaderalice".
        return "friendsloader" + username;
    }
}
