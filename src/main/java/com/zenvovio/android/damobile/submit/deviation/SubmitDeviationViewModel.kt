/*
 * Collects the fields of a deviation submission (image, title, description, tags, target
 * galleries, mature settings) and turns them into a stash submit request for the upload service.
 * Its starting state comes from SavedStateHandle keys. The init block picks an image and seeds the
 * gallery list, and when an existing deviation is passed it loads that deviation's metadata in a
 * coroutine that overwrites those fields. UI setters update the LiveData fields, and submit()
 * reads them together with the shared default options, starts the upload, then drops cached
 * gallery lists.
 */
package com.zenvovio.android.damobile.submit.deviation

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.Transformations
import androidx.lifecycle.viewModelScope
import com.zenvovio.android.damobile.BaseViewModel
import com.zenvovio.android.damobile.DAMobileApplication
import com.zenvovio.android.damobile.R
import com.zenvovio.android.damobile.Res
import com.zenvovio.android.damobile.data.CacheKeys
import com.zenvovio.android.damobile.data.CachedData
import com.zenvovio.android.damobile.data.DeviationRepository
import com.zenvovio.android.damobile.data.GallectionRepository
import com.zenvovio.android.damobile.kt_utils.events.AppEvent
import com.zenvovio.android.damobile.kt_utils.events.Component
import com.zenvovio.android.damobile.kt_utils.events.Screen
import com.zenvovio.android.damobile.kt_utils.events.UxEvent
import com.zenvovio.android.damobile.kt_utils.getSizedImage
import com.zenvovio.android.damobile.submit.SubmitType
import com.zenvovio.android.damobile.util.AppPreferences
import com.zenvovio.android.damobile.util.DeviationUtils
import com.zenvovio.android.damobile.util.ImageUploadQuality
import com.zenvovio.android.damobile.util.MatureSettings
import com.zenvovio.android.damobile.util.PhotoUtils
import com.zenvovio.android.ktsdk.models.DVNTGallection
import com.zenvovio.android.ktsdk.models.deviation.DVNTDeviation
import com.zenvovio.android.ktsdk.models.deviation.DVNTDeviationMetadata
import com.zenvovio.android.ktsdk.models.deviation.DVNTImage
import com.zenvovio.android.ktsdk.models.submit.DVNTLicenseModificationOption
import com.zenvovio.android.ktsdk.models.submit.DVNTMatureClassification
import com.zenvovio.android.ktsdk.models.submit.DVNTMatureLevel
import com.zenvovio.android.ktsdk.models.submit.DVNTStashSubmitRequest
import com.zenvovio.android.ktsdk.models.submit.SubmitOptions
import kotlinx.coroutines.launch
import submit.SubmitRepository
import java.io.File

class SubmitDeviationViewModel(
    private val submitRepository: SubmitRepository,
    private val deviationRepository: DeviationRepository,
    private val gallectionRepository: GallectionRepository,
    state: SavedStateHandle
) : BaseViewModel() {

    companion object {
        /**
         * Held in the companion, so every instance in the process shares this one LiveData;
         * initExistingDeviation changes the held SubmitOptions object in place without emitting a
         * new value.
         */
        val defaultSubmitOptions =
            MutableLiveData<SubmitOptions>(AppPreferences.loadSubmitOptions())
    }

    private val _imagePath = MutableLiveData<String?>(null)
    val imagePath : MutableLiveData<String?> get() = _imagePath
    /**
     * Emits true only for a non-null, non-empty path, so a failed resize that clears imagePath
     * also turns this false.
     */
    val hasImagePath : LiveData<Boolean> = Transformations.map(imagePath){
        !it.isNullOrEmpty()
    }

    /**
     * Defaults to false when the "standalone" key is absent; it only decides whether the extra
     * share analytics event is sent in init.
     */
    val isStandalone: Boolean = state["standalone"] ?: false

    private val deviation: DVNTDeviation? = state["deviation"]
    val hasDeviation: Boolean get() = deviation != null
    private val _title : MutableLiveData<String?> = MutableLiveData("")
    val title : LiveData<String?> get() = _title
    private val _description : MutableLiveData<String?> = MutableLiveData("")
    val description : LiveData<String?> get() = _description

    private val featuredGalleryName = Res.getString(R.string.featured_gallery)
    fun galleriesLabel(): String {
        // Null gallery names are dropped and the rest are joined with the default ", " separator,
        // e.g. names "Art" and "Sketches" give "Art, Sketches"; a null or empty list, or one whose
        // names are all null, yields an empty string and falls back to the featured gallery label.
        val names = galleries.value?.mapNotNull { it.name }?.joinToString { it }
        return if (names.isNullOrEmpty()) {
            featuredGalleryName
        } else {
            names
        }
    }

    fun setTitle(title : String){
        _title.value = title
    }

    fun setDescription(description : String){
        _description.value = description
    }

    fun setGalleries(list: List<DVNTGallection>){
        viewModelScope.launch {
            if(list.isNotEmpty()) {
                _galleries.value = list
            } else { // Empty selection: featured folder plus the preselected gallection

                // The lookup runs inside the coroutine, so galleries keeps its previous value
                // until it returns; a null featured folder or null gallection is simply left out
                // of the list.
                val featured = gallectionRepository.getFeaturedFolder()
                val folderIds = listOfNotNull(featured) + listOfNotNull(gallection)

                _galleries.value = folderIds
            }
        }
    }

    fun setImageFile(imageUriStr: String?) {

        // The picked image is resized according to the current upload quality setting; when no
        // file comes back, imagePath becomes null.
        val photoFile : File? = PhotoUtils.resizeImagePath(imageUriStr, ImageUploadQuality.getCurrent())

        _imagePath.value = photoFile?.absolutePath
    }

    private val _tags: MutableLiveData<MutableList<String>?> = MutableLiveData(ArrayList())
    val tags: LiveData<MutableList<String>?> get() = _tags

    private val _galleries : MutableLiveData<List<DVNTGallection>?> = MutableLiveData(emptyList())
    val galleries : LiveData<List<DVNTGallection>?> get() = _galleries

    private var selectedGallection : DVNTGallection? = state["gallection"]
    val gallection : DVNTGallection? get() = selectedGallection


    private val _matureEnabled = MutableLiveData(false)
    val matureEnabled : LiveData<Boolean> get() = _matureEnabled

    private val _strictMature = MutableLiveData(false)
    val strictMature : LiveData<Boolean> get() = _strictMature
    private val _matureClassifications : MutableLiveData<MutableSet<DVNTMatureClassification>?> = MutableLiveData(mutableSetOf())
    val matureClassifications : LiveData<MutableSet<DVNTMatureClassification>?> get() = _matureClassifications

    /**
     * Classifications are sent only when mature is switched on and at least one is selected;
     * otherwise null goes into the request.
     */
    private fun selectedMatureClassifications(): List<DVNTMatureClassification>? {
        val classifications = matureClassifications.value
        val matureEnable = matureEnabled.value
        return if (matureEnable == true && !(classifications.isNullOrEmpty())) {
            classifications.toList()
        } else {
            null
        }
    }

    /**
     * Off gives no level; when enabled, strict picks STRICT and non-strict picks MODERATE, and a
     * null strict value falls through to null.
     */
    private fun matureLevel() : DVNTMatureLevel? =
        when {
            matureEnabled.value == false -> null
            strictMature.value == false -> DVNTMatureLevel.MODERATE
            strictMature.value == true -> DVNTMatureLevel.STRICT
            else -> null
        }

    val results: List<Any> = state["result"] ?: ArrayList()

    init {
        // An explicit "image_file" argument wins; otherwise the existing deviation's content or
        // preview source is used, and with neither the image path ends up null.
        val imageFile = state.get<String>("image_file")
                ?: deviation?.let { DeviationUtils.getContentOrPreview(it) }?.src

        setImageFile(imageFile?.let { Uri.parse(it).toString() })

        viewModelScope.launch {
            var galleryList = gallection?.let { listOf(it) } ?: emptyList()

            val featured = gallectionRepository.getFeaturedFolder()
            // The featured folder is prepended only when it exists, is not already selected and
            // the preselected gallection has no premium data (a null gallection passes this
            // check); e.g. featured F with gallection G gives [F, G]. If galleries.value were
            // null, the comparison with false fails and nothing is prepended.
            if (featured != null && galleries.value?.contains(featured) == false
                    && gallection?.premiumData == null){
                galleryList = listOf(featured) + galleryList
            }
            // Replaces the whole list unless an existing deviation supplies its own list through
            // initExistingDeviation.
            if (deviation == null) {
                _galleries.value = galleryList
            }
        }

        // The metadata load runs in its own coroutine; the gallery coroutine above skips its write
        // when a deviation exists, so the two do not compete over _galleries.
        deviation?.let {
            initExistingDeviation(it)
        }

        // analytics
        if (isStandalone) {
            // Standalone launches send this share event in addition to the submit-screen view
            // event below.
            DAMobileApplication.serviceLocator.topicEventBatcher.send(
                    UxEvent()
                            .withView(Screen.SHARE)
                            .withComponent(Component.ALL)
                            .withAction(AppEvent.CLICK_SUBMIT_DEVIATION_APP)
                            .build())
        }

        DAMobileApplication.serviceLocator.topicEventBatcher.send(
                UxEvent()
                        .withView(Screen.SUBMIT)
                        .withComponent(Component.ART)
                        .withAction(AppEvent.CONTENT_VIEW)
                        .build())
    }

    fun submit() {

        // Null for a new submission, so the request identifies the existing deviation only when
        // editing.
        val payloadId = deviation?.id

        // A null or empty title is replaced by the default deviation title resource.
        val finalTitle = if (title.value.isNullOrEmpty())
            Res.getString(R.string.submit_default_title_deviation) else title.value

        // Only new submissions carry a description and image path; when editing an existing
        // deviation both are sent as null.
        val finalDescription = if(!hasDeviation) description.value else null
        val finalImagePath = if(!hasDeviation) imagePath.value else null

        // If the shared options are null, every option field below becomes null in the request.
        val submitOptions = defaultSubmitOptions.value
        val allowComments = submitOptions?.allowComments
        val watermark = submitOptions?.addWatermark
        val allowFreeDownload = submitOptions?.allowFreeDownload
        val isCreativeCommons = submitOptions?.isCreativeCommons
        val allowCommercialUse = submitOptions?.allowCommercialUse
        val licenseModification = submitOptions?.licenseModification

        // Marked as an update when editing an existing deviation or when a gallection was
        // preselected, even if no deviation was passed.
        val shouldInPlaceEdit = (deviation?.id != null) || (gallection != null)

        val request = DVNTStashSubmitRequest(
            id =  payloadId,
            title =  finalTitle,
            description = finalDescription,
            folder = "dA Mobile submissions",
            tags = tags.value,
            file1 =  finalImagePath,
            isMature = matureEnabled.value,
            matureLevel = matureLevel(),
            matureClassificationList = selectedMatureClassifications(),
            allowComments = allowComments,
            allowFreeDownloads = allowFreeDownload,
            galleries = galleries.value?.map { it.folderId },
            watermark = watermark,
            isCCLicense = isCreativeCommons,
            isOkForCommercialUse = allowCommercialUse,
            licenseModification = licenseModification,
            isUpdate = shouldInPlaceEdit)

        // The upload is started before the cache entries are removed; the removal runs afterwards
        // in a coroutine.
        submitRepository.startUploadService(SubmitType.PHOTO, request)

        viewModelScope.launch {
            // Both the gallery and all-gallery cache entries for the current user are removed so
            // those lists are fetched again after submitting.
            val userName = MatureSettings.userName ?: ""
            CachedData.remove(CacheKeys.galleryKey(userName))
            CachedData.remove(CacheKeys.galleryAllKey(userName))
        }
    }

    fun setMatureEnabled(isMature : Boolean){
        _matureEnabled.value = isMature
    }

    fun setStrictMature(isStrict : Boolean){
        _strictMature.value = isStrict
    }

    private fun initExistingDeviation(existingDeviation: DVNTDeviation){
        viewModelScope.launch {
            val metadata : DVNTDeviationMetadata? = deviationRepository.loadMetadata(existingDeviation.id, true)
            val image: DVNTImage? = existingDeviation.getSizedImage()

            // The sized image source is written directly, bypassing the resizing in setImageFile.
            imagePath.value = image?.src

            _title.value = existingDeviation.title
            _description.value = metadata?.description
            val existingTags = metadata?.tags?.mapNotNull { it.tagName }?.toMutableList()
            _tags.value = existingTags

            // The deviation's own galleries replace whatever was seeded; with no metadata the
            // selection becomes empty.
            _galleries.value = metadata?.galleries ?: emptyList()

            val submitOptionsValue = defaultSubmitOptions.value
            // Comments stay allowed unless the metadata explicitly says false; the other license
            // and download options default to false or NO when their data is missing.
            submitOptionsValue?.allowComments = metadata?.allowsComments != false
            submitOptionsValue?.isCreativeCommons = metadata?.isCCLicense ?: false
            submitOptionsValue?.allowCommercialUse = metadata?.isOkForCommercialUse ?: false
            submitOptionsValue?.licenseModification = metadata?.licenseModification ?: DVNTLicenseModificationOption.NO
            submitOptionsValue?.allowFreeDownload = existingDeviation.isDownloadable ?: false

            _matureEnabled.value = existingDeviation.isMature
            _strictMature.value = DVNTMatureLevel.STRICT == metadata?.matureLevel
            // The set is cleared and refilled in place, then reassigned to itself on the next
            // lines so observers receive the change.
            _matureClassifications.value?.clear()
            _matureClassifications.value?.addAll(metadata?.matureClassificationList?.values ?: emptyList())
           _matureClassifications.value = _matureClassifications.value
        }
    }

    /**
     * Adds or removes in place without reassigning the LiveData, so observers are not notified;
     * submit reads the current set through selectedMatureClassifications.
     */
    fun updateMatureClassification(classification: DVNTMatureClassification, include: Boolean) {
        if (include) {
            matureClassifications.value?.add(classification)
        } else {
            matureClassifications.value?.remove(classification)
        }
    }
}
