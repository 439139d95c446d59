/*
 * Collects named requests in a map keyed by caller-chosen identifiers, then sends them together as
 * one grouped call. Each add method builds one request, stores it under its identifier and returns
 * this, so calls can be chained. Calling execute stamps every stored request with the configured
 * request version. It then passes the whole map, with the weakly held Context, to the user
 * client's async call.
 */
package com.zenvovio.android.sdk.api;

import android.content.Context;

import com.zenvovio.android.sdk.api.listener.DVNTAsyncRequestListener;
import com.zenvovio.android.sdk.api.network.request.DVNTAccountValidationRequestV1;
import com.zenvovio.android.sdk.api.network.request.DVNTAsyncGroupedRequest;
import com.zenvovio.android.sdk.api.network.request.DVNTCollectionFoldersRequestV1;
import com.zenvovio.android.sdk.api.network.request.DVNTDeviationMetadataRequestV1;
import com.zenvovio.android.sdk.api.network.request.DVNTGalleryFoldersRequestV1;
import com.zenvovio.android.sdk.api.network.request.DVNTMoreLikeThisPreviewRequestV1;
import com.zenvovio.android.sdk.api.network.request.DVNTPlaceboRequestV1;
import com.zenvovio.android.sdk.api.network.request.DVNTSearchFriendsRequestV1;
import com.zenvovio.android.sdk.api.network.request.DVNTWhoIsRequestV1;
import com.zenvovio.android.sdk.api.network.request.GroupableRequest;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

public class DVNTContextualizedGroupAPI {
    /**
     * Held weakly so that a pending builder does not keep the Context alive. get() returns null
     * once the Context has been collected.
     */
    private WeakReference<Context> weakContext;
    /**
     * Storing a second request under an identifier that is already used replaces the first one.
     * HashMap keeps no insertion order, so requests are not kept in the order they were added.
     */
    private HashMap<String, GroupableRequest> requests;
    /**
     * Supplies apiConfig for the request version and apiClientInstance for sending;
     * DVNTAsyncAPI.buildGroupedRequest passes its own singleton here.
     */
    private DVNTAbstractAsyncAPI dvntAsyncAPI;

    /**
     * DVNTAsyncAPI.buildGroupedRequest rejects a null Context before reaching here, but this
     * constructor itself does no check.
     */
    public DVNTContextualizedGroupAPI(final DVNTAbstractAsyncAPI dvntAsyncAPI,
                                      final Context context) {
        this.weakContext = new WeakReference<Context>(context);
        this.requests = new HashMap<>();
        this.dvntAsyncAPI = dvntAsyncAPI;
    }

    public DVNTContextualizedGroupAPI addPlacebo(String identifier) {
        this.requests.put(identifier, new DVNTPlaceboRequestV1());
        return this;
    }

    public DVNTContextualizedGroupAPI addWhoIs(final String identifier, final List<String> users) {
        this.requests.put(identifier, new DVNTWhoIsRequestV1(users));
        return this;
    }

    public DVNTContextualizedGroupAPI addMoreLikeThisPreview(final String identifier,
                                                             final String deviationId) {
        this.requests.put(identifier, new DVNTMoreLikeThisPreviewRequestV1(deviationId));
        return this;
    }

    public DVNTContextualizedGroupAPI addValidateUser(final String identifier,
                                                      final String username,
                                                      final String email,
                                                      final String password) {
        // The method takes username, email, password, while the request constructor takes
        // username, password, email, so the last two arguments are deliberately swapped here.
        this.requests.put(identifier, new DVNTAccountValidationRequestV1(username, password, email));
        return this;
    }

    public DVNTContextualizedGroupAPI addSearchFriends(final String identifier,
                                                       final String query) {
        this.requests.put(identifier, new DVNTSearchFriendsRequestV1(query));
        return this;
    }

    public DVNTContextualizedGroupAPI addCollectionFolders(final String identifier,
                                                           final boolean sizeCalc,
                                                           final boolean previewImgs,
                                                           final String userName,
                                                           final Integer offset,
                                                           final Integer limit) {
        // userName moves from the third parameter to the first constructor argument; the two
        // booleans and offset/limit keep their relative order.
        this.requests.put(identifier, new DVNTCollectionFoldersRequestV1(userName, sizeCalc, previewImgs, offset, limit));
        return this;
    }

    public DVNTContextualizedGroupAPI addGalleryFolders(final String identifier,
                                                        final boolean sizeCalc,
                                                        final boolean previewImgs,
                                                        final String userName,
                                                        final Integer offset,
                                                        final Integer limit) {
        this.requests.put(identifier, new DVNTGalleryFoldersRequestV1(userName, sizeCalc, previewImgs, offset, limit));
        return this;
    }

    public DVNTContextualizedGroupAPI addDeviationMetadata(final String identifier,
                                                           final String deviationId,
                                                           final Boolean ext,
                                                           final Boolean stats,
                                                           final Boolean submission,
                                                           final Boolean thumb) {
        // The metadata request takes a list of ids, so the single deviationId is wrapped in a
        // one-element list.
        List<String> listDeviationId = new ArrayList<String>();
        listDeviationId.add(deviationId);

        this.requests.put(identifier, new DVNTDeviationMetadataRequestV1(listDeviationId, ext, stats, submission, thumb));
        return this;
    }

    /**
     * Returns the UUID produced by userCallAsync. With no requests added, an empty map is still
     * sent.
     */
    public UUID execute(DVNTAsyncRequestListener<HashMap<String, Object>> callback) {
        for (GroupableRequest request : this.requests.values()) {
            // The version is built at execute time, once per request, so it reflects the config
            // current at send time rather than when the request was added.
            request.setVersion(this.dvntAsyncAPI.apiConfig.buildRequestVersion());

        }
        // The requests map itself is handed to the grouped request, not a copy.
        return this.dvntAsyncAPI.apiClientInstance.userCallAsync(this.weakContext.get(), new DVNTAsyncGroupedRequest(this.requests), callback);
    }
}
