package com.zenvovio.android.damobile.util

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import com.zenvovio.android.damobile.DAMobileApplication
import com.zenvovio.android.damobile.kt_utils.RateUsManager
import com.zenvovio.android.ktsdk.models.submit.SubmitOptions
import com.google.gson.Gson

/**
 * Preference-backed flags and settings
 */
@SuppressLint("CommitPrefEdits")
object AppPreferences {
    fun isEnabled() = true

    fun shouldShowNetworkBarGroups() =
        getPrefs().getBoolean("network_bar_groups_should_show", true)

    fun markNetworkBarHidden() {
        getPrefs().edit().putBoolean("network_bar_groups_should_show", false).apply()
    }

    /**
     * Needs both a user session and the flag still unset. The flag defaults to false, so the hint
     * shows until it is marked.
     */
    fun shouldShowLongPressHint(): Boolean =
        // only for user sessions
        DAMobileApplication.serviceLocator.apiClient.isUserSession() &&
        !getPrefs().getBoolean("ftue_long_press_collect", false)

    fun markLongPressCollectShown() {
        getPrefs().edit().putBoolean("ftue_long_press_collect", true).apply()
    }

    fun loadSubmitOptions(): SubmitOptions {
        val serializedString = getPrefs().getString("submit_remembered_settings", "") ?: ""
        // A missing or empty stored string gives default SubmitOptions.
        val options = if(!serializedString.isNullOrEmpty()) {
            Gson().fromJson<SubmitOptions>(serializedString, SubmitOptions::class.java)
        }
        else {
            SubmitOptions()
        }

        return options
    }

    fun saveSubmitOptions(options: SubmitOptions) {
        getPrefs().edit().putString("submit_remembered_settings", Gson().toJson(options)).apply()
    }

    fun markWhatsNewDismissed() {
        getPrefs().edit().putString("whats_new_dismissed_version", RateUsManager.majorVersion).apply()
    }

    /**
     * Versions compare numerically by dot-separated part. When nothing is stored the value is empty, so the result
     * is true for any non-empty version until it is dismissed.
     */
    fun hasNewWhatsNew(): Boolean =
        compareVersions(getPrefs().getString("whats_new_dismissed_version", "") ?: "", RateUsManager.majorVersion) < 0

    private fun compareVersions(a: String, b: String): Int {
        val pa = a.split('.')
        val pb = b.split('.')
        for (i in 0 until maxOf(pa.size, pb.size)) {
            val x = pa.getOrNull(i) ?: ""
            val y = pb.getOrNull(i) ?: ""
            val nx = x.toIntOrNull()
            val ny = y.toIntOrNull()
            val c = if (nx != null && ny != null) nx.compareTo(ny) else x.compareTo(y)
            if (c != 0) return c
        }
        return 0
    }

    /**
     * The global preference file.
     */
    fun getMainPrefs(context: Context = DAMobileApplication.context): SharedPreferences =
        context.getSharedPreferences("PREFS_MAIN", Context.MODE_PRIVATE)

    /**
     * The preference file of the current user name, or the global one if there is none.
     */
    fun getPrefs(context: Context = DAMobileApplication.context): SharedPreferences =
        MatureSettings.userName?.let {
            // The user name is the file name, so each user has separate settings. The application
            // context avoids holding on to an Activity.
            context.applicationContext.getSharedPreferences(it, Context.MODE_PRIVATE)
        } ?: getMainPrefs(context)

    fun setLogBiEvent(logBiEvent: Boolean) {
        getPrefs().edit().putBoolean("log_bi_event", logBiEvent).apply()
    }

    fun isLogBiEventEnabled() = getPrefs().getBoolean("log_bi_event", false)

    fun incrementMltMeterFtue() {
        // Read and write are separate calls. The count starts from 0 when unset.
        getPrefs().edit().putInt("mlt_meter_ftue", getPrefs().getInt("mlt_meter_ftue", 0) + 1).apply()
    }
}
