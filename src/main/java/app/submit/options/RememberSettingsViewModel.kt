/*
 * Holds the submit options shared through SubmitDeviationViewModel.defaultSubmitOptions and
 * toggles their rememberSettings flag. When the view model is cleared and the flag is on, the
 * options are saved to AppPreferences.
 */
package app.submit.options

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.zenvovio.android.damobile.submit.deviation.SubmitDeviationViewModel
import com.zenvovio.android.damobile.util.AppPreferences

class RememberSettingsViewModel(state: SavedStateHandle) : ViewModel() {
    val optionsLiveData = SubmitDeviationViewModel.defaultSubmitOptions

    /**
     * Saving happens only at clear time, so turning the flag on and back off before then saves
     * nothing.
     */
    override fun onCleared() {
        val options = optionsLiveData.value
        if (options != null && options.rememberSettings) {
            //persist
            AppPreferences.saveSubmitOptions(options)
        }

        super.onCleared()
    }

    fun setRememberSettings(remember: Boolean) {
        if (optionsLiveData.value?.rememberSettings != remember) {
            optionsLiveData.setValue(optionsLiveData.value?.apply {
                rememberSettings = remember
            })
        }
    }
}
