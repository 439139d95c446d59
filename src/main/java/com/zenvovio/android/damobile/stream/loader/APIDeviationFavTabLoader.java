package com.zenvovio.android.damobile.stream.loader;

import android.content.Context;
import android.util.Log;

import com.zenvovio.android.damobile.stream.listener.StreamLoadListener;
import com.zenvovio.android.sdk.api.DVNTAsyncAPI;
import com.zenvovio.android.sdk.api.DVNTRequestExecutor;
import com.zenvovio.android.sdk.api.listener.DVNTAsyncRequestListener;
import com.zenvovio.android.sdk.api.model.DVNTCollection;
import com.zenvovio.android.sdk.api.model.DVNTDeviationMetadata;
import com.zenvovio.android.sdk.api.model.DVNTEndpointError;
import com.zenvovio.android.sdk.api.model.DVNTPaginatedCollectionFolders;
import com.zenvovio.android.sdk.api.network.request.DVNTCollectionFoldersRequestV1;
import com.zenvovio.android.sdk.api.network.request.DVNTDeviationMetadataRequestV1;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Pages by offset through the signed-in user's collection folders for a deviation's favourites
 * panel. When asked to, it also fetches the deviation's metadata with the collections it is in and
 * hands it to the listener.
 */
public class APIDeviationFavTabLoader extends StreamLoader<DVNTCollection> {

    /**
     * Told when the deviation's metadata (with its collections) has arrived.
     */
    public interface MetadataReadyListener {
        void onMetadataReady(DVNTDeviationMetadata metaData);
    }

    /**
     * Transient: a loader may be serialized with its stream, the listener (a view) is not.
     */
    private transient MetadataReadyListener metadataListener;
    private String deviationId;
    private boolean loadMetadata = false;

    public APIDeviationFavTabLoader(MetadataReadyListener metadataListener, String deviationId) {
        this.metadataListener = metadataListener;
        this.deviationId = deviationId;
    }

    public void setLoadMetadata(boolean loadMetadata) {
        this.loadMetadata = loadMetadata;
    }

    @Override
    public void load(Context context, int offset, boolean refresh, final StreamLoadListener<DVNTCollection> listener) {
        if (loadMetadata) {
            loadMetadata(context);
        }

        // No user name: the folders of the signed-in user
        DVNTRequestExecutor<DVNTCollectionFoldersRequestV1, DVNTPaginatedCollectionFolders> executor =
                DVNTAsyncAPI.getCollectionFolders(null, true, false, offset, limit);
        if (refresh) {
            executor.noCache();
        }
        executor.call(context, new DVNTAsyncRequestListener<DVNTPaginatedCollectionFolders>() {
            @Override
            public void onSuccess(DVNTPaginatedCollectionFolders result) {
                if (listener != null) {
                    listener.dispatchResults(result.getResults(), result.isHasMore(), result.getNextOffset());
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

    private void loadMetadata(Context context) {
        DVNTRequestExecutor<DVNTDeviationMetadataRequestV1, DVNTDeviationMetadata.List> executor =
                DVNTAsyncAPI.deviationMetadata(new ArrayList<>(Collections.singletonList(deviationId)), false, false, false, true);
        // The deviation's collections change with every fave, so they are never read from the cache
        executor.noCache();
        executor.call(context, new DVNTAsyncRequestListener<DVNTDeviationMetadata.List>() {
            @Override
            public void onSuccess(DVNTDeviationMetadata.List metadata) {
                if (metadata != null && !metadata.isEmpty()) {
                    // Fetched once; a new load asks for it again only when told to
                    loadMetadata = false;
                    if (metadataListener != null) {
                        metadataListener.onMetadataReady(metadata.get(0));
                    }
                }
            }

            // Without metadata the panel still lists the folders; the fave waits for the next load
            @Override
            public void onFailure(DVNTEndpointError endpointError) {
                Log.w("FavTabLoader", "metadata: " + endpointError.getErrorDescription());
            }

            @Override
            public void onException(Exception e) {
                Log.w("FavTabLoader", "metadata", e);
            }
        });
    }

    @Override
    public String getCacheKey() {
        return "favtab_" + deviationId;
    }
}
