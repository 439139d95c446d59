/*
 * Holds the state of the status composer: its text, an optional resized image, whether it can be
 * submitted, and two length warnings. Text and image enter through setText and setImagePath. A
 * MediatorLiveData recomputes canSubmit whenever either one changes, and submitStatus hands both
 * to the repository's upload service. Construction also logs screen-view events.
 */
package app.submit.status

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import com.zenvovio.android.damobile.BaseViewModel
import com.zenvovio.android.damobile.DAMobileApplication
import com.zenvovio.android.damobile.kt_utils.events.AppEvent
import com.zenvovio.android.damobile.kt_utils.events.Component
import com.zenvovio.android.damobile.kt_utils.events.Screen
import com.zenvovio.android.damobile.kt_utils.events.UxEvent
import com.zenvovio.android.damobile.submit.SubmitType
import com.zenvovio.android.damobile.util.ImageUploadQuality
import com.zenvovio.android.damobile.util.PhotoUtils
import com.zenvovio.android.ktsdk.models.submit.DVNTStashSubmitRequest
import submit.SubmitRepository

class SubmitStatusViewModel(
        submitRepository: SubmitRepository,
        state: SavedStateHandle
) : BaseViewModel() {
    private val repository = submitRepository

    private val _imagePath = MutableLiveData<String?>(null)
    val imagePath: LiveData<String?>
        get() = _imagePath
    private val _text = MutableLiveData<String>()
    val text: LiveData<String>
        get() = _text
    /**
     * A missing standalone key counts as false.
     */
    val isStandalone = state.get<Boolean>("standalone") ?: false
    /**
     * True when there is a non-empty image path or non-empty text. Both sources run the same
     * recomputation, so a change to either one re-evaluates the whole rule.
     */
    val canSubmit = MediatorLiveData<Boolean>().apply {
        addSource(imagePath) {
            onImagePathChanged(this, this@SubmitStatusViewModel)
        }
        addSource(text) {
            onTextChanged(this, this@SubmitStatusViewModel)
        }
    }
    val limitWarning = MutableLiveData(false)
    val longTextWarning = MutableLiveData(false)

    var isReady = true

    init {
        // Set text initially
        _text.value = submitRepository.readUriAsText(state.get<String>("text"))

        if (isStandalone) {
            // A standalone launch is logged as a share event
            val evt = UxEvent()
                    .withView(Screen.SHARE)
                    .withComponent(Component.ALL)
                    .withAction(AppEvent.CLICK_SUBMIT_STATUS_APP)
                    .build()
            DAMobileApplication.serviceLocator.topicEventBatcher.send(evt)
        }

        // The content-view event is sent on every construction, and after the share event when
        // standalone.
        DAMobileApplication.serviceLocator.topicEventBatcher.send(
                        UxEvent()
                                .withView(Screen.SUBMIT)
                                .withComponent(Component.STATUS)
                                .withAction(AppEvent.CONTENT_VIEW)
                                .build()
                )
    }

    fun setText(text: String) {
        _text.value = text

        // The limit warning turns on when the text passes 110 characters or an image is set, and
        // turns off only when both are cleared. Each branch writes only on a change, so observers
        // see no repeats. For example, 120 characters with no image sets it true, and cutting to
        // 100 sets it false.
        if (limitWarning.value == false &&
                (text.length > 110 || imagePath.value != null)) {
            limitWarning.value = true
        } else if (limitWarning.value == true &&
                text.length <= 110 && imagePath.value == null) {
            limitWarning.value = false
        }

        // The same rule applies at 600 characters: 601 turns the long-text warning on, and 600
        // turns it off.
        if (text.length > 600 && longTextWarning.value == false) {
            longTextWarning.value = true
        } else if (text.length <= 600 && longTextWarning.value == true) {
            longTextWarning.value = false
        }
    }

    fun setImagePath(path: String?) {
        // The image is resized for the current upload quality; a null file clears the image path.
        val file = PhotoUtils.resizeImagePath(path, ImageUploadQuality.getCurrent())

        _imagePath.value = file?.absolutePath
    }

    fun submitStatus() {
        val submitRequest = DVNTStashSubmitRequest(
                description = text.value,
                file1 = imagePath.value
        )
        // The request takes whatever text and image path are set at call time, and either may be
        // null.
        repository.startUploadService(SubmitType.STATUS, submitRequest)
    }

    companion object {
        private fun onImagePathChanged(liveData: MediatorLiveData<Boolean>, viewModel: SubmitStatusViewModel) {
            updateCanSubmit(liveData, viewModel)
        }

        private fun onTextChanged(liveData: MediatorLiveData<Boolean>, viewModel: SubmitStatusViewModel) {
            updateCanSubmit(liveData, viewModel)
        }

        private fun updateCanSubmit(liveData: MediatorLiveData<Boolean>, viewModel: SubmitStatusViewModel) {
            liveData.value = !viewModel.imagePath.value.isNullOrEmpty() || !viewModel.text.value.isNullOrEmpty()
        }
    }
}
