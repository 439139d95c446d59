/*
 * Lists watch recommendations as decorated deviation-preview rows and reacts to changes the rows
 * report back. Each bound row gets a WatchReco holding the item, this adapter as listener and the
 * row's position, so later callbacks arrive here. A watch-state change updates the item's user and
 * redraws the list. An update request removes the item and, if the context is still alive, asks
 * the server to unsuggest that artist in the background.
 */
package com.zenvovio.android.damobile.adapter.recyclerview;

import android.content.Context;
import android.os.Handler;
import androidx.recyclerview.widget.RecyclerView;
import android.view.ViewGroup;

import com.zenvovio.android.damobile.fragment.WatchFeedFragment;
import com.zenvovio.android.damobile.stream.Stream;
import com.zenvovio.android.damobile.util.WatchReco;
import com.zenvovio.android.damobile.util.WatchRecoUpdateListener;
import com.zenvovio.android.damobile.view.gom.GomFactory;
import com.zenvovio.android.damobile.view.gom.GomType;
import com.zenvovio.android.damobile.view.gom.decorator.DecoratorGomHelper;
import com.zenvovio.android.damobile.view.gom.decorator.DecoratorType;
import com.zenvovio.android.damobile.view.gom.decorator.DecoratorViewHolder;
import com.zenvovio.android.sdk.api.DVNTAsyncAPI;
import com.zenvovio.android.sdk.api.listener.DVNTAsyncRequestListener;
import com.zenvovio.android.sdk.api.model.DVNTEndpointError;
import com.zenvovio.android.sdk.api.model.DVNTSuccess;
import com.zenvovio.android.sdk.api.model.DVNTWatchRecommendationItem;
import com.zenvovio.android.sdk.utils.DVNTContextUtils;
import com.zenvovio.datoolkit.logger.DVNTLog;

public class WatchRecoListAdapter extends DAStateRecyclerViewAdapter<DVNTWatchRecommendationItem> implements WatchRecoUpdateListener {

    /**
     * One helper for the adapter's lifetime, set to the watch-recommendation decorator type and
     * used both to wrap new holders and to bind them.
     */
    private DecoratorGomHelper decoratorHelper;

    public WatchRecoListAdapter(Stream<DVNTWatchRecommendationItem> stream) {
        super(stream);
        decoratorHelper = new DecoratorGomHelper(DecoratorType.WATCH_RECOMMENDATION);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = GomFactory.getGom(GomType.DEVIATION_PREVIEW)
                  .createViewHolder(parent.getContext(), parent);

        // The preview holder is wrapped in decorators; the result is the DecoratorViewHolder that
        // binding checks for, and holders of any other type are left unbound.
        return decoratorHelper.inflateDecorators(parent.getContext(), parent, viewHolder);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onBindItemViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof DecoratorViewHolder) {
            DecoratorViewHolder decoratorViewHolder = (DecoratorViewHolder) viewHolder;
            DVNTWatchRecommendationItem item = getStream().get(position);

            WatchReco watchReco = new WatchReco(item, this, position);
            // Decorators bind to the outer holder, while the preview binds to the inner holder
            // unwrapped from it, both from the same WatchReco.
            decoratorHelper.bindDecorators(viewHolder.itemView.getContext(), decoratorViewHolder, watchReco);

            RecyclerView.ViewHolder rawHolder = DecoratorGomHelper.unwrapViewHolder(decoratorViewHolder);
            GomFactory.getGom(GomType.DEVIATION_PREVIEW)
                    .bindViewHolder(rawHolder.itemView.getContext(), watchReco, rawHolder);
        }
    }

    // Callbacks

    @Override
    public void onRecoStateChanged(boolean newState, DVNTWatchRecommendationItem reco) {
        // Static flag on WatchFeedFragment, raised here and left for that class to read.
        WatchFeedFragment.shouldRefresh = true;
        // The user object is changed in place, so the redraw below shows the new watching state
        // without reloading the stream.
        reco.getUser().setIsWatching(newState);

        try {
            notifyDataSetChanged();
        } catch (Exception e) {
            // Retry on a later pass of the looper
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public void onRecoUpdated(Context context, DVNTWatchRecommendationItem item, int currentPosition) {
        // async 'unsuggest'
        int index = -1;

        // The position saved at bind time is trusted only if it is in range and holds an equal
        // item; after an earlier removal it can be stale, e.g. an item bound at 3 now sits at 2,
        // so indexOf finds 2.
        if (currentPosition >= 0 && currentPosition < getStream().getItems().size()
                && item.equals(getStream().get(currentPosition))) {
            index = currentPosition;
        }
        if (index == -1) {
            index = getStream().getItems().indexOf(item);
        }

        // If the item is no longer in the stream, nothing is removed and no request is sent.
        if (index != -1) {

            try {
                notifyItemRemoved(index);
            } catch (Exception e) {
                // Refresh the whole list on a later pass of the looper instead
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        notifyDataSetChanged();
                    }
                });
            }
            // The row is removed locally before the server answers and is not put back if the
            // request fails.
            getStream().removeAt(index);

            // Lowered by one to match the single item just taken out of the stream.
            loadedCount--;

            // The local removal still stands when the context is gone; only the network call is
            // skipped.
            if (!DVNTContextUtils.isContextDead(context)) {
                final String userUUID = item.getUser().getUserUUID();

                // The listener only logs the outcome; a false success flag, an endpoint error and
                // an exception each log an error with the user's UUID.
                DVNTAsyncAPI
                        .unsuggestArtist(userUUID)
                        .call(context, new DVNTAsyncRequestListener<DVNTSuccess>() {
                            @Override
                            public void onSuccess(DVNTSuccess dvntSuccess) {
                                handleDismissResult(dvntSuccess);
                            }

                            public void handleDismissResult(DVNTSuccess response) {
                                if (response.isSuccess()) {
                                    DVNTLog.info("Successfully dismissed " + userUUID);
                                } else {
                                    DVNTLog.error("Failed to dismiss a user: " + userUUID);
                                }
                            }

                            @Override
                            public void onFailure(DVNTEndpointError dvntEndpointError) {
                                DVNTLog.error("Failed to dismiss a user: " + userUUID + "/" + dvntEndpointError.toString());
                            }

                            @Override
                            public void onException(Exception e) {
                                DVNTLog.error("Failed to dismiss a user: " + userUUID + "/" + e.toString());
                            }
                        });
            }
        }
    }
}
