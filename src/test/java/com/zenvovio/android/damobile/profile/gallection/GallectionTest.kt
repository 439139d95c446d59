/*
 * Tests gallery folders in two ways: UI tests open folder screens through NavigationUtilsKt in a
 * signed-in activity, and view model tests build GallectionFragmentViewModel by hand and call its
 * methods directly. Both kinds then poll the store from ApiStandInRule until the requested change
 * shows up there. The companion's ids key seeded store records, which some tests read or change
 * before the UI loads. freshStore resets the store before each test because several tests move,
 * copy or add deviations. signedIn also waits until MatureSettings knows the user name, which the
 * folder calls depend on.
 */
package com.zenvovio.android.damobile.profile.gallection

import android.widget.EditText
import androidx.lifecycle.SavedStateHandle
import com.zenvovio.android.damobile.DAMobileApplication
import com.zenvovio.android.damobile.R
import com.zenvovio.android.damobile.data.DeviationRepository
import com.zenvovio.android.damobile.data.GallectionRepository
import com.zenvovio.android.damobile.data.ProfileRepository
import com.zenvovio.android.damobile.kt_utils.NavigationUtilsKt
import com.zenvovio.android.damobile.profile.ProfileTest.Companion.current
import com.zenvovio.android.damobile.profile.ProfileTest.Companion.text
import com.zenvovio.android.damobile.profile.ProfileTest.Companion.waitFor
import com.zenvovio.android.damobile.testing.ApiStandInRule
import com.zenvovio.android.damobile.util.MatureSettings
import com.zenvovio.android.ktsdk.models.DVNTGallection
import com.zenvovio.android.ktsdk.models.deviation.DVNTDeviation
import com.zenvovio.android.ktsdk.models.user.DVNTUser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Galleries: a folder with its subfolders and deviations, creating a folder, and the folder view
 * model's move, copy and cover rules, against the API stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class GallectionTest {
    companion object {
        @get:ClassRule
        @JvmStatic
        val api = ApiStandInRule()

        /**
         * INK and LANDSCAPES are keys of the store's galleries; TIDEPOOL, MOSS, INKWELL and HARBOR
         * are used as deviation ids.
         */
        const val FEATURED = "1ACF56FA-50C8-5139-B649-8BBA911F68D3"
        const val INK = "1D301831-C64B-5209-B1F7-4F523B21996D"
        const val LANDSCAPES = "BC3D1219-010C-58D3-A9BE-FFD1A1FBA548"
        const val TIDEPOOL = "FD242186-4902-54B9-9AF4-AC87820D49D8"
        const val MOSS = "55235B0D-5747-5C97-A036-384C9C3B40D1"
        const val INKWELL = "75BF96B6-810A-59F6-BC85-988BB09767FC"
        const val HARBOR = "7AF5681E-38DE-5B2F-BCE6-20ABCDC9B3B1"
    }

    /** A fresh store for each test (the tests change folders). */
    @After
    fun closeActivity() = com.zenvovio.android.damobile.profile.ProfileTest.close()

    @Before
    fun freshStore() {
        api.store().reset()
    }

    /** Signed in, with the session's user known (the folder look-ups go by it). */
    private fun signedIn() = com.zenvovio.android.damobile.profile.ProfileTest.signedIn().also {
        // The session's user name is filled in after sign-in returns, so later steps wait for it
        // before touching folders.
        assertTrue(waitFor { MatureSettings.userName == "ashvale" })
    }

    private fun folderViewModel(folderId: String, name: String): GallectionFragmentViewModel {
        // Builds the view model from the app's shared API client and topic batcher; the
        // SavedStateHandle carries the folder, its owner and the REGULAR selection mode under
        // these keys.
        val client = DAMobileApplication.serviceLocator.apiClient
        return GallectionFragmentViewModel(
            ProfileRepository(client), GallectionRepository(client), DeviationRepository(client),
            DAMobileApplication.serviceLocator.topicEventBatcher,
            SavedStateHandle(mapOf(
                "gallection" to DVNTGallection(folderId, name, isGallery = true),
                "user" to DVNTUser(userName = "ashvale"),
                "deviations_mode" to GallectionFragmentViewModel.SelectionMode.REGULAR
            ))
        )
    }

    /**
     * A minimal deviation in which only the id, title and author carry meaning.
     */
    private fun deviation(id: String) = DVNTDeviation(
        id = id, title = id, deviationAuthor = DVNTUser(userName = "ashvale"), allowsComments = true,
        isFavourited = false, publishedTime = 0L, textContent = null, status = null, background = null,
        primaryTierDeviation = null
    )

    @Test
    fun aFolderShowsItsSubfoldersAndCount() {
        // Makes Ink a child of Landscapes before the screen loads, so the folder has a subfolder
        // to show.
        api.store().galleries[INK]!!.parent = LANDSCAPES
        val home = signedIn()
        NavigationUtilsKt.openGallection(home, DVNTGallection(LANDSCAPES, "Landscapes", isGallery = true), strUser = "ashvale")
        // Waiting for the subfolder's name means the folder and its children are loaded before the
        // text is read once below.
        assertTrue(waitFor { current(home) is GallectionFragment && text(home).contains("Ink") })
        val shown = text(home)
        // Passing shown as the message prints the whole screen text if the check fails.
        assertTrue(shown, shown.contains("Landscapes"))
        // its own 3 deviations and the subfolder's 2
        assertTrue(shown, shown.contains("5 deviations"))
    }

    @Test
    fun aNewFolderIsCreatedAndOpened() {
        val home = signedIn()
        // Opens the folder info form in new-gallery mode.
        NavigationUtilsKt.openGalleryInfo(home, GalleryInfoViewModel.Companion.Type.NEW_GALLERY)
        assertTrue(waitFor { current(home) is GalleryInfoFragment })
        home.findViewById<EditText>(R.id.gallery_title).setText("Sketchbook")
        home.findViewById<android.view.View>(R.id.submit_button).performClick()
        // Matched by owner and name, since the new folder's id is given by the store.
        assertTrue(waitFor { api.store().galleries.values.any { it.owner == "ashvale" && it.name == "Sketchbook" } })
        // After submitting, the app opens the new folder itself.
        assertTrue(waitFor { current(home) is GallectionFragment && text(home).contains("Sketchbook") })
    }

    @Test
    fun copyKeepsTheDeviationsWhereTheyWereAndMoveTakesThemAway() {
        signedIn()
        // These are the store's live records, so the checks below see the changes the view model
        // makes.
        val landscapes = api.store().galleries[LANDSCAPES]!!
        val ink = api.store().galleries[INK]!!

        val copy = folderViewModel(LANDSCAPES, "Landscapes")
        copy.actionMode = GallectionListViewModel.ListMode.COPY_DEVIATIONS_SELECT
        // The picks list the target folder first and then the deviations; onGallectionFirst takes
        // the folder as the destination.
        copy.selectedDeviations.addAll(listOf(DVNTGallection(INK, "Ink", isGallery = true), deviation(TIDEPOOL)))
        copy.onGallectionFirst()
        assertTrue(waitFor { ink.deviations.contains(TIDEPOOL) })
        // Checked once after the copy: the deviation stays in Landscapes as well.
        assertTrue(landscapes.deviations.contains(TIDEPOOL))

        val move = folderViewModel(LANDSCAPES, "Landscapes")
        move.actionMode = GallectionListViewModel.ListMode.MOVE_DEVIATIONS_SELECT
        move.selectedDeviations.addAll(listOf(DVNTGallection(INK, "Ink", isGallery = true), deviation(HARBOR)))
        move.onGallectionFirst()
        // A move needs both halves: the deviation appears in Ink and leaves Landscapes.
        assertTrue(waitFor { ink.deviations.contains(HARBOR) && !landscapes.deviations.contains(HARBOR) })
        // After a finished move the view model goes back to REGULAR mode.
        assertEquals(GallectionListViewModel.ListMode.REGULAR, move.actionMode)
    }

    @Test
    fun aFolderPickedWithNoDeviationsMovesTheFolderItself() {
        signedIn()
        val vm = folderViewModel(INK, "Ink")
        // In the default mode, a folder picked with no deviations becomes Ink's new parent.
        vm.selectedDeviations.add(DVNTGallection(LANDSCAPES, "Landscapes", isGallery = true))
        vm.onGallectionFirst()
        assertTrue(waitFor { api.store().galleries[INK]!!.parent == LANDSCAPES })
    }

    @Test
    fun aPickedDeviationBecomesTheCoverOnlyWhenACoverWasAskedFor() {
        signedIn()
        val vm = folderViewModel(LANDSCAPES, "Landscapes")
        vm.updateCover(TIDEPOOL)
        // The condition never holds, so this only lets time pass for any call the first
        // updateCover might start.
        waitFor(1500) { false }
        // Without coverChangeRequested, the cover stays as it was.
        assertFalse(api.store().galleries[LANDSCAPES]!!.cover == TIDEPOOL)

        vm.coverChangeRequested = true
        // The overload taking a deviation is used here; once the cover is set, the flag is
        // cleared.
        vm.updateCover(deviation = deviation(TIDEPOOL))
        assertTrue(waitFor { api.store().galleries[LANDSCAPES]!!.cover == TIDEPOOL })
        assertFalse(vm.coverChangeRequested)
    }

    @Test
    fun pickedDeviationsAreAddedToTheFolder() {
        signedIn()
        val vm = folderViewModel(LANDSCAPES, "Landscapes")
        vm.selectedDeviations.addAll(listOf(deviation(MOSS), deviation(INKWELL)))
        // Sends the picked deviations to this folder; the picks are emptied once that is done.
        vm.addDeviations()
        val landscapes = api.store().galleries[LANDSCAPES]!!
        assertTrue(waitFor { landscapes.deviations.containsAll(listOf(MOSS, INKWELL)) })
        assertTrue(waitFor { vm.selectedDeviations.isEmpty() })
    }

    @Test
    fun aPictureFromThePhoneGoesToSubmitForTheFolder() {
        val home = signedIn()
        NavigationUtilsKt.openGallection(home, DVNTGallection(LANDSCAPES, "Landscapes", isGallery = true), strUser = "ashvale")
        assertTrue(waitFor { current(home) is GallectionFragment && text(home).contains("3 deviations") })
        // The temp file is empty, since only its path is passed on to the submit screen.
        val picture = java.io.File.createTempFile("picked", ".png")
        (current(home) as GallectionFragment).onFileSelected(picture)
        assertTrue(waitFor { current(home) is com.zenvovio.android.damobile.submit.deviation.SubmitDeviationFragment })
        val args = current(home)!!.requireArguments()
        // The submit screen's arguments carry the folder and a file path ending in the temp file's
        // name.
        assertEquals(LANDSCAPES, (args.get("gallection") as DVNTGallection).folderId)
        assertTrue(args.getString("image_file")!!.endsWith(picture.name))
    }
}
