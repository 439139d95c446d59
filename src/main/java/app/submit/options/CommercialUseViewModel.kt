package app.submit.options

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.zenvovio.android.damobile.submit.deviation.SubmitDeviationViewModel

class CommercialUseViewModel(state: SavedStateHandle) : ViewModel() {
    val optionsLiveData = SubmitDeviationViewModel.defaultSubmitOptions

    /**
     * Each setter changes the shared options object in place and hands that same instance to setValue. An
     * unchanged value makes no call.
     */
    fun setAllowCommercialUse(allow: Boolean) {
        if (optionsLiveData.value?.allowCommercialUse != allow) {
            optionsLiveData.setValue(optionsLiveData.value?.apply {
                allowCommercialUse = allow
            })
        }
    }

    fun setCreativeCommons(creativeCommons: Boolean) {
        if (optionsLiveData.value?.isCreativeCommons != creativeCommons) {
            optionsLiveData.setValue(optionsLiveData.value?.apply {
                isCreativeCommons = creativeCommons
            })
        }
    }
}
