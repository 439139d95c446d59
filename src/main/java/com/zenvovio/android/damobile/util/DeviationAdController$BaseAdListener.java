/*
 * Shared interstitial callbacks. A loaded ad is shown and recorded unless the context died, the ad
 * was replaced, or a mature deviation is now in view. Dismissal returns the controller to regular
 * mode, and subclasses add their own load-failure policy.
 */
package com.zenvovio.android.damobile.util;

import android.util.Log;

import com.amazon.device.ads.Ad;
import com.amazon.device.ads.AdError;
import com.amazon.device.ads.AdProperties;
import com.amazon.device.ads.DefaultAdListener;

abstract class BaseAdListener extends DefaultAdListener {

    final DeviationAdController controller;

    BaseAdListener(DeviationAdController controller) {
        super();
        this.controller = controller;
    }

    @Override
    public void onAdLoaded(Ad ad, AdProperties adProperties)
    {
        super.onAdLoaded(ad, adProperties);
        if (controller.isContextDead()) { return; }

        // Listeners stay attached to replaced ads, so loads from an ad that a mode change swapped
        // out are dropped here.
        if (ad != controller.interstitialAd) {
            Log.e("AmazonAds", "Not interstitialAd");
            return;
        }

        Log.d("AmazonAds", "Loaded ad");

        // Rechecked because the user may have moved to mature content while the ad was loading;
        // null slots are skipped.
        if ((controller.deviation != null && controller.deviation.isMature())
                || (controller.deviationTwo != null && controller.deviationTwo.isMature())
                || (controller.deviationThree != null && controller.deviationThree.isMature())) {
            Log.d("AmazonAds", "Skipping ad show -- moved near to mature deviation after load");
            return;
        }

        // Recorded before showing, which resets the counter and blocks another load today.
        DeviationAdController.recordAdShown(controller.context);

        controller.interstitialAd.showAd();
    }

    @Override
    public void onAdDismissed(final Ad ad) {
        super.onAdDismissed(ad);
        if (controller.isContextDead()) { return; }

        // clear the listener and revert to regular ad mode
        controller.interstitialAd.setListener(null);
        controller.setRegularAdMode();

    }

    @Override
    public void onAdFailedToLoad(final Ad ad, final AdError error) {
        super.onAdFailedToLoad(ad, error);
        Log.e("AmazonAds", "Ad error: " + error.getMessage());
    }
}
