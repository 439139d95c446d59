package app.submit.options

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.zenvovio.android.damobile.submit.deviation.SubmitDeviationViewModel
import com.zenvovio.android.ktsdk.models.submit.DVNTLicenseModificationOption

class LicenseViewModel(state: SavedStateHandle) : ViewModel() {
    val optionsLiveData = SubmitDeviationViewModel.defaultSubmitOptions

    fun setLicenseModification(modification: DVNTLicenseModificationOption) {
        // Writes only when the value differs. If the value is null, the check still passes and setValue
        // receives null, because apply runs only on a non-null receiver.
        if (optionsLiveData.value?.licenseModification != modification) {
            optionsLiveData.setValue(optionsLiveData.value?.apply {
                licenseModification = modification
            })
        }
    }
}
