/*
 * Keeps the push-notification settings in a SavedStateHandle under "push_settings" and mutates
 * that stored object field by field. Each update method changes a field only when the value
 * differs, then writes the object back to the handle. A deep-copied snapshot taken at init lets
 * saveSettings send a network update only when the current settings differ from it. A failed
 * update shows a toast.
 */
package com.zenvovio.android.damobile.settings

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.zenvovio.android.damobile.BaseViewModel
import com.zenvovio.android.damobile.R
import com.zenvovio.android.damobile.Res
import com.zenvovio.android.damobile.data.AccountRepository
import com.zenvovio.android.ktsdk.models.DVNTPushNotificationsSettings
import com.zenvovio.android.ktsdk.models.Favourite
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class SettingsPushViewModel(
    private val accountRepository: AccountRepository,
    private val state: SavedStateHandle,
) : BaseViewModel() {

    /**
     * Holds the snapshot of the settings as they were on entry. It is null until the init
     * coroutine runs or when nothing is stored.
     */
    private var savedSettings: DVNTPushNotificationsSettings? = null

    init {
        viewModelScope.launch {
            // A deep copy is needed because the update methods mutate the stored object in place.
            // A shared reference would always compare equal in saveSettings.
            savedSettings = getStoredSettings()?.deepCopy()
        }
    }

    fun updateCommentReply(on: Boolean) {
        // When no settings are stored, the comparison is null != on, which is true. The assignment
        // then does nothing and the set call writes null back.
        if (getStoredSettings()?.sendSettings?.commentReply != on) {
            getStoredSettings()?.sendSettings?.commentReply = on
            state.set("push_settings", getStoredSettings())
        }
    }

    fun updateFavourite(pos: Int) {
        // pos must lie in 0 until values().size, or indexing throws. The dialog's list is built in
        // the same order.
        val choice = Favourite.values()[pos]
        if (getStoredSettings()?.sendSettings?.getFavourite() != choice) {
            getStoredSettings()?.sendSettings?.favString = choice.toString()
            state.set("push_settings", getStoredSettings())
        }
    }

    fun updateMention(on: Boolean) {
        if (getStoredSettings()?.sendSettings?.mention != on) {
            getStoredSettings()?.sendSettings?.mention = on
            state.set("push_settings", getStoredSettings())
        }
    }

    fun updateNote(on: Boolean) {
        if (getStoredSettings()?.sendSettings?.note != on) {
            getStoredSettings()?.sendSettings?.note = on
            state.set("push_settings", getStoredSettings())
        }
    }

    fun updateWatcher(on: Boolean) {
        if (getStoredSettings()?.sendSettings?.watcher != on) {
            getStoredSettings()?.sendSettings?.watcher = on
            state.set("push_settings", getStoredSettings())
        }
    }

    /**
     * Null and any value other than EVERY or MILESTONES map to the "none" label.
     */
    fun getFavouriteLabel(favourite: Favourite?) = Res.getString(
        when (favourite) {
            Favourite.EVERY -> R.string.settings_pn_favourites_every
            Favourite.MILESTONES -> R.string.settings_pn_favourites_milestone
            else -> R.string.settings_pn_favourites_none
        },
    )

    fun getStoredSettings(): DVNTPushNotificationsSettings? {
        return state.get("push_settings")
    }

    /**
     * when leaving the settings, we check if
     * anything was actually changed, then perform
     * notification update network request if needed
     */
    fun saveSettings() {
        // Relies on DVNTPushNotificationsSettings equality. Unchanged settings, or a null snapshot
        // with null stored settings, skip the request.
        if (savedSettings == getStoredSettings()) {
            return
        }

        // GlobalScope is used rather than viewModelScope, so the request is not cancelled when the
        // view model is cleared on leaving the screen.
        GlobalScope.launch {
            /**
             * if stored settings are null, we don't make API call
             * to update them
             */
            val settings = getStoredSettings() ?: return@launch

            val success = accountRepository.updatePnSettings(settings)

            // Only failures are reported; a successful update shows nothing.
            if (!success) {
                Res.toastFormatted(R.string.error_account_update)
            }
        }
    }

}
