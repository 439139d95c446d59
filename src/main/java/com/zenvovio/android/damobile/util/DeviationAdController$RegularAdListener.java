/*
 * Load-failure policy for regular mode: once the base listener has logged the error, a NO_FILL
 * moves the controller to merch mode unless merchFallback is set.
 */
package com.zenvovio.android.damobile.util;

import android.util.Log;

import com.amazon.device.ads.Ad;
import com.amazon.device.ads.AdError;

class RegularAdListener extends BaseAdListener {

    RegularAdListener(DeviationAdController controller) {
        super(controller);
    }

    @Override
    public void onAdFailedToLoad(Ad ad, AdError error)
    {
        super.onAdFailedToLoad(ad, error);

        if (controller.isContextDead()) { return; }

        // Other error codes leave the current ad and listener in place.
        if (error.getCode() == AdError.ErrorCode.NO_FILL
                && !controller.merchFallback) {
            Log.d("AmazonAds", "No ad fill. Falling back to Merch ads...");
            controller.setMerchAdMode();

        }

    }

}
