/*
 * Holds the editing state of a journal submission, either new or an update of a deviation passed
 * in through saved state, and builds the upload request from it. Title, text, background and
 * attached image each sit in their own LiveData, and a mediator recomputes whether submitting is
 * allowed whenever any of them changes. For an existing journal, a coroutine started at
 * construction refills the fields from cached data and loads the metadata that submit later reads
 * for tags and license flags.
 */
package com.zenvovio.android.damobile.submit.journal

import app.feed.adapter.PagedFeedAdapter
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope

import com.zenvovio.android.damobile.BaseViewModel
import com.zenvovio.android.damobile.DAMobileApplication
import com.zenvovio.android.damobile.R
import com.zenvovio.android.damobile.Res
import com.zenvovio.android.damobile.data.CachedData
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
import com.zenvovio.android.ktsdk.models.submit.DVNTLicenseModificationOption
import com.zenvovio.android.ktsdk.models.submit.DVNTStashSubmitRequest

import kotlinx.coroutines.launch
import submit.SubmitRepository

class SubmitJournalViewModel(
    private val submitRepository: SubmitRepository,
    private val deviationRepository: DeviationRepository,
    private val state: SavedStateHandle
) : BaseViewModel() {
    private val titleData = MutableLiveData<String?>()
    private val descriptionData = if (isExisting) MutableLiveData<String?>("") else state.getLiveData<String?>("text")
    private val backgroundData = MutableLiveData<String?>(null)
    /**
     * Kept in the SavedStateHandle under "image_file", so the picked image path outlives process
     * recreation, unlike title and background.
     */
    private val imageFileData = state.getLiveData<String?>("image_file")
    private val canSubmitData = MediatorLiveData<Boolean>()
    /**
     * Null means a new journal; when present, its id drives the cache refill in init and becomes
     * the request id, which marks the request as an update.
     */
    private var deviation: DVNTDeviation? = state["deviation"]
    /**
     * Stays null until the coroutine in initExistingDeviation loads it; until then submit uses
     * defaults for every value read from it.
     */
    private var metadata: DVNTDeviationMetadata? = null

    val title: LiveData<String?>
        get() = titleData

    val description: LiveData<String?>
        get() = descriptionData

    val background: LiveData<String?>
        get() = backgroundData

    val imageFile: LiveData<String?>
        get() = imageFileData

    val canSubmit: MediatorLiveData<Boolean>
        get() = canSubmitData

    init {
        // Each source ignores its own value and recomputes from all current values, so the result
        // does not depend on which field changed last.
        canSubmitData.addSource(title) { _title: String? ->
            updateCanSubmit(
                canSubmitData,
                this
            )
        }
        canSubmitData.addSource(description) { _text: String? ->
            updateCanSubmit(
                canSubmitData,
                this
            )
        }
        canSubmitData.addSource(imageFile) { _filePath: String? ->
            updateCanSubmit(
                canSubmitData,
                this
            )
        }
        canSubmitData.addSource(background) { _backgroundPath: String? ->
            updateCanSubmit(
                canSubmitData,
                this
            )
        }

        deviation?.id?.let {
            initExistingDeviation(it)
        }

        DAMobileApplication.serviceLocator.topicEventBatcher.send(
            UxEvent()
                .withView(Screen.SUBMIT)
                .withComponent(Component.JOURNAL)
                .withAction(AppEvent.CONTENT_VIEW)
                .build()
        )
    }

    val isExisting: Boolean
        get() = deviation != null

    private fun initExistingDeviation(deviationId: String) {
        viewModelScope.launch {
            // If nothing is cached under this id, the cast yields null and both title and
            // background become null.
            val cachedDeviation = CachedData.getCachedObject(deviationId)?.item as? DVNTDeviation
            backgroundData.value = cachedDeviation?.background?.src
            titleData.value = cachedDeviation?.title
            imageFileData.value = null
            // The existing body is not edited as plain text; setDescriptionData renders it into a
            // feed adapter instead.
            descriptionData.value = ""
            metadata = deviationRepository.getCachedMetadata(deviationId)
        }
    }

    // An existing journal can be resubmitted once its title or background changed; a new one needs text or an image.
    private fun updateCanSubmit(
        mediator: MediatorLiveData<Boolean>,
        viewModel: SubmitJournalViewModel
    ) {
        // For example, an existing journal whose background was removed has null against a
        // non-null original src, so submitting is enabled with the title untouched.
        mediator.value = if (viewModel.isExisting) {
            title.value != deviation?.title || background.value != deviation?.background?.src
        } else {
            !viewModel.descriptionData.value.isNullOrEmpty() || !imageFileData.value.isNullOrEmpty()
        }
    }

    fun setDescriptionData(adapter: PagedFeedAdapter) {
        viewModelScope.launch {
            deviation?.let {
                adapter.submitList(it.parseTextDeviation(it.id))
            }
        }
    }

    fun setDescription(description: String) {
        descriptionData.value = description
    }

    fun setTitle(title: String) {
        titleData.value = title
    }

    fun submit() {
        val id = deviation?.id
        val title = title.value.let {
            // An empty or null title is replaced by a default string resource rather than blocking
            // the submit.
            if (it.isNullOrEmpty()) Res.getString(R.string.submit_default_title_deviation)
            else it
        }
        val text = description.value
        // A background is sent as a file only if it differs from the original; for a new journal
        // the original is null, so any picked background is sent.
        val background = background.value.takeIf {
            it != deviation?.background?.src
        }
        val image = imageFile.value
        // The local background above shadows the property, so this is needed to read the LiveData;
        // null sets resetJournalCover, including for a new journal with no background.
        val removeBackground = this.background.value == null
        val tags = metadata?.tags?.mapNotNull { it.tagName }
        val isMature = deviation?.isMature == true
        // Without metadata, comments stay allowed and the work is neither CC-licensed nor cleared
        // for commercial use.
        val allowComments = metadata?.allowsComments ?: true
        val isCCLicense = metadata?.isCCLicense ?: false
        val isCommercialUse = metadata?.isOkForCommercialUse ?: false
        val licenseModification = metadata?.licenseModification ?: DVNTLicenseModificationOption.NO

        val request = DVNTStashSubmitRequest(
            id = id,
            title = title,
            description = text,
            folder = "dA Mobile submissions",
            tags = tags,
            file1 = background,
            file2 = image,
            resetJournalCover = removeBackground,
            isMature = isMature,
            allowComments = allowComments,
            isCCLicense = isCCLicense,
            isOkForCommercialUse = isCommercialUse,
            licenseModification = licenseModification,
            isUpdate = id != null
        )

        submitRepository.startUploadService(SubmitType.JOURNAL, request)
    }

    fun setImageFile(filePath: String?) {
        // Because isBackground starts true, a pick fills the background unless a caller sets it
        // false first.
        val data = if (isBackground) {
            backgroundData
        } else {
            imageFileData
        }

        // If resizing returns null, the chosen field becomes null, which for the background sets
        // resetJournalCover on submit.
        data.value = PhotoUtils.resizeImagePath(filePath, ImageUploadQuality.getCurrent())?.absolutePath
    }

    // Whether a picked image becomes the background rather than the attached image file.
    var isBackground = true
}
