/*
 * Runs the add-to-collection dialog and NewCollectionActivity on a fixed 360 by 640 dp screen and
 * reads the outcome from the store of the class-wide API rule. The first test opens the dialog for
 * one home card and clicks a folder row, then waits until the folder and the fave show in the
 * store. The second types a name and saves, then checks the finished activity's result. Each test
 * signs in before starting a screen, after HomeTesting.freshState() has run.
 */
package com.zenvovio.android.damobile.home

import android.app.Activity
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.feed.item.GallectionItem
import app.feed.items.DeviationCardItem
import com.zenvovio.android.damobile.R
import com.zenvovio.android.damobile.collections.NewCollectionActivity
import com.zenvovio.android.damobile.kt_utils.NavigationUtilsKt
import com.zenvovio.android.damobile.testing.ApiStandInRule
import com.zenvovio.android.damobile.testing.Screens
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The add-to-collection dialog (long-fave from a card) and making a new collection folder. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class CollectionsTest {
    companion object {
        @get:ClassRule
        @JvmStatic
        val api = ApiStandInRule()
    }

    @Before
    fun freshState() = HomeTesting.freshState()

    @Test
    fun collectionsDialogFavesIntoThePickedFolder() {
        HomeTesting.signIn("ashvale")
        val activity = Screens.start(Screens.intentFor())
        val home = HomeTesting.currentFragment(activity) as HomeFragment
        // The list is passed as a lambda, since the home page view may not exist yet when the wait
        // begins.
        val feed = HomeTesting.waitForRows({ HomeTesting.homePage(home) })
        val deviation = feed.feedItems().filterIsInstance<DeviationCardItem>().map { it.deviation }
            .first { it.title == "Sleeping Vixen" }

        // The callback is empty; the test reads the outcome from the store instead.
        NavigationUtilsKt.openCollections(feed, deviation) {}
        Screens.settle()
        // The dialog is found by its fragment tag once settle() has let the transaction run.
        val dialog = (activity as FragmentActivity).supportFragmentManager.findFragmentByTag("collections") as DialogFragment
        val folders = HomeTesting.waitForRows({ dialog.view?.findViewById(R.id.recycler_view) })
        // the header counts the user's folders
        val owned = api.store().collections.values.count { it.owner == "ashvale" }
        assertEquals("$owned collections", dialog.requireView().findViewById<TextView>(R.id.collectionsCount).text.toString())
        val animals = folders.feedItems().filterIsInstance<GallectionItem>().first { it.gallection.name == "Animals" }
        // Only children laid out on screen are searched, matched by binding adapter position, so
        // the Animals row must be visible without scrolling.
        val row = (0 until folders.childCount).map { folders.getChildAt(it) }
            .first { folders.getChildViewHolder(it).bindingAdapterPosition == folders.feedItems().indexOf(animals) }
        row.performClick()

        val folder = api.store().collections[animals.gallection.folderId]!!
        // The fave is sent asynchronously, so the folder's contents are polled; the deviation must
        // also count the user among its faves.
        assertTrue(Screens.waitFor { folder.deviations.contains(deviation.id) })
        assertTrue(api.store().favesOf(deviation.id).contains("ashvale"))
    }

    @Test
    fun newCollectionIsCreatedAndReturned() {
        HomeTesting.signIn("ashvale")
        // setup() takes the activity through create, start and resume.
        val controller = Robolectric.buildActivity(NewCollectionActivity::class.java).setup()
        Screens.settle()
        val activity = controller.get()
        activity.findViewById<EditText>(R.id.collectionName).setText("Birds")
        activity.findViewById<TextView>(R.id.menu_save).performClick()
        assertTrue(Screens.waitFor { activity.isFinishing })

        // Exactly one folder by this owner named Birds must exist, and its id must come back in
        // the result as gallectionid.
        val created = api.store().collections.values.single { it.owner == "ashvale" && it.name == "Birds" }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals(created.folderid, shadowOf(activity).resultIntent.getStringExtra("gallectionid"))
    }
}
