/*
 * Stand-in for the Amazon Mobile Ads SDK (com.amazon.device.ads), which no registry here serves:
 * the members the older interstitial-ad code calls. It shows no ad: every load ends in a NO_FILL
 * failure reported to the listener.
 */
package com.amazon.device.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {
    private AdListener listener;

    public InterstitialAd(Context context) {
    }

    public void setListener(AdListener listener) {
        this.listener = listener;
    }

    /** No ad is ever loaded: the listener hears of a NO_FILL failure, on the main thread. */
    public boolean loadAd() {
        final AdListener l = listener;
        if (l != null) {
            new Handler(Looper.getMainLooper()).post(() ->
                    l.onAdFailedToLoad(this, new AdError(AdError.ErrorCode.NO_FILL, "No ad: this build shows no ads.")));
        }
        return true;
    }

    /** There is never a loaded ad to show. */
    public boolean showAd() {
        return false;
    }
}
