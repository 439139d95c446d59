/*
 * Pops the back stack to just below the profile screen when invoked as a () -> Unit callback, with
 * the pop posted to the main thread.
 */
package com.zenvovio.android.damobile.profile

import android.os.Handler
import android.os.Looper
import com.zenvovio.android.damobile.R
import com.zenvovio.android.damobile.util.findNavController

internal class ProfileNavigator(
    private val fragment: ProfileAboutFragment
) : Function0<Unit> {
    override fun invoke() {
        postNavigation()
    }

    private fun postNavigation() {
        // Posting moves the pop onto the main thread, after the current message, whatever thread
        // calls invoke.
        Handler(Looper.getMainLooper()).post {
            navigateToProfile(fragment)
        }
    }

    // Pops the back stack up to and including the profile screen
    private fun navigateToProfile(fragment: ProfileAboutFragment) {
        val navController = fragment.activity.findNavController()
        if (navController == null) return
        navController.popBackStack(R.id.profileFragment, true)
    }
}
