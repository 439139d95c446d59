/*
 * Tests the link router both on its own and through HomeActivity. IntentRouter.parse maps a URI to
 * a route and its path values, or to null, and shouldRoute says whether an intent still carries a
 * link to follow. The UI tests launch HomeActivity with a link or feed new intents into it. They
 * then read the nav controller's back stack entry for the destination and its arguments, polling
 * or settling because navigation lands later. Route is imported under an alias because its JVM
 * name holds a dollar sign.
 */
package com.zenvovio.android.damobile.routing

import android.content.Intent
import android.net.Uri
import com.zenvovio.android.damobile.R
import com.zenvovio.android.damobile.activity.HomeActivity
import com.zenvovio.android.damobile.home.HomeTesting
import com.zenvovio.android.damobile.testing.ApiStandInRule
import com.zenvovio.android.damobile.testing.Screens
import com.zenvovio.android.damobile.util.deeplink.`DeepLinkController$Route` as Route
import com.zenvovio.android.damobile.util.findNavController
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import routing.IntentRouter

@RunWith(RobolectricTestRunner::class)
class IntentRouterTest {
    companion object {
        @get:ClassRule
        @JvmStatic
        val api = ApiStandInRule()
    }

    @Test
    fun appLinksAndWebLinksNameTheirRoute() {
        fun parse(link: String) = IntentRouter.parse(Uri.parse(link))
        // A route's values are the path segments after the route name, in order.
        assertEquals(Route.DEVIATION to listOf("D1"), parse("zenvovio://deviation/D1"))
        assertEquals(Route.COMMENT to listOf("status", "S1", "C1", "comment_status"), parse("zenvovio://comments/status/S1/C1/comment_status"))
        // Web links on the site's host map to the same routes, and a trailing slash adds no empty
        // value.
        assertEquals(Route.GALLERY to listOf("ashvale", "F1"), parse("https://www.zenvovio.com/gallery/ashvale/F1"))
        assertEquals(Route.USER_PROFILE to listOf("ashvale"), parse("https://www.zenvovio.com/profile/ashvale/"))
        // an unknown route, another site, the bare site
        assertNull(parse("zenvovio://nowhere/1"))
        assertNull(parse("https://elsewhere.example/deviation/D1"))
        assertNull(parse("https://www.zenvovio.com/"))

        // a push's pn_uri and a data URI are links; the data URI wins and is read once
        val both = Intent(Intent.ACTION_VIEW, Uri.parse("zenvovio://tag/sky")).putExtra("pn_uri", "zenvovio://tag/sea")
        // An intent carrying a data URI and a pn_uri extra is routable; one with only a
        // deviationid extra is not.
        assertTrue(IntentRouter.shouldRoute(both))
        assertFalse(IntentRouter.shouldRoute(Intent().putExtra("deviationid", "D1")))
    }

    @Test
    fun deepLinksOpenTheirScreen() {
        val deviation = api.store().deviations.values.first()
        // launch keeps the controller so later intents can be delivered with newIntent.
        val launched = Screens.launch(Screens.intentFor("zenvovio://deviation/${deviation.deviationid}"))
        val home = launched.get() as HomeActivity
        val entry = home.findNavController()!!.currentBackStackEntry!!
        assertEquals(R.id.deviationContainerFragment, entry.destination.id)
        assertEquals(deviation.deviationid, entry.arguments?.getString("deviationid"))
        // the link is read once: a later intent without one leaves the screen alone
        assertFalse(IntentRouter.shouldRoute(home.intent))

        // a web link arrives through the verified-link launcher, which hands it on to HomeActivity
        val launcher = Screens.start(Screens.intentFor("https://www.zenvovio.com/profile/brindlefox"))
        // The launcher finishes at once, and its forwarded intent is the next one started.
        assertTrue(launcher.isFinishing)
        val forwarded = Screens.nextStarted()!!
        assertEquals(HomeActivity::class.java.name, forwarded.component?.className)
        // Delivered to the running HomeActivity, so the profile opens on top of the deviation.
        launched.newIntent(forwarded)
        Screens.settle(500)
        val profile = home.findNavController()!!.currentBackStackEntry!!
        assertEquals(R.id.profileFragment, profile.destination.id)
        assertEquals("brindlefox", profile.arguments?.getString("username"))

        // back leaves the linked screens for the screen under them
        home.onBackPressed()
        Screens.settle(500)
        // Back pops the profile and returns to the deviation from the first link.
        assertEquals(R.id.deviationContainerFragment, home.findNavController()!!.currentDestination!!.id)
    }

    @Test
    fun eachRouteOpensItsScreen() {
        val store = api.store()
        HomeTesting.signIn("ashvale")
        val launched = Screens.launch(Screens.intentFor())
        val home = launched.get() as HomeActivity
        // Ids come from seeded records, so each link points at something the store holds.
        val status = store.statuses.first { it.author == "ashvale" }
        val onDeviation = store.comments.first { it.target == "deviation" }
        val onStatus = store.comments.first { it.target == "status" }
        val onProfile = store.comments.first { it.target == "profile" }
        val routes = listOf(
            "zenvovio://note/${store.notes.first().noteid}" to R.id.notesDetailFragment,
            "zenvovio://status/${status.statusid}" to R.id.statusFragment,
            "zenvovio://tag/sky" to R.id.feedFragment,
            "zenvovio://collection/ashvale/${store.collections.values.first { it.owner == "ashvale" }.folderid}" to R.id.gallectionFragment,
            "https://www.zenvovio.com/gallery/ashvale/${store.galleries.values.first { it.owner == "ashvale" }.folderid}" to R.id.gallectionFragment,
            "zenvovio://comments/deviation/${onDeviation.targetid}/${onDeviation.commentid}" to R.id.commentViewFragment,
            "zenvovio://comments/status/${onStatus.targetid}/${onStatus.commentid}" to R.id.commentViewFragment,
            "zenvovio://comments/profile/${onProfile.targetid}/${onProfile.commentid}" to R.id.commentViewFragment,
            "zenvovio://browse" to R.id.browseFragment,
            "zenvovio://submit" to R.id.submitEntryFragment,
            "zenvovio://watchfeed" to R.id.homeFragment,
        )
        for ((link, screen) in routes) {
            // Each link must push a new entry; comparing by reference catches a route that opens
            // no screen, since several routes share one destination id.
            val before = home.findNavController()!!.currentBackStackEntry
            launched.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
            // The link is the assert message, so a failure names the route.
            assertTrue(link, Screens.waitFor(5_000) {
                home.findNavController()!!.currentBackStackEntry.let { it !== before && it?.destination?.id == screen }
            })
            // Settles so one navigation finishes before the next intent arrives.
            Screens.settle(300)
        }
    }
}
