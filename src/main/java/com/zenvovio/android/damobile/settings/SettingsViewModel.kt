/*
 * Backs the main settings screen: it holds the image upload quality and a mature-content flag, and
 * starts loading account data. Init launches two independent coroutines that store push settings,
 * the user profile and the who-am-i response in the SavedStateHandle. The getters read that state
 * on every access, so they return null until the matching load finishes. The "user_profile" and
 * "who_am_i_settings" keys are the ones SettingsAccountViewModel reads.
 */
package com.zenvovio.android.damobile.settings

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.pushnotifications.PushRegistration
import com.zenvovio.android.damobile.BaseViewModel
import com.zenvovio.android.damobile.DAMobileApplication
import com.zenvovio.android.damobile.data.AccountRepository
import com.zenvovio.android.damobile.data.GlobalStateData
import com.zenvovio.android.damobile.data.ProfileRepository
import com.zenvovio.android.damobile.util.ImageUploadQuality
import com.zenvovio.android.damobile.util.MatureSettings
import com.zenvovio.android.ktsdk.models.DVNTPushNotificationsSettings
import com.zenvovio.android.ktsdk.models.user.DVNTUserProfile
import com.zenvovio.android.ktsdk.models.user.DVNTWhoAmIResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class SettingsViewModel(
        private val accountRepository: AccountRepository,
        private val profileRepository: ProfileRepository,
        private val state: SavedStateHandle,
) : BaseViewModel() {
    private val selectedSettingLive = MutableLiveData(ImageUploadQuality.getCurrent())

    /**
     * Read once at construction; setNotificationsEnabled does not change it, so isSettingsEnabled
     * reports the value the screen opened with.
     */
    private var settingsEnabled = MatureSettings.isMatureEnabled()

    /**
     * Starts from the mature-content flag, not from any push notification setting.
     */
    private val pushEnabledLive = MutableLiveData(settingsEnabled)

    val selectedSetting: LiveData<ImageUploadQuality> get() = selectedSettingLive

    val pushEnabled: LiveData<Boolean> get() = pushEnabledLive

    init {
        viewModelScope.launch {
            // The profile is fetched only when none is already saved, so a restored state does not
            // reload it.
            accountRepository.getPnSettings().also { state["push_settings"] = it }
            if (userProfile == null) {
                val userProfileResult = profileRepository.loadUserProfile("")
                // Only the first element of the returned pair is kept.
                state["user_profile"] = userProfileResult.first
            }
        }
        viewModelScope.launch {
            accountRepository.getWhoAmI().also { state["who_am_i_settings"] = it }
        }
    }

    val pushSettings: DVNTPushNotificationsSettings?
        get() = state["push_settings"]

    val userProfile: DVNTUserProfile? get() = state["user_profile"]

    val whoAmIResponse: DVNTWhoAmIResponse? get() = state["who_am_i_settings"]

    fun logout() {
        GlobalScope.launch(Dispatchers.Main) {
            usersRepository.logout()
            DAMobileApplication.serviceLocator.apiClient.sessionFlow.value = null
            DAMobileApplication.serviceLocator.apiClient.tokenManager.resetUser()
            GlobalStateData.logout()
            PushRegistration.unregister()
        }
    }

    /**
     * Writes the flag to MatureSettings and GlobalStateData before updating the LiveData, so
     * observers only react once both stores hold the new value.
     */
    fun setNotificationsEnabled(enabled: Boolean) {
        MatureSettings.setMatureEnabled(enabled)
        GlobalStateData.setMatureContent(enabled)
        pushEnabledLive.value = enabled
    }

    /**
     * The position is turned into a label and the label back into an enum value. If fromLabel
     * returns null, nothing changes. A position outside the label list throws.
     */
    fun selectSetting(position: Int) {
        val selection = ImageUploadQuality.getLabels()[position]
        val newSetting = ImageUploadQuality.fromLabel(selection)
        newSetting?.let {
            ImageUploadQuality.setCurrent(it)
            selectedSettingLive.value = it
        }
    }

    fun isSettingsEnabled(): Boolean = settingsEnabled
}
