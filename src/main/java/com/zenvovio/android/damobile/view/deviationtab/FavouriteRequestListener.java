/*
 * Handles the result of an add-to-favourites request that FavouritesLoggedInLayout sends for one
 * metadata and collection pair. A reported failure, an endpoint error or an exception each show a
 * failure toast and toggle the collection again, which undoes the local change the layout made
 * before sending. On success it records a favourite-added tracking event. Every path clears the
 * layout's favouriteInProgress flag, so the layout can start its next request.
 */
package com.zenvovio.android.damobile.view.deviationtab;

import android.app.Activity;
import android.widget.Toast;

import com.zenvovio.android.damobile.R;
import com.zenvovio.android.damobile.util.tracking.EventKeys;
import com.zenvovio.android.damobile.util.tracking.TrackerUtil;
import com.zenvovio.android.sdk.api.listener.DVNTAsyncRequestListener;
import com.zenvovio.android.sdk.api.model.DVNTCollection;
import com.zenvovio.android.sdk.api.model.DVNTDeviationMetadata;
import com.zenvovio.android.sdk.api.model.DVNTEndpointError;
import com.zenvovio.android.sdk.api.model.DVNTSuccess;
import com.zenvovio.android.sdk.utils.DVNTContextUtils;
import com.zenvovio.android.damobile.util.tracking.TrackerUtil$EventLabelBuilder;
import com.zenvovio.android.damobile.util.tracking.EventKeys$Category;

class FavouriteRequestListener extends DVNTAsyncRequestListener<DVNTSuccess> {
    final DVNTDeviationMetadata metadata;
    final DVNTCollection collection;
    final FavouritesLoggedInLayout layout;

    FavouriteRequestListener(FavouritesLoggedInLayout layout, DVNTDeviationMetadata metadata, DVNTCollection collection) {
        super();
        this.layout = layout;
        this.metadata = metadata;
        this.collection = collection;
    }

    @Override
    public void onSuccess(DVNTSuccess success) {

        // If the layout's context is dead, no toast, revert or tracking is attempted. Only the
        // in-progress flag is cleared, so later taps are not blocked.
        if (DVNTContextUtils.isContextDead(layout.getContext())) {
            layout.favouriteInProgress = false;
            return;
        }

        // A response that arrives but reports no success counts as a failure. Toggling a second
        // time restores the membership from before the request.
        if (!success.isSuccess()) {
            Toast.makeText(layout.getContext(), layout.getContext().getString(R.string.deviation_favorite_failure), Toast.LENGTH_SHORT).show();
            layout.toggleCollectionLocally(metadata, collection);
            layout.favouriteInProgress = false;
        } else {
            // The label always reports the default collection type, which matches the Featured
            // collection that addToFeatured passes in. The layout's context must be an Activity
            // for this cast.
            TrackerUtil.trackCategoryLabeledEvent((Activity) layout.getContext(), EventKeys$Category.COLLECTIONS, "add_favourite", new TrackerUtil$EventLabelBuilder().addPair("collectiontype", "default").build());
            layout.favouriteInProgress = false;
        }
    }

    @Override
    public void onFailure(DVNTEndpointError error) {

        if (DVNTContextUtils.isContextDead(layout.getContext())) {
            layout.favouriteInProgress = false;
            return;
        }

        Toast.makeText(layout.getContext(), layout.getContext().getString(R.string.deviation_favorite_failure), Toast.LENGTH_SHORT).show();
        layout.toggleCollectionLocally(metadata, collection);
        layout.favouriteInProgress = false;
    }

    @Override
    public void onException(Exception e) {

        if (DVNTContextUtils.isContextDead(layout.getContext())) {
            layout.favouriteInProgress = false;
            return;
        }

        Toast.makeText(layout.getContext(), layout.getContext().getString(R.string.deviation_favorite_failure), Toast.LENGTH_SHORT).show();
        layout.toggleCollectionLocally(metadata, collection);
        layout.favouriteInProgress = false;
    }
}
