package app.submit.options

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.zenvovio.android.damobile.submit.deviation.SearchViewModel
import com.zenvovio.android.damobile.util.AppPreferences

class RememberSettingsViewModel(state: SavedStateHandle) : ViewModel() {
    val optionsLiveData = SearchViewModel.state.submitOptionsLiveData()

    /**
     * Options are saved only if rememberSettings is on when this model is cleared. Turning it off
     * before leaving leaves them unsaved.
     */
    override fun onCleared() {
        val options = optionsLiveData.e()
        if (options != null && options.rememberSettings) {
            //persist
            AppPreferences.saveSubmitOptions(options)
        }

        super.onCleared()
    }

    fun setRememberSettings(remember: Boolean) {
        if (optionsLiveData.e()?.rememberSettings != remember) {
            optionsLiveData.n(optionsLiveData.e()?.apply {
                rememberSettings = remember
            })
        }
    }
}
