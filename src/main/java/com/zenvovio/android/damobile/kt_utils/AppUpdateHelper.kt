/*
 * Drives Google Play flexible in-app updates. checkForUpdate fetches update info from the shared
 * AppUpdateManager. For a version newer than the one stored in preferences, it stores that
 * version, registers an install-state listener and starts the flow. When a download finishes,
 * either that listener or registerCompletionListener posts a global message whose action calls
 * completeUpdate.
 */
package com.zenvovio.android.damobile.kt_utils

import android.app.Activity
import com.zenvovio.android.damobile.DAMobileApplication
import com.zenvovio.android.damobile.R
import com.zenvovio.android.damobile.Res
import com.zenvovio.android.damobile.data.GlobalStateData
import com.zenvovio.android.damobile.util.AppPreferences
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability

object AppUpdateHelper {

    /**
     * Preference key for the availableVersionCode last sent to the update flow. Reads default to
     * 0, so any positive version code is offered once.
     */
    private const val KEY_UPDATE_SHOWN_VERSION = "update_dialog_shown_version"
    private const val REQUEST_CODE_UPDATE = 4649

    /**
     * Built on first access to the object, so DAMobileApplication.appContext must already be set
     * by then. Every method uses this one manager.
     */
    private val appUpdateManager: AppUpdateManager =
        AppUpdateManagerFactory.create(DAMobileApplication.appContext)

    private fun getShownUpdateVersion(): Int {
        return AppPreferences.getPrefs().getInt(KEY_UPDATE_SHOWN_VERSION, 0)
    }

    private fun setShownUpdateVersion(versionCode: Int) {
        AppPreferences.getPrefs().edit()
            .putInt(KEY_UPDATE_SHOWN_VERSION, versionCode)
            .apply()
    }

    /**
     * Goes through the global message LiveData, so whichever screen observes it shows the prompt.
     * Its action installs the finished download through the shared manager.
     */
    private fun showUpdateDownloadedSnackbar() {
        GlobalStateData.messageEvents.postValue(
            GlobalStateData.GlobalMessage(
                message = Res.getString(R.string.update_downloaded),
                actionLabel = Res.getString(R.string.update),
                duration = -2,
                action = { appUpdateManager.completeUpdate() }
            )
        )
    }

    /**
     * Despite its name, this registers no listener. It fetches update info once and shows the
     * prompt only if a download has already reached DOWNLOADED.
     */
    fun registerCompletionListener() {
        val updateManager = appUpdateManager
        updateManager.appUpdateInfo.addOnSuccessListener { info ->
            if (info.installStatus() == InstallStatus.DOWNLOADED) {
                showUpdateDownloadedSnackbar()
            }
        }
    }

    fun checkForUpdate(activity: Activity) {
        val updateManager = appUpdateManager
        updateManager.appUpdateInfo.addOnSuccessListener { info ->

            if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE &&
                info.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {

                // Skip versions the update flow has already been started for.
                if (info.availableVersionCode() <= getShownUpdateVersion()) return@addOnSuccessListener

                // Removes itself once the status is DOWNLOADED, FAILED or CANCELED, and stays
                // registered for every other status.
                val listener = object : InstallStateUpdatedListener {
                    override fun onStateUpdate(state: InstallState) {
                        if (state.installStatus() == InstallStatus.DOWNLOADED) {
                            showUpdateDownloadedSnackbar()
                        }
                        if (state.installStatus() == InstallStatus.DOWNLOADED ||
                            state.installStatus() == InstallStatus.FAILED ||
                            state.installStatus() == InstallStatus.CANCELED) {
                            updateManager.unregisterListener(this)
                        }
                    }
                }
                updateManager.registerListener(listener)

                // Saved before the flow starts, so a dismissed dialog still counts as shown. With
                // 120 stored, an available 120 is skipped and 121 is offered.
                setShownUpdateVersion(info.availableVersionCode())
                updateManager.startUpdateFlowForResult(
                    info,
                    AppUpdateType.FLEXIBLE,
                    activity,
                    REQUEST_CODE_UPDATE
                )

            }
        }
    }
}
