/*
 * Backs the profile edit screen by holding a saved-state profile, changing its fields in place and
 * pushing the same object back into its LiveData so observers redraw. A copy taken at construction
 * drives hasChanges and revertChanges. Avatar changes show at once and roll back if the upload
 * fails. save sends the whole profile and reports the outcome through a callback.
 */
package com.zenvovio.android.damobile.profile.edit

import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zenvovio.android.damobile.R
import com.zenvovio.android.damobile.Res
import com.zenvovio.android.damobile.TopicEventBatcher
import com.zenvovio.android.damobile.data.AccountRepository
import com.zenvovio.android.damobile.data.GlobalStateData
import com.zenvovio.android.damobile.kt_utils.events.AppEvent
import com.zenvovio.android.damobile.kt_utils.events.BooleanConverter
import com.zenvovio.android.damobile.kt_utils.events.Component
import com.zenvovio.android.damobile.kt_utils.events.Screen
import com.zenvovio.android.damobile.kt_utils.events.UxEvent
import com.zenvovio.android.damobile.util.ImageUploadQuality
import com.zenvovio.android.damobile.util.PhotoUtils
import com.zenvovio.android.ktsdk.models.user.DVNTUserProfile
import kotlinx.coroutines.launch
import java.io.File

class ProfileEditFragmentViewModel(
    private val accountRepository: AccountRepository,
    private val mobileLava: TopicEventBatcher,
    state: SavedStateHandle
) : ViewModel() {

    private val profileLiveData = state.getLiveData<DVNTUserProfile>("user")
    /**
     * Snapshot taken once when the view model is built. It stays null if nothing was stored under
     * "user" and is never replaced after a save.
     */
    private val originalProfile = profileLiveData.value?.copy()
    var isSaving = false
        private set

    init {
        sendContentViewEvent()
    }

    val hasChanges: Boolean
        get() = originalProfile != profileLiveData.value

    // An empty value stays null when there was no original value
    private fun chooseValue(value: String, option: String?) = if (value.isEmpty() && option == null) null else value

    /**
     * Fields are changed on the held object, so re-assigning that same object is what makes
     * LiveData notify observers.
     */
    private fun refreshProfile() { profileLiveData.value = profileLiveData.value }

    fun getProfileLiveData(): MutableLiveData<DVNTUserProfile> = profileLiveData

    fun changeAvatar(avatarPath: File?) {
        if (avatarPath == null)
            return
        val imageFile = PhotoUtils.resizeImageFile(avatarPath, ImageUploadQuality.LOW)
        val originalUrl = profileLiveData.value?.user?.userIconURL
        profileLiveData.value?.user?.userIconURL = Uri.fromFile(imageFile).toString()
        GlobalStateData.avatarOverride = Uri.fromFile(imageFile).toString()
        refreshProfile()
        // The resized image is shown before the upload finishes. On failure the URL falls back to
        // the old one, or to an empty string if there was none, the global override is cleared and
        // an error toast appears.
        viewModelScope.launch {
            val retObject = accountRepository.updateAvatar(imageFile)
            if (!retObject) {
                profileLiveData.value?.user?.userIconURL = originalUrl ?: ""
                GlobalStateData.avatarOverride = null
                refreshProfile()
                Res.toastFormatted(R.string.error_account_avatar)
            }
        }
    }

    fun updateArtistStatus(isArtist: Boolean) {
        // When the flag already matches, nothing changes and no refresh happens.
        if (profileLiveData.value?.isArtist != isArtist) {
            profileLiveData.value?.isArtist = isArtist
            if (isArtist) {
                // Turning artist on fills a missing level or specialty with "None". Turning it off
                // leaves both values as they are.
                profileLiveData.value?.run { artistLevel = artistLevel ?: "None" }
                profileLiveData.value?.run { artistSpecialty = artistSpecialty ?: "None" }
            }
            refreshProfile()
        }
    }

    fun updateWebsite(url: String) {
        // Observers are not refreshed here. An empty url becomes null when the original website
        // was null, but stays "" when the original was set.
        profileLiveData.value?.website = chooseValue(url, originalProfile?.website)
    }

    /**
     * Only these six fields are restored. The avatar keeps its edit and observers are not
     * refreshed.
     */
    fun revertChanges() {
        profileLiveData.value?.tagLine = originalProfile?.tagLine
        profileLiveData.value?.country = originalProfile?.country
        profileLiveData.value?.website = originalProfile?.website
        profileLiveData.value?.isArtist = originalProfile?.isArtist
        profileLiveData.value?.artistLevel = originalProfile?.artistLevel
        profileLiveData.value?.artistSpecialty = originalProfile?.artistSpecialty
    }

    fun save(callback: (success: Boolean) -> Unit) {
        viewModelScope.launch {
            var success = false
            // With no profile, no request is made and the callback receives false.
            profileLiveData.value?.let { user ->
                success = accountRepository.updateProfile(user)
            }
            callback(success)
        }
    }

    private fun sendContentViewEvent() {
        GlobalStateData.getUserUuid()?.let { uuid ->
            mobileLava.send(
                UxEvent()
                    .withView(Screen.PROFILE)
                    .withComponent(Component.EDIT)
                    .withAction(AppEvent.CONTENT_VIEW)
                    .put("content_uuid", uuid)
                    .put("is_own_profile", BooleanConverter.toInt(true))
                    .build()
            )
        }
    }

}
