/*
 * Shows the legal settings screen, where three rows open terms, privacy and help pages through
 * NavigationUtilsKt.openWebPage and a fourth row moves to the notices screen. Each URL comes from
 * a string resource read at tap time. Views live in a binding set up in onCreateView and cleared
 * in onDestroyView, and back presses only navigate up while the fragment is resumed.
 */
package com.zenvovio.android.damobile.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import ui.imagepicker.BaseFragment
import app.ui.binding.LegalSettingsBinding
import com.zenvovio.android.damobile.R
import com.zenvovio.android.damobile.Res
import com.zenvovio.android.damobile.activity.HomeActivity
import com.zenvovio.android.damobile.kt_utils.NavigationUtilsKt
import com.zenvovio.android.damobile.util.findNavController
import com.zenvovio.android.damobile.util.findNavControllerForView
import com.zenvovio.android.damobile.util.tryNavigateUp
import com.zenvovio.android.damobile.util.navigateWithTransition

class SettingsLegalFragment : BaseFragment() {

    companion object
    private var binding: LegalSettingsBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The view the superclass returns is ignored; the binding root is what this fragment
        // shows.
        super.onCreateView(inflater, container, savedInstanceState)
        binding = LegalSettingsBinding.inflate(inflater, container, false)

        binding?.apply {
            toolbar.backButton.setOnClickListener { onBackPressed() }
            toolbar.title.text = Res.getString(R.string.settings_legal_stuff)
            toolbar.title.visibility = View.VISIBLE
            toolbar.threeDots.visibility = View.GONE

            terms.setOnClickListener {
                val termsUrl = getString(R.string.settings_terms_url)

                NavigationUtilsKt.openWebPage(activity, termsUrl)
            }
            privacy.setOnClickListener {
                val privacyUrl = getString(R.string.settings_privacy_url)

                NavigationUtilsKt.openWebPage(activity, privacyUrl)
            }
            help.setOnClickListener {
                val helpUrl = getString(R.string.settings_help_url)

                NavigationUtilsKt.openWebPage(activity, helpUrl)
            }
            notices.setOnClickListener {
                // Unlike the three rows above, this row stays inside the app and pushes the
                // notices screen with the shared transition helper.
                it.findNavControllerForView().navigateWithTransition(R.id.settingsNoticesFragment)
            }
        }

        return binding?.root
    }

    override fun onResume() {
        // Hides the bottom bar on every resume, including returns from the notices screen; nothing
        // happens when the host is not a HomeActivity.
        super.onResume()
        (activity as? HomeActivity)?.updateBottomBarVisibility(false)
    }

    override fun onBackPressed(): Boolean {
        // While the fragment is not resumed, the press is reported as not handled and no up
        // navigation takes place.
        if (!isResumed) return false
        activity.findNavController().tryNavigateUp()
        return true
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the views so they can be collected while the fragment stays on the back stack.
        binding = null
    }
}
