/*
 * Backs a profile tab that lists a user's gallery folders. createAdapter wraps a
 * GalleryFoldersLoader for the username in a stream from StreamCacher and gives it to
 * GalleryAdapter. For each folder, that adapter asks for a second stream built on a GalleryLoader.
 * Both loaders fetch one page at a time through DVNTAsyncAPI, passing the given offset and
 * getLimit(). A refresh bypasses the executor's cache. Results go to the StreamLoadListener with
 * the response's has-more flag and next offset; endpoint failures are reported as ENDPOINT errors
 * and exceptions as NETWORK errors.
 */
package com.zenvovio.android.damobile.view.userprofile;

import android.content.Context;

import com.zenvovio.android.damobile.R;
import com.zenvovio.android.damobile.adapter.recyclerview.BaseGallectionAdapter;
import com.zenvovio.android.damobile.stream.Stream;
import com.zenvovio.android.damobile.stream.StreamCacheStrategy;
import com.zenvovio.android.damobile.stream.StreamCacher;
import com.zenvovio.android.damobile.stream.listener.StreamLoadListener;
import com.zenvovio.android.damobile.stream.loader.FolderListStreamLoader;
import com.zenvovio.android.damobile.stream.loader.FolderStreamLoader;
import com.zenvovio.android.damobile.stream.loader.StreamLoader;
import com.zenvovio.android.damobile.util.GallectionItem;
import com.zenvovio.android.sdk.api.DVNTAsyncAPI;
import com.zenvovio.android.sdk.api.DVNTRequestExecutor;
import com.zenvovio.android.sdk.api.listener.DVNTAsyncRequestListener;
import com.zenvovio.android.sdk.api.model.DVNTDeviation;
import com.zenvovio.android.sdk.api.model.DVNTEndpointError;
import com.zenvovio.android.sdk.api.model.DVNTGallection;
import com.zenvovio.android.sdk.api.model.DVNTGallery;
import com.zenvovio.android.sdk.api.model.DVNTPaginatedGalleryFolders;
import com.zenvovio.android.sdk.api.model.DVNTPaginatedResultResponse;
import com.zenvovio.android.sdk.api.network.request.DVNTGalleryFoldersRequestV1;
import com.zenvovio.android.sdk.api.network.request.DVNTGalleryRequestV1;

import java.util.ArrayList;

/**
 * Gallery tab of a profile: the user's gallery folders, each with a preview of its deviations.
 * Until the profile says whether the user has submitted anything, hasSubmittedDeviation is null.
 */
public class UserProfileGalleryLayout extends UserProfileGallectionBaseLayout {

    public UserProfileGalleryLayout(Context context, String username, boolean isOwnProfile, Boolean hasSubmittedDeviation) {
        super(context, username, isOwnProfile, hasSubmittedDeviation);
    }

    @Override
    protected String getType() {
        // Passed to GalleryAdapter as its type, together with the username and the own-profile
        // flag.
        return "gallery";
    }

    @Override
    public BaseGallectionAdapter createAdapter() {
        // The loader's cache key depends only on the username, so loaders for the same user
        // produce the same key.
        Stream<DVNTGallection> stream = StreamCacher.get(new GalleryFoldersLoader(username));
        return new GalleryAdapter(stream, username, getType(), isOwnProfile);
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.gallery_empty_own);
    }

    /**
     * Text for the empty state seen when viewing someone else's profile; the username comes first.
     */
    @Override
    public String getSubtitle(Context context) {
        // Example: username "foo" gives "foo " followed by the resource text.
        return username + " " + context.getString(R.string.gallery_empty_other);
    }

    /** Supplies gallery folders and their deviation streams to the shared gallection adapter. */
    static class GalleryAdapter extends BaseGallectionAdapter {
        GalleryAdapter(Stream<DVNTGallection> stream, String username, String type, boolean isOwnProfile) {
            super(stream, username, type, isOwnProfile);
        }

        @Override
        public Stream<DVNTDeviation> getDeviationStream(String folderId, String gallectionKey) {
            // One cached stream per user and folder, using the TORPEDO_PREVIEW strategy.
            return StreamCacher.get(new GalleryLoader(gallectionKey, folderId), StreamCacheStrategy.TORPEDO_PREVIEW);
        }

        @Override
        public GallectionItem createItem(DVNTGallection gallection, String gallectionKey, String folderId, boolean isOwnProfile) {
            return new GalleryItem(gallection, gallectionKey, folderId, isOwnProfile);
        }
    }

    /** A gallery folder row; its deviations come from the folder's gallery loader. */
    static class GalleryItem extends GallectionItem {
        GalleryItem(DVNTGallection gallection, String gallectionKey, String folderId, boolean isOwnProfile) {
            super(gallection, gallectionKey, folderId, isOwnProfile);
        }

        @Override
        public StreamLoader createLoader() {
            // Takes the folder id from the gallection itself, not from the folderId that the
            // constructor received.
            return new GalleryLoader(gallectionKey, gallection.getFolderId());
        }
    }

    /** Pages through a user's gallery folders (with their sizes and previews); all-empty pages show as empty. */
    static class GalleryFoldersLoader extends FolderListStreamLoader<DVNTGallery> {
        private final String username;

        GalleryFoldersLoader(String username) {
            this.username = username;
        }

        @Override
        public void load(Context context, int offset, boolean refresh, final StreamLoadListener<DVNTGallery> listener) {
            DVNTRequestExecutor<DVNTGalleryFoldersRequestV1, DVNTPaginatedGalleryFolders> executor =
                    DVNTAsyncAPI.getGalleryFolders(username, true, true, offset, getLimit());
            // noCache makes a refresh skip any cached response for this page.
            if (refresh) {
                executor.noCache();
            }
            executor.call(context, new DVNTAsyncRequestListener<DVNTPaginatedGalleryFolders>() {
                @Override
                public void onSuccess(DVNTPaginatedGalleryFolders response) {
                    // With no listener, a successful page is dropped and nothing is dispatched.
                    if (listener != null) {
                        DVNTGallery.List results = response.getResults();
                        // If every folder on the page is empty, the list is emptied but hasMore
                        // and nextOffset are still passed on, so paging goes on. Example: a page
                        // of three empty folders with hasMore true dispatches an empty list, and
                        // the next load can start at nextOffset.
                        if (isAllEmpty(results)) {
                            results.clear();
                        }
                        listener.dispatchResults(results, response.isHasMore(), response.getNextOffset());
                    }
                }

                @Override
                public void onFailure(DVNTEndpointError endpointError) {
                    // The server's error description goes to the listener as the message;
                    // onException below passes the exception's message as a NETWORK error instead.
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
            // Example: username "foo" gives "galleryfoldersloaderfoo".
            return "galleryfoldersloader" + username;
        }
    }

    /** Pages through the deviations of one gallery folder and reports the folder's name. */
    static class GalleryLoader extends FolderStreamLoader<DVNTDeviation> {
        private final String username;
        private final String folderId;

        GalleryLoader(String username, String folderId) {
            this.username = username;
            this.folderId = folderId;
        }

        @Override
        public void load(Context context, int offset, boolean refresh, final StreamLoadListener<DVNTDeviation> listener) {
            DVNTRequestExecutor<DVNTGalleryRequestV1, DVNTPaginatedResultResponse> executor =
                    DVNTAsyncAPI.getGallery(username, folderId, offset, getLimit());
            if (refresh) {
                executor.noCache();
            }
            executor.call(context, new DVNTAsyncRequestListener<DVNTPaginatedResultResponse>() {
                @Override
                public void onSuccess(DVNTPaginatedResultResponse response) {
                    if (listener != null) {
                        // titleListener is inherited from FolderStreamLoader; every successful
                        // page reports the folder's name before its results are dispatched.
                        if (titleListener != null) {
                            titleListener.onTitleChanged(response.getName());
                        }
                        // The raw ArrayList cast lets the response's result list go out as this
                        // loader's deviation results.
                        listener.dispatchResults((ArrayList) response.getResults(), response.getHasMore(), response.getNextOffset());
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
            // Example: username "foo" with folder "12" gives "galleryloaderfoo|12". The "|" keeps
            // pairs apart whose plain concatenation would match, such as "ab" with "c" and "a"
            // with "bc".
            return "galleryloader" + username + "|" + folderId;
        }
    }
}
