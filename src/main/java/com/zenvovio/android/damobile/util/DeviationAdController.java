/*
 * Gates interstitial ads on daily deviation views. onDeviationViewed stores the deviations in view
 * and bumps a per-day counter in shared preferences. It calls loadAd only past the threshold, with
 * ads allowed, no mature deviation, a ready session and no ad already shown today. The listeners
 * built by the two mode setters then show the ad or switch modes. recordAdShown resets the counter
 * and stamps today's date.
 */
package com.zenvovio.android.damobile.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.amazon.device.ads.AdRegistration;
import com.amazon.device.ads.InterstitialAd;
import com.zenvovio.android.sdk.api.model.DVNTDeviation;
import com.zenvovio.android.sdk.utils.DVNTContextUtils;

import java.util.Date;

public class DeviationAdController {
    /**
     * this controller decides when it's cool to load and show the interstitial ad
     */

    Context context;

    /**
     * Replaced on every mode switch; listeners compare incoming ads against this reference.
     */
    InterstitialAd interstitialAd;

    /**
     * Set by MerchAdListener on a merch failure other than the SDK backoff; while it is true,
     * RegularAdListener no longer switches to merch on NO_FILL.
     */
    boolean merchFallback = false;
    /**
     * Deviations from the latest onDeviationViewed call, rechecked for mature content once an ad
     * loads; the second and third may be null.
     */
    DVNTDeviation deviation;
    DVNTDeviation deviationTwo;
    DVNTDeviation deviationThree;

    private boolean adsAllowed; // parent inject this value to let us know if the current deviation one can be shown
    /**
     * Static, so every controller shares it. A load is only considered once the day's count
     * exceeds it; with 10, that is the 11th view.
     */
    private static int viewThreshold = 10;

    public void release() {
        context = null;
        this.interstitialAd = null;
        this.deviation = null;
        this.deviationThree = null;
        this.deviationTwo = null;
    }

    final boolean isContextDead() {
        return DVNTContextUtils.isContextDead(context);
    }

    public void setAdsAllowed(boolean adsAllowed) {
        this.adsAllowed = adsAllowed;
    }

    /**
     * Both mode setters set the static app key first and then build a fresh InterstitialAd with
     * its own listener.
     */
    final void setRegularAdMode() {
        if (isContextDead()) { return; }
        Log.d("AmazonAds", "-- Set regular ad mode -- ");
        AdRegistration.setAppKey("YOUR_REGULAR_AMAZON_APP_KEY");
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setListener(new RegularAdListener(this));
    }

    final void setMerchAdMode() {
        if (isContextDead()) { return; }
        Log.d("AmazonAds", "-- Set merch ad mode -- ");
        AdRegistration.setAppKey("YOUR_MERCH_AMAZON_APP_KEY");
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setListener(new MerchAdListener(this));
    }

    public DeviationAdController(Context context) {
        this.context = context;
        if ("debug".equals("store")) {
            AdRegistration.enableLogging(true);
            AdRegistration.enableTesting(true);

            viewThreshold = 3; // show more frequently when testing
        }
        setRegularAdMode();
    }

    public void onDeviationViewed(DVNTDeviation dev, DVNTDeviation devTwo, DVNTDeviation devThree) {
        if (isContextDead()) {
            return;
        }

        // Stored before the Core and counter checks, so the load listener always sees the
        // deviations currently in view.
        deviation = dev;
        deviationTwo = devTwo;
        deviationThree = devThree;

        Log.d("AmazonAds", "Deviation view event");
        // Core members neither count views nor get ads.
        if (UserUtils.currentMemberType != null && UserUtils.currentMemberType.isCore()) {
            Log.d("AmazonAds", "Skipping count - user is Core");
            return;
        }

        String todayKey = getTodayKey();

        SharedPreferences prefs = SharedPreferenceUtil.getPreferences(context);
        int counter = prefs.getInt("devads_view_counter", 0);

        String lastViewDate = prefs.getString("devads_view_counter_date", null);
        // A missing date on first use, or a different day, resets the count to 0 before the
        // increment, so a day's first view stores 1.
        if (!todayKey.equals(lastViewDate)) {
            Log.d("AmazonAds", "-- Reset view counter for new day --");
            prefs.edit().putString("devads_view_counter_date", todayKey).apply();
            counter = 0;
        }

        counter += 1;

        prefs.edit().putInt("devads_view_counter", counter).apply();
        Log.d("AmazonAds", "Incremented deviation view counter: " + counter);

        // With a threshold of 10, views 1 to 10 stop here. dev is dereferenced, so it must not be
        // null, unlike devTwo and devThree.
        if (counter <= viewThreshold
                || !adsAllowed
                || dev.isMature()
                || (devTwo != null && devTwo.isMature())
                || (devThree != null && devThree.isMature())) {
            Log.d("AmazonAds", "Skipping ad load");
            return;
        }

        if (!UserUtils.isSessionReady(context)) {
            // UserUtils may not have populated fields during login
            Log.d("AmazonAds", "Skipping ad load - user info uninitialized");
            return;
        }

        String lastShownDate = prefs.getString("devads_last_shown_date", null);
        // After recordAdShown, views keep counting from 0, but no load starts until the day key
        // changes.
        if (todayKey.equals(lastShownDate)) {
            Log.d("AmazonAds", "Skipping ad load - ad was already shown today");
            return;
        }

        Log.d("AmazonAds", "Attempting to load ad...");
        interstitialAd.loadAd();
    }

    /**
     * Both stored dates are compared against this key, so a new day begins whenever this
     * formatter's output changes.
     */
    private static String getTodayKey() {
        return DAFormatUtils$DateFormats.isoDate.format(new Date());
    }

    /**
     * Static, so a listener can call it with only a context; the counter reset and the date are
     * written in one edit.
     */
    static void recordAdShown(Context context) {
        if (DVNTContextUtils.isContextDead(context)) {
            return;
        }

        SharedPreferenceUtil.getPreferences(context).edit().putInt("devads_view_counter", 0)
                .putString("devads_last_shown_date", getTodayKey())
                .apply();
        Log.d("AmazonAds", "-- Reset deviation view counter --");
        Log.d("AmazonAds", "-- Updated last shown date pref --");
    }

}
