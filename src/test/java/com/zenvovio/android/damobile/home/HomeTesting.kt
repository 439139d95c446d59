package com.zenvovio.android.damobile.home

import android.app.Activity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.zenvovio.android.damobile.DAMobileApplication
import com.zenvovio.android.damobile.R
import com.zenvovio.android.damobile.testing.ApiStandInRule
import com.zenvovio.android.damobile.testing.Screens
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import com.google.gson.Gson
import com.zenvovio.android.ktsdk.auth.DVNTEnrichedToken
import com.zenvovio.android.ktsdk.auth.DVNTOAuthPreferencesManager

/** Test support for the home, explore, search, collections and users-list screens. */
object HomeTesting {

    /**
     * Signs a seeded user in: the user token the stand-in issues is stored where the SDK keeps the
     * one it gets at sign-in, and whoami brings the session to the app, as after the login page.
     */
    fun signIn(username: String) {
        val client = DAMobileApplication.serviceLocator.apiClient
        val store = ApiStandInRule.standIn().store
        val scope = client.config.scope
        val token = DVNTEnrichedToken(
            store.issueToken(username, scope).value,
            retrievalTimeInMillis = System.currentTimeMillis(),
            lifeTimeInSeconds = store.tokenLifetimeSeconds,
            refreshToken = store.issueRefreshToken(username, scope),
            scope = scope
        )
        DVNTOAuthPreferencesManager.saveString(client.applicationContext, "user_accessToken", Gson().toJson(token))
        // off the main thread, whose queue runs meanwhile (the session reaches the app through it)
        val whoAmI = GlobalScope.async(Dispatchers.IO) { client.user.whoAmI() }
        Screens.waitFor { whoAmI.isCompleted }
        check(client.isUserSession()) { "no user session after signing in $username" }
        // the session of the answer reaches the app's state on another thread
        val until = System.currentTimeMillis() + 5_000
        while (com.zenvovio.android.damobile.util.MatureSettings.userName != username && System.currentTimeMillis() < until) Thread.sleep(10)
    }

    /**
     * Drops what earlier tests left in the process-wide caches and the sidebar (Robolectric keeps
     * objects between the tests of a class), as signing out does.
     */
    fun freshState() {
        // closing them saves their feeds' scroll positions, which go below
        Screens.closeEarlierTests()
        runBlocking { com.zenvovio.android.damobile.data.CachedData.clear() }
        com.zenvovio.android.damobile.feed.FeedCache.clear()
        SideBarRepository.clear()
        // the home tab last shown (kept for the next visit to home)
        com.zenvovio.android.damobile.data.GlobalStateData.badgeCount = 0
        // the feed's card actions share one repository, made with the first test's client (a process has one)
        com.zenvovio.android.damobile.feed.FeedViewClickListener.repository.let {
            it.javaClass.getDeclaredField("apiClient").apply { isAccessible = true }.set(it, DAMobileApplication.serviceLocator.apiClient)
        }
    }

    /** The fragment shown in the activity's navigation host. */
    fun currentFragment(activity: Activity): Fragment =
        (activity as FragmentActivity).supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            .childFragmentManager.fragments.last()

    /** The list of a Home feed tab (0: deviations, 1: posts), once its page is made. */
    fun homePage(home: HomeFragment, page: Int = 0): RecyclerView? =
        home.childFragmentManager.fragments.filterIsInstance<HomeFeedFragment>()
            .firstOrNull { it.arguments?.getInt("initial_tab") == page }?.view?.findViewById(R.id.recyclerView)

    /** Settles until the list shows at least one row (of a paged feed: one loaded item). */
    fun waitForRows(list: () -> RecyclerView?, millis: Long = 15_000): RecyclerView {
        Screens.waitFor(millis) {
            val shown = list()
            (shown?.childCount ?: 0) > 0 && (shown!!.feedItems().isNotEmpty() || shown.adapter is androidx.recyclerview.widget.ListAdapter<*, *>)
        }
        return list() ?: throw AssertionError("no list")
    }

    /** The list is scrolled to its top and a finger pulls it down, far enough for the refresh layout to refresh. */
    fun pullToRefresh(layout: android.view.ViewGroup) {
        (0 until layout.childCount).map { layout.getChildAt(it) }.filterIsInstance<RecyclerView>().forEach { it.scrollToPosition(0) }
        Screens.settle(300)
        val t = android.os.SystemClock.uptimeMillis()
        fun touch(action: Int, y: Float) =
            layout.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, action, 100f, y, 0))
        touch(android.view.MotionEvent.ACTION_DOWN, 20f)
        (1..10).forEach { touch(android.view.MotionEvent.ACTION_MOVE, 20f + it * 60f) }
        touch(android.view.MotionEvent.ACTION_UP, 620f)
        // the layout hears the end of its spinner's animation only while drawing it, and Robolectric
        // draws no frames: two frames, as the animation starts and after it has run
        val frame = android.graphics.Canvas(android.graphics.Bitmap.createBitmap(layout.width, layout.height, android.graphics.Bitmap.Config.ARGB_8888))
        fun draw() {
            val attachInfo = org.robolectric.util.ReflectionHelpers.getField<Any>(layout, "mAttachInfo")
            org.robolectric.util.ReflectionHelpers.setField(attachInfo, "mDrawingTime", android.os.SystemClock.uptimeMillis())
            layout.draw(frame)
        }
        draw()
        Screens.settle(1000)
        repeat(2) { draw() }
    }

    /** Every "METHOD /path" the stand-in answered so far. */
    fun requests(): List<String> = synchronized(ApiStandInRule.standIn().requests) { ApiStandInRule.standIn().requests.toList() }
}

/** The feed items the list's paged feed adapter holds (it may sit inside concat adapters). */
fun RecyclerView.feedItems(): List<app.feed.item.FeedData> {
    fun find(a: RecyclerView.Adapter<*>?): app.feed.adapter.ConcatPagedFeedAdapter? = when (a) {
        is app.feed.adapter.ConcatPagedFeedAdapter -> a
        is androidx.recyclerview.widget.ConcatAdapter -> a.adapters.firstNotNullOfOrNull { find(it) }
        else -> null
    }
    return find(adapter)?.snapshot()?.items ?: emptyList()
}
