/*
 * Walks the report flow on a real HomeActivity and checks the ApiStandInRule store for the filed
 * report and the hidden deviation, and tests separately when a report form counts as complete. The
 * UI tests start HomeActivity, sign a seeded user in through the app's API client, open a
 * deviation and then its report screens. They step through those screens by clicking views on the
 * nav host's current fragment and settling after each click. ReportViewModel.activeTypes is static
 * and outlives a test: the first test clears it so the screen must load the types, and the last
 * fills it with a hand-made form.
 */
package com.zenvovio.android.damobile.report

import android.content.Intent
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import androidx.lifecycle.SavedStateHandle
import app.report.ReportViewModel
import com.zenvovio.android.damobile.DAMobileApplication
import com.zenvovio.android.damobile.R
import com.zenvovio.android.damobile.data.CachedData
import com.zenvovio.android.damobile.activity.HomeActivity
import com.zenvovio.android.damobile.data.DeviationRepository
import com.zenvovio.android.damobile.deviations.DeviationContainerFragment
import com.zenvovio.android.damobile.deviations.DeviationViewHolder
import com.zenvovio.android.damobile.feed.FeedAction
import com.zenvovio.android.damobile.kt_utils.NavigationUtilsKt
import com.zenvovio.android.damobile.testing.ApiStandInRule
import com.zenvovio.android.damobile.testing.Screens
import com.zenvovio.android.damobile.testing.offMain
import com.zenvovio.android.ktsdk.models.report.ReportActiveType
import com.zenvovio.android.ktsdk.models.report.ReportActiveTypes
import com.zenvovio.android.ktsdk.models.report.ReportQuestion
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class ReportTest {
    companion object {
        @get:ClassRule
        @JvmStatic
        val api = ApiStandInRule()

        const val HARBOR = "7AF5681E-38DE-5B2F-BCE6-20ABCDC9B3B1"
    }

    /**
     * Set at the start of each UI test; current() and click() read the screen through it.
     */
    private lateinit var activity: HomeActivity

    /** Each test starts from the seeded data; the app's caches outlive a test in this process. */
    @Before
    fun freshData() {
        api.store().reset()
        // Run inside runBlocking because clearing the cache is a coroutine call.
        runBlocking { CachedData.clear() }
    }

    /**
     * The screen on top is the nav host's primary navigation fragment, not a fragment of the
     * activity itself.
     */
    private fun current(): Fragment? = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)
        ?.childFragmentManager?.primaryNavigationFragment

    private fun click(id: Int) {
        current()!!.requireView().findViewById<View>(id).performClick()
        // Settles after each click so the next screen is in place before the next lookup.
        Screens.settle(300)
    }

    @Test
    fun reportsAnExplicitDeviationAndHidesIt() {
        // Cleared so the report screen has to fetch the types; the wait below sees them set again.
        ReportViewModel.activeTypes = null
        activity = Screens.start(Intent(RuntimeEnvironment.getApplication(), HomeActivity::class.java)) as HomeActivity
        // The test expects null as the result of a good sign-in.
        assertNull(ApiStandInRule.signIn(DAMobileApplication.serviceLocator.apiClient, "brindlefox", "brindlefox-pass"))
        Screens.settle(500)
        NavigationUtilsKt.openDeviation(activity, deviationId = HARBOR)
        assertTrue(Screens.waitFor { current() is DeviationContainerFragment })
        // offMain runs the repository call away from the main thread, and the loaded deviation is
        // what the report screen is opened with.
        val deviation = offMain { DeviationRepository(DAMobileApplication.serviceLocator.apiClient).loadDeviation(HARBOR) }!!
        NavigationUtilsKt.openReportDeviation(activity, deviation)
        assertTrue(Screens.waitFor { current() is ReportMainFragment && ReportViewModel.activeTypes != null })

        click(R.id.radio_inapropriate)
        click(R.id.button)
        assertTrue(current() is ReportInappropriateFragment)
        click(R.id.sexual_area)
        click(R.id.button)
        assertTrue(Screens.waitFor { current() is ReportGeneratedFragment })
        // the explicit form asks what it shows; "Nudity" is ticked by its row
        val contents = current()!!.requireView().findViewById<android.view.ViewGroup>(R.id.contents)
        // Looks through the direct children of contents for the row whose header reads Nudity;
        // first fails if there is none.
        val nudity = (0 until contents.childCount).map { contents.getChildAt(it) }
            .first { it.findViewById<android.widget.TextView?>(R.id.header)?.text == "Nudity" }
        nudity.performClick()
        click(R.id.button)

        // The report is matched by deviation id and by typeid 3700, as the explicit form sends it.
        assertTrue(Screens.waitFor { api.store().reports.any { it.get("deviationid")?.asString == HARBOR && it.get("typeid").asInt == 3700 } })
        assertTrue(Screens.waitFor { api.store().hiddenBy("brindlefox").contains(HARBOR) })
        assertTrue(Screens.waitFor { current() is DeviationContainerFragment })
    }

    @Test
    fun notWantingToSeeItHidesItAndThePageUnhidesIt() {
        activity = Screens.start(Intent(RuntimeEnvironment.getApplication(), HomeActivity::class.java)) as HomeActivity
        assertNull(ApiStandInRule.signIn(DAMobileApplication.serviceLocator.apiClient, "coralmoth", "coralmoth-pass"))
        Screens.settle(500)
        NavigationUtilsKt.openDeviation(activity, deviationId = HARBOR)
        assertTrue(Screens.waitFor { current() is DeviationContainerFragment })
        val deviation = offMain { DeviationRepository(DAMobileApplication.serviceLocator.apiClient).loadDeviation(HARBOR) }!!
        NavigationUtilsKt.openReportDeviation(activity, deviation)
        assertTrue(Screens.waitFor { current() is ReportMainFragment })
        click(R.id.radio_dont_want)
        click(R.id.button)
        assertTrue(Screens.waitFor { api.store().hiddenBy("coralmoth").contains(HARBOR) })
        assertTrue(Screens.waitFor { current() is DeviationContainerFragment })

        // ViewPager2's first child is its inner RecyclerView, and position 0 holds the open
        // deviation.
        val pager = activity.findViewById<ViewPager2>(R.id.viewPager).getChildAt(0) as RecyclerView
        val holder = pager.findViewHolderForAdapterPosition(0) as DeviationViewHolder
        // Sends the unhide action through the holder as the page's own view would, with the
        // deviation in the bundle.
        holder.dispatchViewEvent(FeedAction.UNHIDE_DEVIATION, holder.itemView, bundleOf("deviation" to deviation))
        assertTrue(Screens.waitFor { !api.store().hiddenBy("coralmoth").contains(HARBOR) })
    }

    @Test
    fun requiredAnswersDecideWhetherTheFormIsComplete() {
        // A hand-made form for type id 300 and form 3: a required radiogroup, a required
        // checkgroup and an optional textarea.
        ReportViewModel.activeTypes = ReportActiveTypes(listOf(ReportActiveType(id = 300, formId = 3, questions = listOf(
            ReportQuestion(id = 1, type = "radiogroup", optional = false),
            ReportQuestion(id = 2, type = "checkgroup", optional = false),
            ReportQuestion(id = 3, type = "textarea", optional = true)
        ))))
        val viewModel = ReportViewModel(DeviationRepository(DAMobileApplication.serviceLocator.apiClient),
            SavedStateHandle(mapOf("type" to ReportCategory.ABUSE)))
        // With no answers, both required questions are open.
        assertFalse(viewModel.isComplete)
        // Answer keys join the question's type and id with an underscore, as in radiogroup_1.
        viewModel.setAnswer("radiogroup_1", "Me")
        viewModel.toggleAnswer("checkgroup_2", "Insults", true)
        // The optional textarea stays empty, yet the form is complete.
        assertTrue(viewModel.isComplete)
        // an emptied answer and an unticked last box both count as unanswered again
        viewModel.setAnswer("radiogroup_1", "")
        assertFalse(viewModel.isComplete)
        viewModel.setAnswer("radiogroup_1", "Someone else")
        viewModel.toggleAnswer("checkgroup_2", "Insults", false)
        assertFalse(viewModel.isComplete)
        // Unticking the last box drops its key entirely, so only the radio answer remains.
        assertEquals(setOf("radiogroup_1"), viewModel.answers.keys)
        // another form of the same deviation is a different type: no questions match it
        val misplaced = ReportViewModel(DeviationRepository(DAMobileApplication.serviceLocator.apiClient),
            SavedStateHandle(mapOf("type" to ReportCategory.Misplaced)))
        // With no questions to match, isComplete is false rather than true.
        assertFalse(misplaced.isComplete)
    }
}
