/*
 * Callbacks for a watch recommendation: one reports an updated item with a context and its
 * position, the other a boolean state change for an item.
 */
package com.zenvovio.android.damobile.util;

import android.content.Context;

import com.zenvovio.android.sdk.api.model.DVNTWatchRecommendationItem;

public interface WatchRecoUpdateListener {

    public void onRecoUpdated(Context context, DVNTWatchRecommendationItem reco, int position);

    public void onRecoStateChanged(boolean status, DVNTWatchRecommendationItem reco);

}
