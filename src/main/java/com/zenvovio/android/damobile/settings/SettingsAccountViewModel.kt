/*
 * Backs an account settings screen that edits a newsletter flag and a pronoun. It reads a who-am-i
 * response and a user profile from the saved state and seeds two LiveData streams from them. The
 * UI changes those streams through the update methods. On save, current values are compared with
 * the private fields holding the values first loaded, and only a difference triggers the account
 * update. After the update, the new values are written back into the same response and profile
 * objects.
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
import com.zenvovio.android.damobile.util.Pronoun
import com.zenvovio.android.ktsdk.models.user.DVNTUserProfile
import com.zenvovio.android.ktsdk.models.user.DVNTWhoAmIResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class SettingsAccountViewModel(
        private val accountRepository: AccountRepository,
        state: SavedStateHandle,
) : BaseViewModel() {

    val whoAmIResponse: DVNTWhoAmIResponse? = state["who_am_i_settings"]
    val userProfile: DVNTUserProfile? = state["user_profile"]

    private val newsletterStore = MutableLiveData<Boolean>()
    private val genderStore = MutableLiveData<Pronoun>()
    val newsletterLiveData: LiveData<Boolean> get() = newsletterStore
    val genderLiveData: LiveData<Pronoun> get() = genderStore

    private var newsletterEnabled = false
    private var gender: Pronoun? = null

    /**
     * Sets the baseline that save compares against, so it must run before the user can edit
     * anything.
     */
    init {
        viewModelScope.launch {
            if (!isActive) return@launch
            // A missing response or missing flag counts as not subscribed.
            newsletterEnabled = whoAmIResponse?.isNewsletterRecipient ?: false
            newsletterStore.value = newsletterEnabled
            gender = Pronoun.fromCode(userProfile?.user?.details?.sex)
            genderStore.value = gender
        }
    }

    fun logout() {
        GlobalScope.launch(Dispatchers.Main) {
            usersRepository.logout()
            DAMobileApplication.serviceLocator.apiClient.sessionFlow.value = null
            DAMobileApplication.serviceLocator.apiClient.tokenManager.resetUser()
            GlobalStateData.logout()
            PushRegistration.unregister()
        }
    }

    fun save() {
        GlobalScope.launch {
            // If false was loaded and the user toggled to true, the values differ and the update
            // runs; toggling back to false first makes them equal again, so nothing is sent.
            if (genderStore.value != gender || newsletterStore.value != newsletterEnabled) {
                // A null pronoun is sent as an empty code, and a null newsletter value as false.
                accountRepository.updateAccount(genderStore.value?.code.orEmpty(), newsletterStore.value ?: false)
                // This write-back only runs once updateAccount returns; if it throws, these
                // objects keep their old values.
                whoAmIResponse?.isNewsletterRecipient = newsletterStore.value
                userProfile?.user?.details?.sex = genderStore.value?.code
            }
        }
    }

    fun updateNewsletter(value: Boolean) {
        // The guard keeps observers from being notified again with an unchanged value.
        if (newsletterStore.value != value) {
            newsletterStore.value = value
        }
    }

    fun updateGender(position: Int) {
        // The position indexes Pronoun.values() in declaration order, so the picker must list
        // pronouns in that order; a position outside the enum throws.
        val selection = Pronoun.values()[position]
        if (genderStore.value != selection) {
            genderStore.value = selection
        }
    }
}
