package com.zenvovio.android.damobile

import android.view.View
import com.zenvovio.android.damobile.activity.IntroActivity
import com.zenvovio.android.damobile.testing.ApiStandInRule
import com.zenvovio.android.damobile.testing.Screens
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start command (see README), not a test: surefire's default pattern doesn't match this class, so
 * only `mvn -o -B test -Dtest=Start` runs it. It starts the API stand-in and points the SDK at it, then
 * starts the app as Android does: DAMobileApplication, then the activity that the manifest names for the
 * launcher intent, or for the deep link given with -Duri=<uri> (app scheme or web link). Activities that
 * the app starts on the way (the link launcher, the intro) are followed; -DcloseIntro=true closes the
 * intro; -Duser=<seeded user> signs that user in through the app's sign-in page first (from the launcher's intro, then the link opens). It writes the screen as a picture to target/screen.png and its visible text to target/screen.txt.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class Start {
    companion object {
        @get:ClassRule
        @JvmStatic
        val api = ApiStandInRule()
    }

    @Test
    fun start() {
        val uri = System.getProperty("uri")?.takeIf { it.isNotBlank() }
        val user = System.getProperty("user")?.takeIf { it.isNotBlank() }
        // the activities started so far, the screen on top last; a user signs in from the launcher's intro first
        val shown = mutableListOf(Screens.start(Screens.intentFor(if (user != null) null else uri)))
        Screens.settle(3000)
        fun follow() = repeat(5) {
            val next = Screens.nextStarted()?.takeIf { it.component != null } ?: return@repeat
            val started = Screens.start(next)
            Screens.settle(2000)
            if (started is IntroActivity && user != null) {
                // what the intro's sign-in button does (the SDK's sign-in, then the intro closes), with
                // the seeded user entered on the sign-in page
                val refused = ApiStandInRule.signIn(DAMobileApplication.serviceLocator.apiClient, user, "$user-pass")
                check(refused == null) { "the stand-in refused $user" }
                started.finish()
                Screens.settle(5000)
            } else if (started is IntroActivity && System.getProperty("closeIntro") == "true") {
                started.findViewById<View>(R.id.intro_explore).performClick()
                Screens.settle(2000)
            }
            if (!started.isFinishing) shown += started
        }
        follow()
        if (user != null && uri != null) {
            // then the link, signed in
            shown += Screens.start(Screens.intentFor(uri))
            Screens.settle(3000)
            follow()
        }
        val screen = shown.last { !it.isFinishing }
        Screens.writePicture(screen, File("target/screen.png"))
        val text = Screens.visibleText(screen)
        File("target/screen.txt").writeText(text.joinToString("\n", postfix = "\n"))
        println("screen: ${screen.javaClass.simpleName} ${screen.window.decorView.width}x${screen.window.decorView.height}, written to target/screen.png and target/screen.txt")
        println(text.joinToString("\n"))
        if (System.getProperty("requests") == "true") println(ApiStandInRule.standIn().requests.joinToString("\n"))
    }
}
