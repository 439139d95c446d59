/*
 * Loads one page of a user's collection folders and passes them to a StreamLoadListener. load
 * builds a request listener and asks getCollectionFolders for the page with the username, the
 * subfolder and empty-folder flags, the offset and the inherited limit, then runs it. On success
 * the page goes through the all-empty check before dispatch. Endpoint errors and exceptions become
 * onError calls of type ENDPOINT or NETWORK. isAllEmpty comes from the parent
 * FolderListStreamLoader.
 */
package com.zenvovio.android.damobile.stream.loader;

import android.content.Context;

import com.zenvovio.android.damobile.stream.listener.StreamLoadListener;
import com.zenvovio.android.sdk.api.DVNTAsyncAPI;
import com.zenvovio.android.sdk.api.DVNTRequestExecutor;
import com.zenvovio.android.sdk.api.listener.DVNTAsyncRequestListener;
import com.zenvovio.android.sdk.api.model.DVNTCollection;
import com.zenvovio.android.sdk.api.model.DVNTEndpointError;
import com.zenvovio.android.sdk.api.model.DVNTPaginatedCollectionFolders;
import com.zenvovio.android.sdk.api.network.request.DVNTCollectionFoldersRequestV1;

public class APICollectionFoldersLoader extends FolderListStreamLoader<DVNTCollection> {

    /**
     * All three fields are final and feed both the request and the cache key, so the key changes
     * whenever any of them would change the folder list.
     */
    private final String username;
    private final boolean includeSubfolders;
    private final boolean includeEmpty;

    public APICollectionFoldersLoader(String username, boolean includeSubfolders, boolean includeEmpty) {
        this.username = username;
        this.includeSubfolders = includeSubfolders;
        this.includeEmpty = includeEmpty;
    }

    @Override
    public void load(Context context, int offset, boolean refresh, final StreamLoadListener<DVNTCollection> listener) {
        DVNTAsyncRequestListener resultListener = new DVNTAsyncRequestListener<DVNTPaginatedCollectionFolders>() {
            @Override
            public void onSuccess(DVNTPaginatedCollectionFolders response) {
                deliverFolders(response);
            }

            public void deliverFolders(DVNTPaginatedCollectionFolders response) {
                if (listener != null) {
                    DVNTCollection.List results = response.getResults();
                    // An all-empty page of folders is emptied, but hasMore and the next offset are
                    // still dispatched, so paging goes on even when nothing is shown.
                    if (isAllEmpty(results)) {
                        // Clearing works in place on the response's own list, so the same list
                        // object is dispatched, now with size zero.
                        results.clear();
                    }
                    listener.dispatchResults(results, response.isHasMore(), response.getNextOffset());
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

        DVNTRequestExecutor<DVNTCollectionFoldersRequestV1, DVNTPaginatedCollectionFolders> executor = DVNTAsyncAPI.getCollectionFolders(username, includeSubfolders, includeEmpty, offset, limit);
        if (refresh) {
            executor.noCache();
        }
        executor.call(context, resultListener);
    }

    @Override
    public String getCacheKey() {
        // User "someuser" with subfolders on and empty folders off gives
        // "collectionfoldersloadersomeuser|true|false".
        return "collectionfoldersloader" + username + "|" + includeSubfolders + "|" + includeEmpty;
    }
}
