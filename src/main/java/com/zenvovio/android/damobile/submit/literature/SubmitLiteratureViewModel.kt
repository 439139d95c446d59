/*
 * Holds the editable state of a literature submission (title, text description and an optional
 * resized image path) and turns it into a stash submit request that is handed to the upload
 * service. When a deviation arrives through the saved state, the screen works in edit mode. In
 * that mode the title is prefilled and metadata is loaded in the background. That metadata later
 * supplies the tags, galleries, maturity and license fields of the request. The submit flag is
 * recomputed whenever the title, description or file path changes, and a content-view UX event is
 * sent once at construction.
 */
package com.zenvovio.android.damobile.submit.literature

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope

import app.feed.adapter.PagedFeedAdapter
import com.zenvovio.android.damobile.BaseViewModel
import com.zenvovio.android.damobile.DAMobileApplication
import com.zenvovio.android.damobile.R
import com.zenvovio.android.damobile.Res
import com.zenvovio.android.damobile.data.DeviationRepository
import com.zenvovio.android.damobile.kt_utils.events.AppEvent
import com.zenvovio.android.damobile.kt_utils.events.Component
import com.zenvovio.android.damobile.kt_utils.events.Screen
import com.zenvovio.android.damobile.kt_utils.events.UxEvent
import com.zenvovio.android.damobile.kt_utils.parseTextDeviation
import com.zenvovio.android.damobile.submit.SubmitType
import com.zenvovio.android.damobile.util.ImageUploadQuality
import com.zenvovio.android.damobile.util.PhotoUtils
import com.zenvovio.android.ktsdk.models.deviation.DVNTDeviation
import com.zenvovio.android.ktsdk.models.deviation.DVNTDeviationMetadata
import com.zenvovio.android.ktsdk.models.markup.DVNTTextContentBodyType
import com.zenvovio.android.ktsdk.models.submit.DVNTLicenseModificationOption
import com.zenvovio.android.ktsdk.models.submit.DVNTStashSubmitRequest
import submit.SubmitRepository

import kotlinx.coroutines.launch

class SubmitLiteratureViewModel(
        private val submitRepository: SubmitRepository,
        private val deviationRepository: DeviationRepository,
        state: SavedStateHandle
) : BaseViewModel() {
    /**
     * Null means a new submission and non-null means editing; hasDeviation, updateCanSubmit and
     * submit all branch on this.
     */
    private val deviation: DVNTDeviation? = state.get<DVNTDeviation>("deviation")

    private val filePath = MutableLiveData<String?>(null)
    private val title = MutableLiveData("")
    private val description = MutableLiveData("")

    /**
     * Filled asynchronously by initExistingDeviation, so a submit before loading finishes sends
     * default values: no tags or galleries, comments allowed, no CC license and no license
     * modification.
     */
    private var deviationMetadata: DVNTDeviationMetadata? = null

    /**
     * Each callback ignores the value it receives and rereads all three LiveData values, so the
     * flag reflects their latest combined state whichever source changed.
     */
    private val canSubmit = MediatorLiveData<Boolean>().apply {
        addSource(title) { title -> updateCanSubmit(this) }
        addSource(description) { text -> updateCanSubmit(this) }
        addSource(filePath) { path -> updateCanSubmit(this) }
    }

    init {
        deviation?.let { initExistingDeviation(it) }

        DAMobileApplication.serviceLocator.topicEventBatcher.send(
                UxEvent()
                        .withView(Screen.SUBMIT)
                        .withComponent(Component.LITERATURE)
                        .withAction(AppEvent.CONTENT_VIEW)
                        .build()
        )
    }

    private fun initExistingDeviation(deviation: DVNTDeviation) {
        viewModelScope.launch {
            // Setting the title before the suspending metadata load lets the field show at once;
            // since it equals the original title, the submit flag stays false until the user edits
            // it.
            title.value = deviation.title
            deviationMetadata = deviationRepository.loadMetadata(deviation.id, true)
        }
    }

    // When editing, only a changed title enables submitting; otherwise some text or a file is needed.
    private fun updateCanSubmit(canSubmit: MediatorLiveData<Boolean>) {
        // Example: editing a deviation titled "Poem", typing "Poem 2" gives true, and changing it
        // back to "Poem" gives false; description or file changes alone never enable submitting in
        // edit mode.
        val canSubmitVal = if (hasDeviation()) {
            !title.value.equals(deviation?.title)
        } else {
            !description.value.isNullOrEmpty() || !filePath.value.isNullOrEmpty()
        }

        canSubmit.value = canSubmitVal
    }

    fun getCanSubmit(): MediatorLiveData<Boolean> = canSubmit
    fun getDescription(): LiveData<String> = description
    fun getTitle(): LiveData<String> = title
    fun getFilePath(): LiveData<String?> = filePath

    fun hasDeviation(): Boolean = deviation != null

    fun setDescription(description: String) {
        this.description.value = description
    }

    fun setDescriptionData(adapter: PagedFeedAdapter) {
        viewModelScope.launch {
            // Text content missing from the passed deviation is loaded again from the repository.
            var dev: DVNTDeviation? = if (deviation?.textContentType != DVNTTextContentBodyType.NONE) {
                // With no deviation, the null type differs from NONE, so dev is null and the
                // adapter receives nothing.
                deviation
            } else {
                deviationRepository.loadDeviation(deviation?.id)
            }

            dev?.let {
                // The parsed text items replace the adapter's current list.
                adapter.submitList(it.parseTextDeviation(it.id))
            }
        }
    }

    fun setFilePath(path: String?) {
        // The image is resized for the current upload quality; if that yields no file, the path
        // becomes null and counts as no file for the submit flag.
        val resizeImagePath = PhotoUtils.resizeImagePath(path, ImageUploadQuality.getCurrent())
        filePath.value = resizeImagePath?.absolutePath
    }

    fun setTitle(title: String) {
        this.title.value = title
    }

    fun submit() {
        val deviationId = deviation?.id
        // A null or empty title falls back to the default title resource, so the request never
        // carries an empty title.
        val uploadTitle: String = if (!title.value.isNullOrEmpty()) {
            title.value!!
        } else {
            Res.getString(R.string.submit_default_title_deviation)
        }
        val text = description.value
        val filePath = filePath.value
        // Tags without a name are dropped rather than sent as nulls.
        val tags = deviationMetadata?.tags?.mapNotNullTo(arrayListOf()) { it.tagName }
        val galleries = deviationMetadata?.galleries?.mapTo(arrayListOf()) { it.folderId }
        val isMature = deviation?.isMature ?: false
        val level = deviationMetadata?.matureLevel
        val classification = deviationMetadata?.matureClassificationList?.values?.toList()
        val allowComments = deviationMetadata?.allowsComments ?: true
        val isCCLicense = deviationMetadata?.isCCLicense ?: false
        val isOkForCommercialUse = deviationMetadata?.isOkForCommercialUse ?: false
        val license = deviationMetadata?.licenseModification
                ?: DVNTLicenseModificationOption.NO
        // True only when editing, so the request is an update of deviationId instead of a new
        // submission.
        val publish = deviation?.id != null

        val request = DVNTStashSubmitRequest(
                id = deviationId,
                title = uploadTitle,
                description = text,
                folder = "dA Mobile submissions",
                tags = tags,
                file1 = filePath,
                isMature = isMature,
                matureLevel = level,
                matureClassificationList = classification,
                allowComments = allowComments,
                galleries = galleries,
                isCCLicense = isCCLicense,
                isOkForCommercialUse = isOkForCommercialUse,
                licenseModification = license,
                isUpdate = publish
        )

        // The request is handed off to the upload service, and this view model does not track the
        // outcome.
        submitRepository.startUploadService(SubmitType.LITERATURE, request)
    }

}
