/*
 * Shows a deviation's favourite collections as a list that a signed-in user can tap to add the
 * deviation to a collection or remove it. The constructor builds a loader-backed stream with a
 * limit of 50 that also fetches the deviation's metadata; the metadata arrives through
 * onMetadataReady and is stored on the adapter. A tap toggles membership locally first, then calls
 * the add or remove endpoint, and the request listener reverts the toggle on failure. The
 * favouriteInProgress flag, which FavouriteRequestListener shares, lets only one request run at a
 * time. If addToFeatured cannot run yet, it is deferred through pendingFavourite and retried from
 * onDataChanged.
 */
package com.zenvovio.android.damobile.view.deviationtab;

import android.app.Activity;
import android.content.Context;
import androidx.core.content.ContextCompat;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.zenvovio.android.damobile.R;
import com.zenvovio.android.damobile.adapter.recyclerview.DeviationFavePanelAdapter;
import com.zenvovio.android.damobile.stream.Stream;
import com.zenvovio.android.damobile.stream.loader.APIDeviationFavTabLoader;
import com.zenvovio.android.damobile.util.DeviationCompositeModel;
import com.zenvovio.android.damobile.util.Graphics;
import com.zenvovio.android.damobile.util.tracking.EventKeys;
import com.zenvovio.android.damobile.util.tracking.TrackerUtil;
import com.zenvovio.android.damobile.view.DAStateRecyclerView;
import com.zenvovio.android.sdk.api.DVNTAsyncAPI;
import com.zenvovio.android.sdk.api.listener.DVNTAsyncRequestListener;
import com.zenvovio.android.sdk.api.model.DVNTCollection;
import com.zenvovio.android.sdk.api.model.DVNTDeviationMetadata;
import com.zenvovio.android.sdk.api.model.DVNTEndpointError;
import com.zenvovio.android.sdk.api.model.DVNTSuccess;
import com.zenvovio.android.damobile.util.tracking.TrackerUtil$EventLabelBuilder;
import com.zenvovio.android.damobile.util.tracking.EventKeys$Category;

public class FavouritesLoggedInLayout extends DAStateRecyclerView implements DeviationFavePanelAdapter.ItemSelectedListener, APIDeviationFavTabLoader.MetadataReadyListener {
    /**
     * Set before a request is sent and cleared by every listener callback, including
     * FavouriteRequestListener, which writes it directly.
     */
    boolean favouriteInProgress = false;
    /**
     * Set when addToFeatured cannot run yet; onDataChanged retries it once the list has loaded.
     */
    private boolean pendingFavourite;
    /**
     * The model's favourited flag is kept in step with whether any collection still holds the
     * deviation.
     */
    private DeviationCompositeModel model;

    /**
     * Passing true for pendingFavourite asks for the deviation to be added to Featured once the
     * list and metadata have loaded.
     */
    public FavouritesLoggedInLayout(Context context, DeviationCompositeModel model, boolean pendingFavourite) {
        super(context);

        this.model = model;
        this.pendingFavourite = pendingFavourite;

        final String deviationId = model.getDeviation().getId();

        setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        int padPx = Graphics.dpToPx(context, 20);
        setPadding(padPx, 0, padPx, 0);
        setBackgroundColor(ContextCompat.getColor(context, R.color.white));

        this.enableEndlessScroll();

        APIDeviationFavTabLoader loader = new APIDeviationFavTabLoader(this, deviationId);
        loader.setLimit(50);
        Stream<DVNTCollection> stream = new Stream<>(loader);

        // The adapter is kept only if it already holds metadata for this same deviation id.
        // Otherwise the stream is cleared, and a fresh adapter is attached and refreshed.
        boolean needsRefresh = true;

        if (this.getAdapter() != null) {
            DVNTDeviationMetadata metaData = this.getAdapter().getMetadata();

            if (metaData != null && metaData.getDeviationId().equals(deviationId)) {
                needsRefresh = false;
            }
        }

        if (needsRefresh) {
            stream.clear();
            ((APIDeviationFavTabLoader) stream.getLoader()).setLoadMetadata(needsRefresh);
            this.setAdapter(new DeviationFavePanelAdapter(stream, this));
            this.refresh(true);
        }
    }

    @Override
    public void onDataChanged() {
        super.onDataChanged();

        // Each data change retries a deferred addToFeatured once. If the metadata or the Featured
        // collection is still missing, addToFeatured sets the flag again.
        if (pendingFavourite) {
            pendingFavourite = false;
            addToFeatured();
        }
    }

    @Override
    public DeviationFavePanelAdapter getAdapter() {
        return (DeviationFavePanelAdapter) super.getAdapter();
    }

    /**
     * The loader calls this when the metadata arrives. Later membership checks and addToFeatured
     * read it back from the adapter.
     */
    @Override
    public void onMetadataReady(DVNTDeviationMetadata metaData) {
        this.getAdapter().setMetadata(metaData);
    }

    @Override
    public void onItemSelected(final DVNTDeviationMetadata metadata, final DVNTCollection collection) {
        // A tap made while a request is running is ignored, not queued.
        if (!favouriteInProgress) {
            favouriteInProgress = true;
        } else {
            return;
        }

        // Membership is read before the local toggle, so checked means the request must remove the
        // deviation from this collection.
        final boolean checked = metadata.getCollections().contains(collection);

        // The failure text is chosen here to match the intended action, because the toggle below
        // changes membership.
        final String message = checked ? getContext().getString(R.string.deviation_unfavorite_failure) : getContext().getString(R.string.deviation_favorite_failure);

        final DVNTAsyncRequestListener listener = new DVNTAsyncRequestListener<DVNTSuccess>() {
            @Override
            public void onSuccess(DVNTSuccess result) {
                if (!result.isSuccess()) {
                    Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
                    toggleCollectionLocally(metadata, collection);
                    favouriteInProgress = false;
                } else {
                    String label;

                    // The built-in Featured collection is tracked as default, and any other
                    // collection as collection.
                    if ("Featured".equals(collection.getName())) {
                        label = new TrackerUtil$EventLabelBuilder().addPair("collectiontype", "default").build();
                    } else {
                        label = new TrackerUtil$EventLabelBuilder().addPair("collectiontype", "collection").build();
                    }

                    // Membership is read after the local toggle. If the collection was unchecked
                    // before the tap, it now contains the deviation, so add_favourite is tracked.
                    if (metadata.getCollections().contains(collection)) {
                        TrackerUtil.trackCategoryLabeledEvent((Activity) getContext(), EventKeys$Category.COLLECTIONS, "add_favourite", label);
                    } else {
                        TrackerUtil.trackCategoryLabeledEvent((Activity) getContext(), EventKeys$Category.COLLECTIONS, "remove_favourite", label);
                    }
                    favouriteInProgress = false;
                }
            }

            @Override
            public void onFailure(DVNTEndpointError error) {
                Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
                toggleCollectionLocally(metadata, collection);
                favouriteInProgress = false;
            }

            @Override
            public void onException(Exception e) {
                Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
                toggleCollectionLocally(metadata, collection);
                favouriteInProgress = false;
            }
        };

        // Update the UI right away; the listener reverts it if the request fails
        toggleCollectionLocally(metadata, collection);

        // checked reflects membership from before the toggle, so the endpoint matches what the
        // user asked for.
        if (checked) {
            DVNTAsyncAPI.removeFromFavourites(metadata.getDeviationId(), collection.getFolderId()).call(getContext(), listener);
        } else {
            DVNTAsyncAPI.addToFavourites(metadata.getDeviationId(), collection.getFolderId()).call(getContext(), listener);
        }
    }

    /**
     * Adds the deviation to Featured only when it is in no collection yet. If the adapter, the
     * metadata or the Featured entry is not available, it sets pendingFavourite so that
     * onDataChanged retries.
     */
    public void addToFeatured() {
        if (this.getAdapter() == null) {
            pendingFavourite = true;
            return;
        }

        final DVNTDeviationMetadata dvntDeviationMetadata = this.getAdapter().getMetadata();

        if (dvntDeviationMetadata == null) {
            pendingFavourite = true;
        } else if (dvntDeviationMetadata.getCollections().size() == 0) {
            DVNTCollection toAdd = null;

            // Featured is matched by its exact name among the collections loaded so far. If it is
            // not among them yet, the add is deferred.
            for (DVNTCollection coll : this.getAdapter().getStream().getItems()) {
                if ("Featured".equals(coll.getName())) {
                    toAdd = coll;
                    break;
                }
            }

            if (toAdd == null) {
                pendingFavourite = true;
                return;
            }

            final DVNTCollection toAddCollection = toAdd;

            // If another request is running, the add is skipped without setting pendingFavourite.
            if (!favouriteInProgress) {
                favouriteInProgress = true;
            } else {
                return;
            }

            // The membership is updated locally first, and FavouriteRequestListener reverts it if
            // the request fails.
            this.toggleCollectionLocally(dvntDeviationMetadata, toAddCollection);

            DVNTAsyncAPI.addToFavourites(dvntDeviationMetadata.getDeviationId(), toAddCollection.getFolderId()).call(getContext(), new FavouriteRequestListener(this, dvntDeviationMetadata, toAddCollection));
        }
    }

    /**
     * Flips the collection's membership in the metadata, keeps the model's favourited flag in
     * step, shows a toast and redraws the list. The flag becomes false only when no collection
     * remains. Failed requests call it again, and two calls restore the original state.
     */
    final void toggleCollectionLocally(DVNTDeviationMetadata metadata, DVNTCollection collection) {
        if (metadata.getCollections().contains(collection)) {
            metadata.getCollections().remove(collection);
            Toast.makeText(getContext(), getContext().getString(R.string.collection_removed_from), Toast.LENGTH_SHORT).show();

            if (metadata.getCollections().size() == 0) {
                model.setFavourited(false);
            }
        } else {
            metadata.getCollections().add(collection);
            model.setFavourited(true);
            Toast.makeText(getContext(), getContext().getString(R.string.collection_added_to), Toast.LENGTH_SHORT).show();
        }

        // The metadata is set back on the adapter and the whole list is redrawn, so every
        // checkmark shows the new membership.
        this.getAdapter().setMetadata(metadata);
        adapter.notifyDataSetChanged();
    }
}
