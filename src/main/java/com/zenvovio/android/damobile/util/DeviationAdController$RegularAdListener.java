package com.zenvovio.android.damobile.util;

import android.util.Log;

import com.amazon.device.ads.Ad;
import com.amazon.device.ads.AdError;

/**
 * In regular mode, a no-fill switches to merch ads.
 */
class RegularAdListener extends BaseAdListener {

    final DeviationAdController controller3; // alias

    RegularAdListener(DeviationAdController controller) {
        super(controller);
        this.controller3 = controller;
    }

    @Override
    public void onAdFailedToLoad(Ad ad, AdError error)
    {
        super.onAdFailedToLoad(ad, error);

        if (controller3.isContextDead()) { return; }

        // This switch happens at most until a merch failure sets merchFallback. After that,
        // regular mode stays in place.
        if (error.getCode() == AdError.ErrorCode.NO_FILL
                && !controller3.merchFallback) {
            Log.d("AmazonAds", "No ad fill. Falling back to Merch ads...");
            controller3.setMerchAdMode();

        }

    }

}
