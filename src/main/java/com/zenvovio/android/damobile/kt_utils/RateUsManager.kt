/*
 * Decides when to show a rate-the-app prompt and launches the Play in-app review flow. Callers
 * increment one of three counters. Each counter is saved in the main preferences and pushed into
 * LiveData. The mediator reacts to each change by checking again whether the prompt may show for
 * the current major version. promptRateUs clears the flag, starts the review, records the version
 * as shown and logs an event.
 */
package com.zenvovio.android.damobile.kt_utils

import android.app.Activity
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.zenvovio.android.damobile.DAMobileApplication
import com.zenvovio.android.damobile.R
import com.zenvovio.android.damobile.Res
import com.zenvovio.android.damobile.kt_utils.events.AppEvent
import com.zenvovio.android.damobile.kt_utils.events.Component
import com.zenvovio.android.damobile.kt_utils.events.Screen
import com.zenvovio.android.damobile.kt_utils.events.UxEvent
import com.zenvovio.android.damobile.util.AppPreferences
import com.zenvovio.android.damobile.util.MatureSettings
import com.google.android.play.core.review.ReviewManagerFactory
import java.util.Date

object RateUsManager {

    /**
     * Drops the last dot segment, so "3.3.4" becomes "3.3", and patch releases share one prompt
     * allowance and one counter reset.
     */
    val majorVersion = "3.3.4".substringBeforeLast('.')

    /**
     * In-memory mirrors of the saved counters. They start at 0 and only take the stored values
     * when an increment method runs.
     */
    private val favesCount = MutableLiveData(0)
    private val mltMeterCount = MutableLiveData(0)
    private val submitCount = MutableLiveData(0)

    /**
     * Set to true only by updateRateUsVisibility and back to false only by promptRateUs. The
     * source callbacks run only while this mediator has an active observer.
     */
    val rateUsVisibility = MediatorLiveData<Boolean>().apply {
        addSource(favesCount, ::onFavesCountChanged)
        addSource(mltMeterCount, ::onMltMeterCountChanged)
        addSource(submitCount, ::onSubmitCountChanged)
    }

    private fun onFavesCountChanged(count: Int?) {
        updateRateUsVisibility()
    }

    private fun onMltMeterCountChanged(count: Int?) {
        updateRateUsVisibility()
    }

    private fun onSubmitCountChanged(count: Int?) {
        updateRateUsVisibility()
    }

    /**
     * True once promptRateUs has run under this major version, which blocks the prompt until the
     * version string changes.
     */
    private fun isRateUsShownForVersion(): Boolean {
        val prefs = AppPreferences.getMainPrefs()
        return prefs.getString("rate_us_shown_version", "") == majorVersion
    }

    /**
     * With no stored time, the default Long.MAX_VALUE makes the difference negative, so the
     * version counts as recent. For a time stored at T, a check at T plus 2 days gives 172800000,
     * which is still under the limit, so the prompt waits.
     */
    private fun isMajorVersionRecent(): Boolean {
        val prefs = AppPreferences.getMainPrefs()
        // 3 days in milliseconds
        return Date().time - prefs.getLong("major_version_time", Long.MAX_VALUE) < 259200000L
    }

    private fun markRateUsShown() {
        AppPreferences.getMainPrefs()
            .edit()
            .putString("rate_us_shown_version", majorVersion)
            .apply()
    }

    /**
     * Runs on every visibility check. Only a changed major version rewrites the start time and
     * zeroes the stored counters; the LiveData values are left as they are.
     */
    private fun resetCountersForNewVersion() {
        val prefs = AppPreferences.getMainPrefs()
        if (prefs.getString("major_version", "") != majorVersion) {
            prefs.edit()
                .putString("major_version", majorVersion)
                .putLong("major_version_time", Date().time)
                .putInt("submit_count", 0)
                .putInt("faves_count", 0)
                .putInt("mlt_meter_count", 0)
                .apply()
        }
    }

    private fun sendRatePopupEvent() {
        // Tests exact equality in this order, so the event fires only when a counter sits exactly
        // on its threshold. With faves at 4 and submit at 1, the action type is "submit".
        val actionType: String? = when {
            favesCount.value == 3 -> "fave"
            mltMeterCount.value == 3 -> "mlt_meter"
            submitCount.value == 1 -> "submit"
            else -> null
        }

        if (actionType != null) {
            DAMobileApplication.serviceLocator.topicEventBatcher.send(
                UxEvent()
                    .withView(Screen.HOME)
                    .withComponent(Component.HOME)
                    .withAction(AppEvent.APP_POPUP_RATE_STARS)
                    .put("action_type", actionType)
                    .build()
            )
        }

    }

    private fun updateRateUsVisibility() {
        // No prompt without a user name, although the counters still accumulate.
        if (MatureSettings.userName == null)
            return
        // The reset runs first so that a new version records its start time before the
        // recent-version check reads it.
        resetCountersForNewVersion()
        if (
            isRateUsShownForVersion() ||
            isMajorVersionRecent()
        )
            return
        // Any single counter reaching its threshold is enough to show the prompt
        if (
            (favesCount.value ?: 0) >= 3 ||
            (mltMeterCount.value ?: 0) >= 3 ||
            (submitCount.value ?: 0) >= 1
        ) {
            // Never set to false here, so once shown the flag stays on until promptRateUs clears
            // it.
            rateUsVisibility.value = true
        }
    }

    /**
     * Reads the stored count rather than the LiveData value, adds one and saves asynchronously.
     * Setting the LiveData then triggers the mediator check, and LiveData.value must be set on the
     * main thread.
     */
    fun incrementFavesCount() {
        val prefs = AppPreferences.getMainPrefs()
        val newValue = prefs.getInt("faves_count", 0) + 1
        prefs.edit()
            .putInt("faves_count", newValue)
            .apply()
        favesCount.value = newValue
    }

    /**
     * Same pattern as incrementFavesCount, using its own key.
     */
    fun incrementMltMeterCount() {
        val prefs = AppPreferences.getMainPrefs()
        val newValue = prefs.getInt("mlt_meter_count", 0) + 1
        prefs.edit()
            .putInt("mlt_meter_count", newValue)
            .apply()
        mltMeterCount.value = newValue
    }

    /**
     * Same pattern as incrementFavesCount; a single submit already meets its threshold.
     */
    fun incrementSubmitCount() {
        val prefs = AppPreferences.getMainPrefs()
        val newValue = prefs.getInt("submit_count", 0) + 1
        prefs.edit()
            .putInt("submit_count", newValue)
            .apply()
        submitCount.value = newValue
    }

    fun promptRateUs(activity: Activity) {
        // Cleared first so observers hide the prompt before the asynchronous review request
        // starts.
        rateUsVisibility.value = false

        val manager = ReviewManagerFactory.create(activity)
        val request = manager.requestReviewFlow()
        // Completes later. A failed request or a null result just skips the review sheet.
        request.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                val reviewInfo = task.result ?: return@addOnCompleteListener
                manager.launchReviewFlow(activity, reviewInfo)
            }
        }
        // Marked shown and logged right away, whether or not the review flow succeeds.
        markRateUsShown()
        sendRatePopupEvent()

        // The toast shows only when the "rate_us_toast" preference is true, and it defaults to
        // off.
        if (AppPreferences.getMainPrefs().getBoolean("rate_us_toast", false))
            Res.toastFormatted(R.string.rate_us_toast_text)

    }

}
