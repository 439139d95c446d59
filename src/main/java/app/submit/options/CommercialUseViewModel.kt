package app.submit.options

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.zenvovio.android.damobile.submit.deviation.SearchViewModel

class CommercialUseViewModel(state: SavedStateHandle) : ViewModel() {
    val optionsLiveData = SearchViewModel.state.submitOptionsLiveData()

    /**
     * Each setter changes the shared options object in place and hands that same instance to n. An
     * unchanged value makes no call.
     */
    fun setAllowCommercialUse(allow: Boolean) {
        if (optionsLiveData.e()?.allowCommercialUse != allow) {
            optionsLiveData.n(optionsLiveData.e()?.apply {
                allowCommercialUse = allow
            })
        }
    }

    fun setCreativeCommons(creativeCommons: Boolean) {
        if (optionsLiveData.e()?.isCreativeCommons != creativeCommons) {
            optionsLiveData.n(optionsLiveData.e()?.apply {
                isCreativeCommons = creativeCommons
            })
        }
    }
}
