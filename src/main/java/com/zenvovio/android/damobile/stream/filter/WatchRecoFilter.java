/*
 * Screens watch recommendations: it drops users who are already watched, and when mature content
 * is off it strips mature deviations, caps the rest at four and drops items left with fewer than
 * two.
 */
package com.zenvovio.android.damobile.stream.filter;

import android.content.Context;

import com.zenvovio.android.damobile.DAMobileApplication;
import com.zenvovio.android.damobile.util.UserUtils;
import com.zenvovio.android.sdk.api.model.DVNTAbstractDeviation;
import com.zenvovio.android.sdk.api.model.DVNTDeviation;
import com.zenvovio.android.sdk.api.model.DVNTWatchRecommendationItem;
import com.zenvovio.android.sdk.utils.DVNTContextUtils;

public class WatchRecoFilter implements StreamFilter<DVNTWatchRecommendationItem> {
    @Override
    public boolean accept(DVNTWatchRecommendationItem data) {
        Context context = DAMobileApplication.getContext();
        if (DVNTContextUtils.isContextDead(context)) {
            // With a dead context the item is kept unchanged and its deviations are not trimmed.
            return false;
        }
        // A null watching flag counts as not watching.
        if (data.getUser().getIsWatching() != null && data.getUser().getIsWatching()) {
            return true;
        }
        DVNTAbstractDeviation.List deviations;
        if (!UserUtils.isMatureSettingOn(context)) {
            // keep at most four non-mature deviations
            deviations = new DVNTAbstractDeviation.List();
            for (DVNTDeviation deviation : data.getDeviations()) {
                if (!deviation.isMature()) {
                    deviations.add(deviation);
                    if (deviations.size() >= 4) {
                        break;
                    }
                }
            }
        }
        else {
            deviations = data.getDeviations();
        }
        // Example: six deviations with four mature leave two clean ones, so the item stays; with
        // five mature only one remains and the item is dropped.
        if (deviations.size() < 2) {
            return true;
        }
        // Writes the filtered list back into the item, so accept changes every item it keeps.
        data.setDeviations(deviations);
        return false;
    }
}
