/*
 * Drives the profile edit screen under Robolectric against the API from ApiStandInRule and checks
 * that edits reach that API's store. Each test enters through openEdit, which goes from the
 * signed-in home to the user's own profile and taps its edit button. The focus and clickText
 * helpers then imitate taps. Every step polls with waitFor because navigation and server calls
 * finish later than the call that starts them. One API serves the whole class, so freshStore
 * resets its store before every test, and the assertions read the store's user record to prove
 * what was sent.
 */
package com.zenvovio.android.damobile.profile.edit

import android.graphics.Bitmap
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.zenvovio.android.damobile.R
import com.zenvovio.android.damobile.kt_utils.NavigationUtilsKt
import com.zenvovio.android.damobile.profile.ProfileFragment
import com.zenvovio.android.damobile.profile.ProfileTest.Companion.current
import com.zenvovio.android.damobile.profile.ProfileTest.Companion.signedIn
import com.zenvovio.android.damobile.profile.ProfileTest.Companion.text
import com.zenvovio.android.damobile.profile.ProfileTest.Companion.waitFor
import com.zenvovio.android.damobile.testing.ApiStandInRule
import com.zenvovio.android.damobile.testing.Screens
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * Profile edit: the tagline through its text screen, the country through the selector, saving
 * through the server, and the avatar upload; against the API stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
// pictures are read in the start command's graphics mode
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ProfileEditTest {
    companion object {
        @get:ClassRule
        @JvmStatic
        val api = ApiStandInRule()
    }

    @After
    fun closeActivity() = com.zenvovio.android.damobile.profile.ProfileTest.close()

    @Before
    fun freshStore() {
        // Without this reset, a tagline, country or avatar saved by one test would still be in the
        // store for the next.
        api.store().reset()
    }

    /** Own profile, then its edit button. */
    private fun openEdit(): FragmentActivity {
        val home = signedIn()
        NavigationUtilsKt.openProfile(home, "ashvale")
        // Both conditions must hold: the profile screen is current and its edit button is shown;
        // the safe call plus == true keeps a missing button from throwing while waiting.
        assertTrue(waitFor { current(home) is ProfileFragment && home.findViewById<View>(R.id.edit_profile_button)?.isShown == true })
        home.findViewById<View>(R.id.edit_profile_button).performClick()
        assertTrue(waitFor { current(home) is ProfileEditFragment })
        return home
    }

    /** The field's focus opens its own screen, as a tap does. */
    private fun focus(home: FragmentActivity, id: Int) {
        val field = current(home)!!.requireView().findViewById<View>(id)
        // Calling the listener with hasFocus = true runs the field's navigation without the view
        // having to take focus in the test window.
        field.onFocusChangeListener.onFocusChange(field, true)
    }

    /** Clicks the row that shows the text (the nearest clickable view holding it). */
    private fun clickText(home: FragmentActivity, shown: String) {
        // first throws if no TextView on the current screen has exactly this text, so a missing
        // row fails the test here.
        val label = Screens.findAll(current(home)!!.requireView(), TextView::class.java).first { it.text.toString() == shown }
        var v: View = label
        // Climbs parents until one has a click listener; if none has one, it stops at the root and
        // the click does nothing.
        while (!v.hasOnClickListeners() && v.parent is View) v = v.parent as View
        v.performClick()
    }

    @Test
    fun taglineAndCountryAreSavedThroughTheServer() {
        val home = openEdit()

        focus(home, R.id.tagline_edit)
        assertTrue(waitFor { current(home) is ProfileEditTextFragment })
        current(home)!!.requireView().findViewById<EditText>(R.id.edit).setText("Moss and ink")
        // The save action is the button inside the text screen's toolbar; it returns to the edit
        // screen carrying the new text.
        current(home)!!.requireView().findViewById<View>(R.id.toolbar).findViewById<View>(R.id.button).performClick()
        assertTrue(waitFor { current(home) is ProfileEditFragment })
        // Polled because the edit screen refills its field only after its view comes back.
        assertTrue(waitFor {
            current(home)!!.view?.findViewById<EditText>(R.id.tagline_edit)?.text.toString() == "Moss and ink"
        })

        focus(home, R.id.location_edit)
        assertTrue(waitFor { current(home) is CountrySelectorFragment })
        current(home)!!.requireView().findViewById<EditText>(R.id.search_field).setText("cana")
        // Typing "cana" must narrow the list, so Canada is present and Sweden is gone, which shows
        // a filter rather than a scroll.
        assertTrue(waitFor { text(home).contains("Canada") && !text(home).contains("Sweden") })
        clickText(home, "Canada")
        assertTrue(waitFor { current(home) is ProfileEditFragment })
        assertTrue(waitFor { current(home)!!.view?.findViewById<EditText>(R.id.location_edit)?.text.toString() == "Canada" })

        // The same toolbar button on the edit screen sends the whole profile to the server.
        current(home)!!.requireView().findViewById<View>(R.id.toolbar).findViewById<View>(R.id.button).performClick()
        // me is fetched once and then polled, so the check passes only if the store updates this
        // same record in place.
        val me = api.store().userByName("ashvale")
        assertTrue(waitFor { me.tagline == "Moss and ink" && me.country == "Canada" })
        // Read after the wait above, once the country has landed in the record.
        assertEquals(40, me.countryid)
        // saved, the screen closes
        assertTrue(waitFor { current(home) is ProfileFragment })
    }

    @Test
    fun aPickedPictureIsUploadedAsTheAvatar() {
        val home = openEdit()
        // The avatar change is judged by the user's color field, captured before the upload for
        // comparison.
        val before = api.store().userByName("ashvale").color
        val picture = File.createTempFile("avatar", ".png")
        // A 64x64 PNG filled with one solid color and written to a temp file, so the picked file
        // is a real, decodable image.
        Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).apply { eraseColor(0xff336699.toInt()) }
            .compress(Bitmap.CompressFormat.PNG, 100, picture.outputStream())
        (current(home) as ProfileEditFragment).onFileSelected(picture)
        // Matched by path suffix, so the host part of the request URL does not matter.
        assertTrue(waitFor { api.server().requests.any { it.endsWith("/user/profile/avatar/update") } })
        assertTrue(waitFor { api.store().userByName("ashvale").color != before })
    }

    @Test
    fun leavingWithUnsavedChangesAsksFirst() {
        val home = openEdit()
        // Only the website changes, and nothing is saved before back is pressed.
        current(home)!!.requireView().findViewById<EditText>(R.id.website_edit).setText("https://example.org/moss")
        (current(home) as ProfileEditFragment).onBackPressed()
        // The confirmation is found by its fragment tag on the activity's own fragment manager.
        assertTrue(waitFor { home.supportFragmentManager.findFragmentByTag("unsaved_changes_dialog") != null })
        // The edit screen stays current underneath the dialog.
        assertTrue(current(home) is ProfileEditFragment)
        // nothing was sent
        assertTrue(api.store().userByName("ashvale").website != "https://example.org/moss")
    }
}
