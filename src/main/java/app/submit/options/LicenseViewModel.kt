package app.submit.options

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.zenvovio.android.damobile.submit.deviation.SearchViewModel
import com.zenvovio.android.ktsdk.models.submit.DVNTLicenseModificationOption

class LicenseViewModel(state: SavedStateHandle) : ViewModel() {
    val optionsLiveData = SearchViewModel.state.submitOptionsLiveData()

    fun setLicenseModification(modification: DVNTLicenseModificationOption) {
        // Writes only when the value differs. If e() gives null, the check still passes and n
        // receives null, because apply runs only on a non-null receiver.
        if (optionsLiveData.e()?.licenseModification != modification) {
            optionsLiveData.n(optionsLiveData.e()?.apply {
                licenseModification = modification
            })
        }
    }
}
