/*
 * Wraps one deviation's info together with a lazily requested metadata result and local fave and
 * comment counters. loadBasicMetadata issues a single metadata request the first time it is called
 * and keeps the outcome in a deferred result that getDeferredMetadata hands out, and later calls
 * reuse that result. updateFaveState changes the favourited flag and the favourite count in the
 * wrapped info together, then notifies the registered FaveListener if one is set.
 */
package com.zenvovio.android.damobile.util;

import android.content.Context;
import android.util.Log;

import com.zenvovio.android.sdk.api.DVNTAsyncAPI;
import com.zenvovio.android.sdk.api.model.DVNTDeviationInfo;
import com.zenvovio.android.sdk.api.model.DVNTDeviationMetadata;
import com.zenvovio.android.sdk.api.model.DVNTEndpointError;

import java.util.ArrayList;

public class DeviationModel {
    /**
     * NETWORK marks an endpoint failure; UNEXPECTED marks an exception or a response that does not
     * hold exactly one item.
     */
    public static enum LoadingError {
        NETWORK,
        UNEXPECTED
    }

    /**
     * Listener for fave/unfave
     */
    public interface FaveListener {
        void onFaveUpdate();
    }

    /**
     * DeviationInfo attached to the model
     */
    private DVNTDeviationInfo info;

    /**
     * Cache of DVNTDeviationMetadata
     */
    private DVNTAsyncRequestDeferredResult<DVNTDeviationMetadata.List> metadataDeferred;

    /**
     * Listener for fave update
     */
    FaveListener faveListener;

    public DeviationModel(DVNTDeviationInfo info) {
        this.info = info;
    }

    /**
     * Loads the basic metadata and caches it as a deferred result
     *
     * @param context  context to load it with
     */
    public void loadBasicMetadata(Context context) {
        // The null check means only the first call sends a request. getDeferredMetadata returns
        // null until this method has run once, and returns the same object afterwards.
        if (metadataDeferred == null) {
            metadataDeferred = new DVNTAsyncRequestDeferredResult<DVNTDeviationMetadata.List>() {
                @Override
                public void onSuccess(DVNTDeviationMetadata.List metadataList) {
                    // The request carries a single id, so any other result, including null or an
                    // empty list, is resolved as UNEXPECTED.
                    if (metadataList == null || metadataList.size() != 1) {
                        setResolutionFail(LoadingError.UNEXPECTED);
                        Log.e("DeviationModel", "Expecting only one metadata item returned for " + info.getId());
                    } else {

                        setResolutionSuccess(metadataList);
                    }
                }

                @Override
                public void onFailure(DVNTEndpointError error) {
                    setResolutionFail(LoadingError.NETWORK);
                }

                @Override
                public void onException(Exception exception) {
                    Log.e("DeviationModel", "Metadata request failed with exception: " + exception.getMessage());
                    setResolutionFail(LoadingError.UNEXPECTED);
                }

                @Override
                public boolean shouldCancel() {
                    return false;
                }
            };

            // We are assuming there is only one deviation item
            ArrayList<String> deviationIdList = new ArrayList<>();
            // The id list always holds exactly the one wrapped deviation id, which is why exactly
            // one metadata item is expected back.
            deviationIdList.add(info.getId());

            DVNTAsyncAPI.with(context).deviationMetadata(
                    deviationIdList, true, true, true, false, metadataDeferred);
        }
    }

    public DVNTDeviationInfo getStreamInfo() {
        return info;
    }

    public DVNTAsyncRequestDeferredResult<DVNTDeviationMetadata.List> getDeferredMetadata() {
        return metadataDeferred;
    }

    public void setFaveListener(FaveListener listener) {
        faveListener = listener;
    }

    /**
     * Every call moves the count by one in the direction of isFaved, whatever the previous flag
     * was, and the listener is notified after both the flag and the count have changed.
     */
    public void updateFaveState(boolean isFaved) {
        info.setFavourited(isFaved);
        if (isFaved) {
            incrementStreamInfoFaveCount();
        } else {
            decrementStreamInfoFaveCount();
        }
        if (faveListener != null) {
            faveListener.onFaveUpdate();
        }
    }

    public void incrementStreamInfoFaveCount() {
        info.getStats().setFavourites(info.getStats().getFavourites() + 1);
    }

    public void decrementStreamInfoFaveCount() {
        info.getStats().setFavourites(info.getStats().getFavourites() - 1);
    }

    /**
     * Comments only ever increase here; the count rises by one per call.
     */
    public void incrementStreamInfoCommentCount() {
        info.getStats().setComments(info.getStats().getComments() + 1);
    }
}
