/*
 * Extension helpers around the Navigation component. They give null-safe lookups of the nav
 * controller, access to the nav host's top child fragment, and navigation with one of two preset
 * slide animations. Navigation can optionally clear the back stack to the graph root first.
 */
package com.zenvovio.android.damobile.util

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.navigation.NavController
import androidx.navigation.navOptions
import androidx.navigation.Navigation
import com.zenvovio.android.damobile.R

// Transition animations
private val slideNavOptions = navOptions {
    // Forward moves slide in from one side, and back moves reverse the direction.
    anim {
        enter = R.anim.slide_in_left
        exit = R.anim.slide_out_left
        popEnter = R.anim.slide_in_right
        popExit = R.anim.slide_out_right
    }
}

/**
 * Bottom slides use the same animations on pop as on forward navigation.
 */
private val bottomSlideNavOptions = navOptions {
    anim {
        enter = R.anim.bottom_slide_in
        exit = R.anim.bottom_slide_out
        popEnter = R.anim.bottom_slide_in
        popExit = R.anim.bottom_slide_out
    }
}

/**
 * Returns false when there is no controller.
 */
fun NavController?.tryNavigateUp(): Boolean {
    return this?.navigateUp() ?: false
}

/**
 * Gives the last fragment of the primary navigation fragment's child manager, or null when there
 * is no primary fragment or it has no children.
 */
fun FragmentManager.getLastChildFragment(): Fragment? {
    return this.primaryNavigationFragment?.childFragmentManager?.fragments?.lastOrNull()
}

/**
 * Looks up the controller of the nav host fragment; null if the lookup fails.
 */
fun Activity?.findNavController(): NavController? {
    // Any lookup failure, such as no nav host with that id in the layout, yields null instead of
    // throwing.
    return try {
        this?.let { act ->
            Navigation.findNavController(act, R.id.nav_host_fragment)
        }
    }
    catch(e: Exception) {
        null
    }
}

/**
 * Like [findNavController], but looks the controller up from a view.
 */
fun View?.findNavControllerForView(): NavController? {
    // Only a null view is handled; lookup failures are not caught here.
    return this?.let {
        Navigation.findNavController(this)
    }
}

fun NavController?.navigateWithTransition(@IdRes resId: Int, args: Bundle? = null, animType: SlideDirection? = SlideDirection.FROM_RIGHT, popupToRoot: Boolean = false) {
    // A null animType picks no animations.
    val options = when(animType) {
        SlideDirection.FROM_RIGHT -> slideNavOptions
        SlideDirection.FROM_BOTTOM -> bottomSlideNavOptions
        else -> null
    }

    if(popupToRoot) {
        // Pops to the graph root while keeping it (inclusive is false), so the new destination
        // sits directly above the root.
        this?.popBackStack(R.id.mobile_navigation_xml, false)
    }

    this?.navigate(resId, args, options)
}
