/*
 * Shows confirmation dialogs from any Context. Each public method returns early when
 * isActivityGone reports true or the context is not an AppCompatActivity. Otherwise it builds a
 * dialog fragment from string resources and shows it on that activity's supportFragmentManager
 * under a fixed tag. A positive button either has no callback or calls one of the two private
 * handlers, which receive the clicked View.
 */
package com.zenvovio.android.damobile.kt_utils

import android.content.Context
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.feed.sheet.ConfirmDialogFragment
import com.zenvovio.android.damobile.DAMobileApplication
import com.zenvovio.android.damobile.R
import com.zenvovio.android.damobile.Res
import com.zenvovio.android.damobile.util.findNavControllerForView
import com.zenvovio.android.damobile.util.navigateWithTransition
import confirmaccount.ConfirmAccountDialogFragment

object DialogUtils {


    /**
     * Positive-button handler: it gets the navigation controller for the clicked view through
     * findNavControllerForView and moves to the settings destination with a transition.
     */
    private fun openSettings(it: View) {
        it.findNavControllerForView().navigateWithTransition(
            resId = R.id.settingsFragment
        )
    }

    /**
     * Ignores the clicked view and calls graduate on the API client from the service locator.
     */
    private fun loginFromDialog(it: View) {
        val apiClient = DAMobileApplication.serviceLocator.apiClient
        apiClient.graduate()
    }


    /**
     * Unlike the other methods, this one shows a dedicated ConfirmAccountDialogFragment and
     * configures no title or buttons here.
     */
    fun showConfirmAccountDialog(context: Context) {
        if (isActivityGone(context)) return
        // A context that is not an activity, such as the application context, makes the call show
        // nothing.
        val activity = context as? AppCompatActivity ?: return

        val dialog = ConfirmAccountDialogFragment()
        dialog.show(
            activity.supportFragmentManager,
            "confirm_account"
        )
    }

    fun showMatureBlockedDialog(
        context: Context,
    ) {
        if (isActivityGone(context)) return
        val activity = context as? AppCompatActivity ?: return

        // All text and buttons are set before show. The positive button routes to settings and the
        // negative button has no callback.
        val dialog = ConfirmDialogFragment().apply {
            this.setTitle(Res.getString(R.string.mature_blocked_title))
            this.setMessage(Res.getString(R.string.mature_setting_off_msg))
            this.setPositiveButton(Res.getString(R.string.go_to_settings), ::openSettings)
            this.setNegativeButton(Res.getString(R.string.ok), null)
        }

        dialog.show(
            activity.supportFragmentManager,
            "mature_login_dialog"
        )
    }

    fun showMatureLoginDialog(
        context: Context,
    ) {
        if (isActivityGone(context)) return
        val activity = context as? AppCompatActivity ?: return

        // Same layout as the blocked dialog, but with the not-logged-in message and a login button
        // wired to loginFromDialog.
        val dialog = ConfirmDialogFragment().apply {
            this.setTitle(Res.getString(R.string.mature_blocked_title))
            this.setMessage(Res.getString(R.string.mature_not_logged_in_msg))
            this.setPositiveButton(Res.getString(R.string.login_dialog_login), ::loginFromDialog)
            this.setNegativeButton(Res.getString(R.string.ok), null)
        }

        dialog.show(
            activity.supportFragmentManager,
            "mature_login_dialog"
        )
    }


    /**
     * Single-button dialog whose OK button has no callback.
     */
    fun showNoInternetDialog(context: Context) {
        if (isActivityGone(context)) return
        val activity = context as? AppCompatActivity ?: return

        val dialog = ConfirmDialogFragment().apply {
            this.setTitle(Res.getString(R.string.error_network_title))
            this.setMessage(Res.getString(R.string.error_default_network))
            this.setPositiveButton(Res.getString(R.string.ok), null)
        }

        dialog.show(
            activity.supportFragmentManager,
            "no_internet"
        )
    }

    /**
     * Uses the same title as the mature dialogs with the blocked message, and offers only OK.
     */
    fun showMinorDialog(context: Context) {
        if (isActivityGone(context)) return
        val activity = context as? AppCompatActivity ?: return

        val dialog = ConfirmDialogFragment().apply {
            this.setTitle(Res.getString(R.string.mature_blocked_title))
            this.setMessage(Res.getString(R.string.mature_blocked_msg))
            this.setPositiveButton(Res.getString(R.string.ok), null)
        }

        dialog.show(
            activity.supportFragmentManager,
            "user_is_minor_dialog"
        )
    }


}
