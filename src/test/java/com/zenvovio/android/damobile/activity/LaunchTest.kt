package com.zenvovio.android.damobile.activity

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.zenvovio.android.damobile.R
import com.zenvovio.android.damobile.browse.BrowseFragment
import com.zenvovio.android.damobile.testing.ApiStandInRule
import com.zenvovio.android.damobile.testing.Screens
import com.zenvovio.android.damobile.util.getLastChildFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LaunchTest {
    companion object {
        @get:ClassRule
        @JvmStatic
        val api = ApiStandInRule()
    }

    @Test
    fun launcherOpensExploreWithTheIntroOverItOnce() {
        val launched = Screens.launch(Screens.intentFor())
        val home = launched.get() as HomeActivity
        val introIntent = Screens.nextStarted()
        assertEquals(IntroActivity::class.java.name, introIntent?.component?.className)
        val intro = Screens.start(introIntent!!)
        intro.findViewById<View>(R.id.intro_explore).performClick()
        assertTrue(intro.isFinishing)

        // Explore shows the stand-in's daily deviations; the bottom bar stays hidden without a session
        val daily = api.store().daily.map { api.store().deviations[it.deviationid]!! }
        val explore = home.supportFragmentManager.getLastChildFragment()
        assertTrue(explore is BrowseFragment)
        val list = Screens.findAll(explore!!.requireView(), RecyclerView::class.java).maxByOrNull { it.adapter?.itemCount ?: 0 }!!
        assertTrue(Screens.waitFor { (list.adapter?.itemCount ?: 0) >= daily.size })
        val literature = daily.first { it.kind == "literature" }
        assertTrue(Screens.visibleText(home).contains(literature.title))
        assertEquals(View.GONE, home.findViewById<View>(R.id.homeBottomBar).visibility)

        // the intro shows once per process
        launched.pause().resume()
        assertEquals(null, Screens.nextStarted())
    }
}
