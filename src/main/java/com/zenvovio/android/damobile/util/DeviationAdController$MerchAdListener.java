/*
 * Load-failure policy for merch mode. A NO_FILL whose message starts with the SDK's retry-later
 * text keeps merch mode. Any other failure sets merchFallback and rebuilds regular mode.
 */
package com.zenvovio.android.damobile.util;

import android.util.Log;

import com.amazon.device.ads.Ad;
import com.amazon.device.ads.AdError;

class MerchAdListener extends BaseAdListener {

    MerchAdListener(DeviationAdController controller) {
        super(controller);
    }

    @Override
    public void onAdFailedToLoad(Ad ad, AdError error)
    {
        super.onAdFailedToLoad(ad, error);

        Log.d("AmazonAds", "Merch onAdFailedToLoad error: " + error.getMessage());
        if (error.getCode() == AdError.ErrorCode.NO_FILL
                && error.getMessage().startsWith("SDK Message: no results. Try again in")) {
            // the SDK asked us to wait before retrying, so stay in merch mode
            Log.d("AmazonAds", "Waiting for SDK backoff timer...");
        } else {
            Log.d("AmazonAds", "Merch ad failed to load. Going back to regular ad mode...");
            // Set before switching, so RegularAdListener will not send the controller back to
            // merch mode on its next NO_FILL.
            controller.merchFallback = true;
            controller.setRegularAdMode();
        }

    }

}
