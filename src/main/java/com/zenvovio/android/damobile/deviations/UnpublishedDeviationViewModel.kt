/*
 * Decides once, at creation, how an unpublished deviation taken from saved state is presented. If
 * it has content, imageUrl gets the content or preview source; otherwise a text deviation is
 * loaded from the repository and parsed into feed items. At most one of the two LiveData fields is
 * ever filled for a deviation, and the fragment observes both.
 */
package com.zenvovio.android.damobile.deviations

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zenvovio.android.damobile.data.CacheKeys
import com.zenvovio.android.damobile.data.DeviationRepository
import com.zenvovio.android.damobile.kt_utils.contentOrPreview
import com.zenvovio.android.damobile.kt_utils.hasContent
import com.zenvovio.android.damobile.kt_utils.parseTextDeviation
import com.zenvovio.android.ktsdk.models.deviation.DVNTDeviation
import app.feed.item.FeedData
import kotlinx.coroutines.launch

class UnpublishedDeviationViewModel(
        private val deviationRepository: DeviationRepository,
        state: SavedStateHandle
) : ViewModel() {
    private val _imageUrl = MutableLiveData<String?>()
    private val _textItems = MutableLiveData<List<FeedData>?>()

    init {
        // A missing "deviation" entry in the saved state throws here.
        val deviation = state.get<DVNTDeviation>("deviation")!!
        if (deviation.hasContent()) {
            // contentOrPreview or its src may be null, giving a null URL that the fragment skips.
            _imageUrl.value = deviation.contentOrPreview?.src
        } else deviation.excerpt?.also {
            viewModelScope.launch {
                _textItems.value = deviationRepository.loadDeviation(deviation.id)?.parseTextDeviation(CacheKeys.deviationInfoKey(deviation.id))
            }
        }
    }

    val imageUrl: LiveData<String?> = _imageUrl

    val textItems: LiveData<List<FeedData>?> = _textItems
}
