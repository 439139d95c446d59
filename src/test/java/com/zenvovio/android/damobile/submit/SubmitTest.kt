package com.zenvovio.android.damobile.submit

import android.app.Activity
import android.Manifest
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.os.Looper
import android.provider.MediaStore
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.zenvovio.android.ktsdk.models.submit.DVNTMatureClassification
import com.zenvovio.android.ktsdk.models.submit.DVNTMatureLevel
import java.time.Duration
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.zenvovio.android.damobile.DAMobileApplication
import com.zenvovio.android.damobile.R
import com.zenvovio.android.damobile.activity.HomeActivity
import com.zenvovio.android.damobile.data.DeviationRepository
import com.zenvovio.android.damobile.submit.deviation.SubmitDeviationFragment
import com.zenvovio.android.damobile.submit.deviation.SubmitDeviationViewModel
import com.zenvovio.android.damobile.submit.entry.SubmitEntryFragment
import com.zenvovio.android.damobile.submit.journal.SubmitJournalFragment
import com.zenvovio.android.damobile.submit.literature.SubmitLiteratureFragment
import com.zenvovio.android.damobile.deviations.UnpublishedDeviationFragment
import com.zenvovio.android.damobile.kt_utils.NavigationUtilsKt
import com.zenvovio.android.damobile.submit.options.PublishingOptionsFragment
import com.zenvovio.android.damobile.submit.status.SubmitStatusFragment
import com.zenvovio.android.damobile.testing.ApiStandInRule
import com.zenvovio.android.damobile.testing.Screens
import com.zenvovio.android.damobile.util.AppPreferences
import com.zenvovio.android.damobile.util.findNavController
import com.zenvovio.android.damobile.util.getLastChildFragment
import com.zenvovio.android.ktsdk.models.submit.DVNTLicenseModificationOption
import com.zenvovio.android.ktsdk.models.submit.DVNTStashSubmitRequest
import com.zenvovio.android.ktsdk.models.submit.SubmitOptions
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController
import java.io.File

/** Submitting from the submit tab (an image deviation, a journal, a status) and the rules of the submit screens. */
@RunWith(RobolectricTestRunner::class)
// pictures are read in the start command's graphics mode
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SubmitTest {
    companion object {
        @get:ClassRule
        @JvmStatic
        val api = ApiStandInRule()
    }

    private lateinit var homeController: ActivityController<HomeActivity>
    private val home get() = homeController.get()
    private val services = mutableListOf<ServiceController<SubmitUploaderService>>()

    @Before
    fun signInAndOpenSubmit() {
        // process-wide state of earlier tests; their activities are never destroyed, and a home
        // screen of theirs would still take (and clear) the upload state
        SubmitDeviationViewModel.defaultSubmitOptions.value = SubmitOptions()
        // Reads the private observer map of androidx LiveData by reflection. Keys are copied into
        // a list by map before any is removed, so the map is never changed while it is being
        // iterated.
        @Suppress("UNCHECKED_CAST")
        val observers = LiveData::class.java.getDeclaredField("mObservers").apply { isAccessible = true }
            .get(SubmitUploaderService.actions) as Iterable<Map.Entry<Observer<in Bundle?>, Any>>
        observers.map { it.key }.forEach { SubmitUploaderService.actions.removeObserver(it) }
        // Dropping the old value means an upload state left by an earlier test is not delivered to
        // the new home screen.
        SubmitUploaderService.actions.value = null
        homeController = Robolectric.buildActivity(HomeActivity::class.java, Screens.intentFor()).setup()
        Screens.settle()
        assertNull(ApiStandInRule.signIn(DAMobileApplication.serviceLocator.apiClient, "ashvale", "ashvale-pass"))
        Screens.settle(500)
        home.findViewById<View>(R.id.submitButton).performClick()
        Screens.settle(500)
        // Every test starts from the submit entry screen.
        assertTrue(screen() is SubmitEntryFragment)
    }

    /** The activity and services of a test stop observing the upload state that outlives them. */
    @After
    fun destroy() {
        services.forEach { it.destroy() }
        homeController.pause().stop().destroy()
    }

    /**
     * The screen is whatever getLastChildFragment returns from the activity's fragment manager;
     * find and click below act on its view.
     */
    private fun screen(): Fragment? = home.supportFragmentManager.getLastChildFragment()

    /**
     * Throws if no fragment is shown or it has no view yet.
     */
    private fun <T : View> find(id: Int): T = screen()!!.requireView().findViewById(id)

    private fun click(id: Int) {
        find<View>(id).performClick()
        Screens.settle(500)
    }

    private fun type(id: Int, text: String) {
        find<EditText>(id).setText(text)
        Screens.settle(200)
    }

    /** The upload service as Android starts it: from the intent the app asked it to start with. */
    private fun runUploadService(): Intent {
        // nextStartedService removes the intent from the shadow's queue. The service is built with
        // that same intent and given one start command with flags 0 and start id 1.
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedService
        assertEquals(SubmitUploaderService::class.java.name, intent.component?.className)
        services += Robolectric.buildService(SubmitUploaderService::class.java, intent).create().startCommand(0, 1)
        return intent
    }

    /**
     * The request travels as the parcelable extra "submit_request"; !! fails the test if the
     * intent lacks it.
     */
    private fun requestOf(intent: Intent): DVNTStashSubmitRequest = intent.getParcelableExtra("submit_request")!!

    /** The upload popup over the bottom bar, once it offers to open the new item. */
    private fun popupText(): String? {
        val popup = home.findViewById<View>(R.id.submitting_popup)
        // Returns the popup text only if the open button appears while waitFor is checking;
        // otherwise it returns null, so a test that asserts non-null is asserting that the popup
        // offered to open the item.
        return if (Screens.waitFor { popup.findViewById<View>(R.id.open_button).isShown })
            popup.findViewById<TextView>(R.id.text).text.toString() else null
    }

    private fun picture(name: String = "harbor.png"): File {
        val file = File(RuntimeEnvironment.getApplication().cacheDir, name)
        // The picture is 64 by 48 in a single colour; the width of 64 is what later tests check on
        // the stored deviation.
        val bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).apply { eraseColor(0xff336699.toInt()) }
        // PNG is lossless, so the quality argument of 100 has no effect.
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }

    /** Picks the picture from the gallery: the picker's request answered with the file. */
    private fun pickFromGallery() {
        click(R.id.see_more_photos)
        // Takes the picker request the click started and answers it as the picker would, with
        // RESULT_OK and the file's URI as data.
        val request = shadowOf(home).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.action)
        shadowOf(home).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture())))
        Screens.settle(1000)
    }

    /** The media store's list of images (one), as the entry screen's recent photos query it. */
    class RecentPhotos : ContentProvider() {
        /**
         * Returning true lets the provider load.
         */
        override fun onCreate() = true
        /**
         * Every query, whatever its URI, projection or selection, returns the same single row: id
         * 7, bucket "Camera", date added 100.
         */
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor =
            MatrixCursor(arrayOf(MediaStore.Images.ImageColumns._ID, MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME,
                MediaStore.Images.ImageColumns.DATE_ADDED)).apply { addRow(arrayOf(7L, "Camera", 100L)) }
        override fun getType(uri: Uri) = "image/png"
        override fun insert(uri: Uri, values: ContentValues?) = null
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
    }

    @Test
    fun theEntryAsksForStorageAndThenOffersRecentPhotosAndTheCamera() {
        // Opening the entry screen asked for read storage permission only; single() fails if more
        // than one permission was requested.
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, shadowOf(home).lastRequestedPermission.requestedPermissions.single())
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        // The provider answers the media store queries. The stream registered for the image URI
        // ending in 7 matches the row's id, so opening that photo reads recent.png.
        Robolectric.setupContentProvider(RecentPhotos::class.java, MediaStore.AUTHORITY)
        val recent = picture("recent.png")
        shadowOf(home.contentResolver).registerInputStreamSupplier(
            Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "7")) { recent.inputStream() }
        // Leaves and reopens the submit tab so the entry screen queries again, now that the
        // permission has been granted.
        home.onBackPressed()
        Screens.settle(500)
        home.findViewById<View>(R.id.submitButton).performClick()
        Screens.settle(1000)

        // the camera cell first, then the recent photo
        val photos = find<RecyclerView>(R.id.photos)
        // Child 1 is the recent photo; choosing it opens the deviation screen with submit already
        // enabled.
        photos.getChildAt(1).performClick()
        Screens.settle(500)
        assertTrue(screen() is SubmitDeviationFragment)
        assertTrue(find<View>(R.id.submit_button).isEnabled)
        home.onBackPressed()
        Screens.settle(500)
        (home.supportFragmentManager.findFragmentByTag("discard_submit_dialog") as DialogFragment)
            .requireDialog().findViewById<View>(android.R.id.button1).performClick()
        // The positive button of the discard dialog confirms leaving, which returns to the entry
        // screen.
        Screens.settle(500)

        find<RecyclerView>(R.id.photos).getChildAt(0).performClick()
        Screens.settle(500)
        // The sheet's rows are clicked through the parent of the text that matches the camera
        // string.
        val sheet = home.supportFragmentManager.findFragmentByTag("CameraBottomSheet")!!
        (Screens.findAll(sheet.requireView(), TextView::class.java).first { it.text == home.getString(R.string.camera) }.parent as View).performClick()
        val capture = shadowOf(home).nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.action)
        // the camera writes the photo to the file the app's file provider names (files-path ".")
        val output = capture.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        File(home.filesDir, output.lastPathSegment!!).writeBytes(picture().readBytes())
        // The camera answers with RESULT_OK and no data; the photo is only found through the file
        // it wrote.
        shadowOf(home).receiveResult(capture.intent, Activity.RESULT_OK, null)
        Screens.settle(1000)
        assertTrue(screen() is SubmitDeviationFragment)
        assertTrue(find<View>(R.id.submit_button).isEnabled)
    }

    @Test
    fun anImageUploadWithAServerSuggestedTagIsPublishedInTheFeaturedGalleryAndOpens() {
        pickFromGallery()
        assertTrue(screen() is SubmitDeviationFragment)
        type(R.id.deviation_title, "Harbor sketch")
        val tags = find<View>(R.id.tags)
        tags.findViewById<EditText>(R.id.text).apply { requestFocus(); setText("land") }
        // Moves the main looper's clock on by 1100 ms, so that work posted with a delay after
        // typing runs before the suggestions are awaited.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))
        val suggestions = tags.findViewById<RecyclerView>(R.id.suggestions)
        // More than one row must show, so that the test picks a suggestion by its name and not
        // just whatever row is there.
        assertTrue(Screens.waitFor { suggestions.isShown && suggestions.childCount > 1 })
        (0 until suggestions.childCount).map { suggestions.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.tag_name).text == "landscape" }.performClick()
        click(R.id.submit_button)

        // The request carries the typed title and only the picked suggestion; the typed "land"
        // itself is not sent as a tag.
        val request = requestOf(runUploadService())
        assertEquals("Harbor sketch", request.title)
        assertEquals(listOf("landscape"), request.tags)
        assertEquals("Your deviation is live!", popupText())

        val store = api.store()
        val deviation = store.deviations.values.first { it.title == "Harbor sketch" }
        assertEquals("ashvale", deviation.author)
        assertEquals(listOf("landscape"), deviation.tags)
        // The stored width of 64 matches the generated picture, which shows the uploaded file is
        // the one that was picked.
        assertEquals(64, deviation.width)
        val featured = store.galleries.values.first { it.owner == "ashvale" && it.name == "Featured" }
        // No gallery was chosen, yet the deviation lands in the user's gallery named "Featured".
        assertTrue(featured.deviations.contains(deviation.deviationid))

        home.findViewById<View>(R.id.submitting_popup).findViewById<View>(R.id.open_button).performClick()
        Screens.settle(1000)
        // Opening the item shows a fragment whose class name starts with "Deviation".
        assertTrue(screen()!!.javaClass.simpleName.startsWith("Deviation"))
    }

    @Test
    fun aGalleryPickedFromTheListGetsTheNewDeviation() {
        pickFromGallery()
        type(R.id.deviation_title, "Inked harbor")
        click(R.id.galleries_section)
        val ink = api.store().galleries.values.first { it.owner == "ashvale" && it.name == "Ink" }
        // Finds the first RecyclerView that has rows and clicks the row containing a TextView
        // reading "Ink". The != null makes the condition true only once such a row was found and
        // clicked, so the list can load while waitFor checks.
        assertTrue(Screens.waitFor {
            val list = Screens.findAll(screen()!!.requireView(), RecyclerView::class.java).firstOrNull { it.childCount > 0 }
            list?.let { (0 until it.childCount).map(it::getChildAt) }?.firstOrNull { row ->
                Screens.findAll(row, TextView::class.java).any { it.text.toString() == "Ink" }
            }?.performClick() != null
        })
        Screens.settle(500)
        // The edit button returns to the deviation screen, where the chosen gallery is listed.
        click(R.id.edit_button)
        assertTrue(screen() is SubmitDeviationFragment)
        assertTrue(find<TextView>(R.id.galleries_list).text.contains("Ink"))
        click(R.id.submit_button)
        // The request must name the gallery by its folder id; !! fails if it names no galleries at
        // all.
        assertTrue(requestOf(runUploadService()).galleries!!.contains(ink.folderid))
        assertNotNull(popupText())
        // ink is the store object read before the upload, so this check relies on the store adding
        // to that same object.
        assertTrue(ink.deviations.contains(api.store().deviations.values.first { it.title == "Inked harbor" }.deviationid))
    }

    @Test
    fun aFailedUploadOffersRetryAndRetrySendsItAgain() {
        pickFromGallery()
        type(R.id.deviation_title, "Second try")
        click(R.id.submit_button)
        // Peeking leaves the intent queued for runUploadService, while giving the test the file
        // path in advance.
        val intent = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService()
        val file = File(requestOf(intent).file1!!)
        val aside = File(file.path + ".aside")
        // Moving the file aside makes the upload fail; the assertion confirms the rename worked.
        assertTrue(file.renameTo(aside))
        runUploadService()

        val popup = home.findViewById<View>(R.id.submitting_popup)
        assertTrue(Screens.waitFor { popup.findViewById<View>(R.id.retry_button).isShown })
        assertTrue(popup.findViewById<View>(R.id.error_message).isShown)
        // After the failure, the popup offers retry and shows an error, and nothing was stored on
        // the server.
        assertTrue(api.store().deviations.values.none { it.title == "Second try" })

        // The file is put back before retry, so the second attempt succeeds and the popup offers
        // to open the new item.
        assertTrue(aside.renameTo(file))
        popup.findViewById<View>(R.id.retry_button).performClick()
        assertNotNull(popupText())
        assertTrue(api.store().deviations.values.any { it.title == "Second try" })
    }

    @Test
    fun aJournalIsPublished() {
        click(R.id.journal_card)
        assertTrue(screen() is SubmitJournalFragment)
        type(R.id.title_text, "Field notes")
        type(R.id.description_text, "Walked to the harbor today.")
        click(R.id.submit_button)
        runUploadService()

        assertEquals("Your journal is live!", popupText())
        val journal = api.store().deviations.values.first { it.title == "Field notes" }
        // The journal is stored as a deviation of kind "journal", with the description as its
        // text.
        assertEquals("journal", journal.kind)
        assertEquals("Walked to the harbor today.", journal.text)
    }

    @Test
    fun aStatusIsPostedWithItsTextAndImage() {
        click(R.id.post_box)
        assertTrue(screen() is SubmitStatusFragment)
        type(R.id.status_text, "Back from the harbor")
        click(R.id.add_image_button)
        val sheet = home.supportFragmentManager.findFragmentByTag("CameraBottomSheet")!!
        (Screens.findAll(sheet.requireView(), TextView::class.java).first { it.text == home.getString(R.string.photo_library) }.parent as View).performClick()
        val request = shadowOf(home).nextStartedActivityForResult
        shadowOf(home).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture())))
        Screens.settle(500)
        assertTrue(find<View>(R.id.image_section).isShown)
        click(R.id.submit_button)
        runUploadService()

        assertEquals("Your status is live!", popupText())
        // first() relies on this being the only status in the store.
        val status = api.store().statuses.first()
        assertEquals("ashvale", status.author)
        assertEquals("Back from the harbor", status.body)
        // The status's image is stored as its own deviation, and its width of 64 shows it is the
        // picked picture.
        assertEquals(64, api.store().deviations[status.deviationid]!!.width)
    }

    @Test
    fun anExistingJournalIsEditedInPlace() {
        val store = api.store()
        val mine = store.deviations.values.first { it.author == "ashvale" && it.kind == "journal" }
        // as the deviation menu's edit action opens it
        val deviation = runBlocking { DeviationRepository(DAMobileApplication.serviceLocator.apiClient).loadDeviation(mine.deviationid) }
        // Passing the loaded deviation under "deviation" opens the journal screen in edit mode, as
        // the deviation menu does.
        home.findNavController()!!.navigate(R.id.submitJournalFragment, bundleOf("deviation" to deviation))
        Screens.settle(1000)
        type(R.id.title_text, "My Ink Tools revised")
        click(R.id.submit_button)
        // The count is taken before the upload runs; an unchanged count afterwards shows that the
        // journal was edited in place and no new deviation was added.
        val count = store.deviations.size
        assertTrue(requestOf(runUploadService()).isUpdate)

        assertTrue(Screens.waitFor { store.deviations[mine.deviationid]!!.title == "My Ink Tools revised" })
        assertEquals(count, store.deviations.size)
    }

    @Test
    fun aLiteratureIsPublishedAndThenEditedInPlace() {
        click(R.id.literature_card)
        assertTrue(screen() is SubmitLiteratureFragment)
        type(R.id.title_text, "Tide Song")
        type(R.id.description_text, "The tide came in singing.")
        click(R.id.submit_button)
        runUploadService()
        assertEquals("Your literature is live!", popupText())
        val store = api.store()
        val mine = store.deviations.values.first { it.title == "Tide Song" }
        assertEquals("literature", mine.kind)

        val deviation = runBlocking { DeviationRepository(DAMobileApplication.serviceLocator.apiClient).loadDeviation(mine.deviationid) }
        // Opens the literature screen in edit mode for the piece just published.
        home.findNavController()!!.navigate(R.id.submitLiteratureFragment, bundleOf("deviation" to deviation))
        Screens.settle(1000)
        type(R.id.title_text, "Tide Song, revised")
        click(R.id.submit_button)
        val count = store.deviations.size
        assertTrue(requestOf(runUploadService()).isUpdate)
        // mine is the object read before the edit, so the poll succeeds only if the store changes
        // that same object.
        assertTrue(Screens.waitFor { mine.title == "Tide Song, revised" })
        assertEquals(count, store.deviations.size)
    }

    @Test
    fun cancelHidesTheUploadPopupForGood() {
        click(R.id.journal_card)
        type(R.id.title_text, "Half thought")
        type(R.id.description_text, "Maybe later.")
        click(R.id.submit_button)
        val popup = home.findViewById<View>(R.id.submitting_popup)
        // the stand-in answers only once the store is free: the upload is under way meanwhile
        synchronized(api.store()) {
            runUploadService()
            assertTrue(popup.findViewById<View>(R.id.cancel_button).isShown)
            popup.findViewById<View>(R.id.cancel_button).performClick()
        }
        assertFalse(popup.isShown)
        // The upload still completes after cancel, and the popup stays hidden once it has
        // finished.
        assertTrue(Screens.waitFor { api.store().deviations.values.any { it.title == "Half thought" } })
        Screens.settle(500)
        assertFalse(popup.isShown)
    }

    @Test
    fun anUnpublishedDeviationShowsItsImageOrItsText() {
        val repository = DeviationRepository(DAMobileApplication.serviceLocator.apiClient)
        // An image deviation must show the zoomable image and a literature one the text list. The
        // kind is passed as the assertion message, so a failure names the case.
        for ((kind, shown) in listOf("image" to R.id.zoomableImage, "literature" to R.id.textStashRv)) {
            val id = api.store().deviations.values.first { it.kind == kind }.deviationid
            // Marking the loaded deviation unpublished makes openDeviation route to the
            // unpublished screen.
            val deviation = runBlocking { repository.loadDeviation(id) }!!.apply { isPublished = false }
            NavigationUtilsKt.openDeviation(home, deviation)
            Screens.settle(500)
            assertTrue(screen() is UnpublishedDeviationFragment)
            assertTrue(kind, Screens.waitFor { find<View>(shown).isShown })
        }
    }

    @Test
    fun anEmptyBodyIsRefusedAndAnEmptyTitleFallsBackToUntitled() {
        click(R.id.journal_card)
        val submit = find<View>(R.id.submit_button)
        type(R.id.title_text, "Only a title")
        // A title alone does not enable submit, while a body alone does, and the empty title is
        // sent as "Untitled".
        assertFalse(submit.isEnabled)
        type(R.id.title_text, "")
        type(R.id.description_text, "A body without a title")
        assertTrue(submit.isEnabled)
        click(R.id.submit_button)
        assertEquals("Untitled", requestOf(runUploadService()).title)

        home.findNavController()!!.navigate(R.id.submitLiteratureFragment)
        Screens.settle(500)
        type(R.id.title_text, "Only a title")
        // The literature screen keeps the same rule: a title without a body leaves submit
        // disabled.
        assertFalse(find<View>(R.id.submit_button).isEnabled)

        home.findNavController()!!.navigate(R.id.submitStatusFragment)
        Screens.settle(500)
        // The status screen starts disabled and is enabled by any text, here two characters.
        assertFalse(find<View>(R.id.submit_button).isEnabled)
        type(R.id.status_text, "Hi")
        assertTrue(find<View>(R.id.submit_button).isEnabled)
    }

    @Test
    fun licenceAndMatureChoicesReachTheRequestAndDefaultHidesTheCreativeCommonsOptions() {
        pickFromGallery()
        // The mature options are set directly on the buttons rather than by clicking them.
        find<CompoundButton>(R.id.mature_content).isChecked = true
        find<CompoundButton>(R.id.strict).isChecked = true
        find<CompoundButton>(R.id.nudity).isChecked = true
        click(R.id.publishing_options)
        click(R.id.license_type)
        val ccSection = find<View>(R.id.creative_commons_section)
        // Under the default licence the creative commons options are hidden; choosing creative
        // commons shows them.
        assertFalse(ccSection.isShown)
        click(R.id.license_creative_commons)
        assertTrue(ccSection.isShown)
        find<CompoundButton>(R.id.allow_commercial).isChecked = true
        click(R.id.license_modifications_section)
        click(R.id.license_modifications_share_alike)
        // Three back presses leave the modifications, licence and publishing options screens in
        // turn; the first shows share alike as the chosen value.
        home.onBackPressed(); Screens.settle(500)
        assertEquals(home.getString(R.string.share_alike), find<TextView>(R.id.modifications_value).text.toString())
        home.onBackPressed(); Screens.settle(500)
        home.onBackPressed(); Screens.settle(500)
        assertTrue(screen() is SubmitDeviationFragment)
        click(R.id.submit_button)

        val request = requestOf(runUploadService())
        // Each choice made on the screens must appear in the request: a CC licence, commercial
        // use, share alike, and mature content with a strict level and the nudity class.
        assertEquals(true, request.isCCLicense)
        assertEquals(true, request.isOkForCommercialUse)
        assertEquals(DVNTLicenseModificationOption.SHARE, request.licenseModification)
        assertEquals(true, request.isMature)
        assertEquals(DVNTMatureLevel.STRICT, request.matureLevel)
        assertEquals(listOf(DVNTMatureClassification.NUDITY), request.matureClassificationList)
    }

    @Test
    fun publishingOptionsAreRememberedOnlyWhileRememberIsOn() {
        pickFromGallery()
        click(R.id.publishing_options)
        assertTrue(screen() is PublishingOptionsFragment)
        find<CompoundButton>(R.id.allow_watermark).isChecked = true
        home.onBackPressed(); Screens.settle(500)
        // With remember on as the screen opens, leaving with back saves the watermark choice to
        // the preferences.
        assertTrue(AppPreferences.loadSubmitOptions().addWatermark)

        click(R.id.publishing_options)
        find<CompoundButton>(R.id.remember_options).isChecked = false
        find<CompoundButton>(R.id.allow_comments).isChecked = false
        home.onBackPressed(); Screens.settle(500)
        // With remember switched off, turning comments off is not saved, so the stored options
        // still allow comments.
        assertTrue(AppPreferences.loadSubmitOptions().allowComments)
    }
}
