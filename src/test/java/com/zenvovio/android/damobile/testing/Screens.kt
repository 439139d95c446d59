package com.zenvovio.android.damobile.testing

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

/**
 * Test support: starts the app's activities the way Android does (from an intent that the manifest
 * resolves) and reads what is on screen.
 */
object Screens {

    /** The launcher intent, or a VIEW intent for a deep link, resolved to the activity the manifest names. */
    fun intentFor(uri: String? = null): Intent {
        val app = RuntimeEnvironment.getApplication()
        val intent = if (uri == null) {
            Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        } else {
            Intent(Intent.ACTION_VIEW, Uri.parse(uri)).addCategory(Intent.CATEGORY_BROWSABLE)
        }
        intent.setPackage(app.packageName)
        val info = app.packageManager.resolveActivity(intent, 0)?.activityInfo
            ?: throw AssertionError("the manifest names no activity for $intent")
        return intent.setClassName(info.packageName, info.name)
    }

    private val started = mutableListOf<ActivityController<*>>()
    private var startedIn: Application? = null

    /** Creates, starts and resumes the intent's activity. */
    fun start(intent: Intent): Activity = launch(intent).get()

    /** Like start, with the controller that moves the activity through its lifecycle. */
    @Suppress("UNCHECKED_CAST")
    fun launch(intent: Intent): ActivityController<Activity> {
        closeEarlierTests()
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(type, intent).also { started += it }.setup().also { settle() }
    }

    /**
     * Activities started in an earlier test (a test has its own application) are destroyed: alive, they
     * would still observe the app's process-wide state, e.g. take its snackbar messages.
     */
    fun closeEarlierTests() {
        val app = RuntimeEnvironment.getApplication()
        if (startedIn === app) return
        started.forEach { runCatching { it.pause().stop().destroy() } }
        started.clear()
        startedIn = app
    }

    /** The next activity that the app asked to start, or null. */
    fun nextStarted(): Intent? = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    /**
     * Runs the main thread's queue while background work (network, images) lands on it; its clock
     * moves on with the time waited, as on a device (the feeds wait a moment before their first page).
     */
    fun settle(millis: Long = 1500) {
        val until = System.currentTimeMillis() + millis
        do {
            shadowOf(Looper.getMainLooper()).idle()
            pause()
        } while (System.currentTimeMillis() < until)
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun pause() {
        Thread.sleep(20)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
    }

    /** Settles until the condition holds, up to the time given. */
    fun waitFor(millis: Long = 10_000, condition: () -> Boolean): Boolean {
        val until = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return true
            pause()
        }
        return condition()
    }

    /** The text of every shown TextView under the activity's window, top to bottom as laid out. */
    fun visibleText(activity: Activity): List<String> {
        val out = mutableListOf<String>()
        fun walk(v: View) {
            if (!v.isShown) return
            if (v is TextView && !v.text.isNullOrBlank()) out += v.text.toString()
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(activity.window.decorView)
        return out
    }

    /** Every view of the type under the root, in layout order. */
    fun <T : View> findAll(root: View, type: Class<T>): List<T> {
        val out = mutableListOf<T>()
        fun walk(v: View) {
            if (type.isInstance(v)) out += type.cast(v)!!
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(root)
        return out
    }

    /**
     * Draws the activity's window into a PNG. It is drawn twice, a moment apart: drawables that fade in
     * (loaded images) start their fade at their first draw.
     */
    fun writePicture(activity: Activity, file: File) {
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1000))
        root.draw(Canvas(bitmap))
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
