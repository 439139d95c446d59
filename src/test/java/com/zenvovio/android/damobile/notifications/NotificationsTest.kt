package com.zenvovio.android.damobile.notifications

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zenvovio.android.damobile.R
import com.zenvovio.android.damobile.profile.ProfileTest.Companion.current
import com.zenvovio.android.damobile.profile.ProfileTest.Companion.signedIn
import com.zenvovio.android.damobile.profile.ProfileTest.Companion.text
import com.zenvovio.android.damobile.profile.ProfileTest.Companion.waitFor
import com.zenvovio.android.damobile.testing.ApiStandInRule
import com.zenvovio.android.damobile.testing.Screens
import com.zenvovio.android.damobile.util.findNavController
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Notifications: the tabs by filter, a stack opened into its items, against the API stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class NotificationsTest {
    companion object {
        @get:ClassRule
        @JvmStatic
        val api = ApiStandInRule()

        fun textOf(view: View): String = when (view) {
            is TextView -> view.text.toString()
            is ViewGroup -> (0 until view.childCount).joinToString(" ") { textOf(view.getChildAt(it)) }
            else -> ""
        }
    }

    @After
    fun closeActivity() = com.zenvovio.android.damobile.profile.ProfileTest.close()

    @Test
    fun feedShowsTheTabsAndTheItems() {
        val home = signedIn()
        home.findNavController()!!.navigate(R.id.notificationsFragment)
        assertTrue(waitFor { text(home).contains("is watching you") })
        val shown = text(home)
        for (tab in listOf("ALL", "COMMENTS", "REPLIES", "ACTIVITY", "MENTIONS")) assertTrue(shown, shown.uppercase().contains(tab))
        assertTrue(shown, shown.contains("commented on"))
    }

    @Test
    fun aStackOpensIntoItsItems() {
        val home = signedIn()
        home.findNavController()!!.navigate(R.id.notificationsFragment)
        // the two favourites of one deviation come as one stack
        assertTrue(waitFor { text(home).contains("2 people added") })
        val list = home.findViewById<RecyclerView>(R.id.recyclerView)
        val row = (0 until list.childCount).map { list.getChildAt(it) }.first { row ->
            textOf(row).contains("2 people added")
        }
        row.performClick()
        assertTrue(waitFor { current(home) is NotificationsPageFragment })
        assertTrue(waitFor {
            text(home).contains("brindlefox added") && text(home).contains("coralmoth added")
        })
        assertEquals(2, api.store().notifications.count { it.type == "feedback.favourite" && it.user == "ashvale" })
    }
}
