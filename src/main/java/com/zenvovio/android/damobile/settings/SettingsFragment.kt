/*
 * Builds the main settings screen: the toolbar, rows that push the account, push, legal and admin
 * screens, an image upload quality picker, a switch named matureSwitch, a feedback link and a
 * logout confirmation. Listeners and LiveData observers are all wired in onCreateView against the
 * view-scoped binding, which onDestroyView drops. The quality label and the switch are driven by
 * the view model's selectedSetting and pushEnabled values. User choices flow back through
 * selectSetting and setNotificationsEnabled. Back presses run commitSettings, which may clear
 * FeedCache before navigating up.
 */
package com.zenvovio.android.damobile.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.viewModels
import ui.imagepicker.BaseFragment
import app.ui.binding.SettingsFragmentBinding
import androidx.core.os.bundleOf
import com.zenvovio.android.damobile.R
import com.zenvovio.android.damobile.Res
import com.zenvovio.android.damobile.activity.HomeActivity
import com.zenvovio.android.damobile.data.GlobalStateData
import com.zenvovio.android.damobile.feed.FeedCache
import com.zenvovio.android.damobile.kt_utils.DialogUtils
import com.zenvovio.android.damobile.kt_utils.ViewModelFactory
import com.zenvovio.android.damobile.kt_utils.NavigationUtilsKt
import com.zenvovio.android.damobile.kt_utils.isActivityGone
import com.zenvovio.android.damobile.util.ImageUploadQuality
import com.zenvovio.android.damobile.util.findNavController
import com.zenvovio.android.damobile.util.findNavControllerForView
import com.zenvovio.android.damobile.util.tryNavigateUp
import com.zenvovio.android.damobile.util.navigateWithTransition
import app.feed.sheet.ConfirmDialogFragment

class SettingsFragment : BaseFragment() {

    companion object
    /**
     * Holds the inflated views only between onCreateView and onDestroyView, so views must not be
     * reached through it outside that window.
     */
    private var binding: SettingsFragmentBinding? = null

    /**
     * Created lazily on first access, scoped to this fragment, and built by ViewModelFactory from
     * this fragment and its arguments.
     */
    private val viewModel: SettingsViewModel by viewModels { ViewModelFactory(this, arguments) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToParent is false because the fragment framework adds the returned root to the
        // container itself.
        binding = SettingsFragmentBinding.inflate(inflater, container, false)

        binding?.apply {
            toolbar.backButton.setOnClickListener { onBackPressed() }
            toolbar.title.text = Res.getString(R.string.settings_title)
            toolbar.title.visibility = View.VISIBLE
            toolbar.threeDots.visibility = View.GONE

            accountSettings.setOnClickListener {
                val whoAmIResponse = viewModel.whoAmIResponse
                val userProfile = viewModel.userProfile
                // Taps made before both values are loaded are ignored, since the account screen
                // receives them as navigation arguments.
                if (whoAmIResponse == null || userProfile == null) {
                    return@setOnClickListener
                }
                it.findNavControllerForView().navigateWithTransition(
                        R.id.settingsAccountFragment,
                        bundleOf(
                                "who_am_i_settings" to whoAmIResponse,
                                "user_profile" to userProfile
                        )
                )
            }
            pushSettings.setOnClickListener {
                // Same guard as the account row: with no push settings loaded yet, the tap does
                // nothing.
                val pushSettings = viewModel.pushSettings ?: return@setOnClickListener
                it.findNavControllerForView().navigateWithTransition(
                        R.id.settingsPushFragment,
                        bundleOf(
                            "push_settings" to pushSettings
                        )
                )
            }

            qualitySection.setOnClickListener {
                val labels = ImageUploadQuality.getLabels()
                // The current choice is parsed back from the shown label, and an unrecognised or
                // not yet set label falls back to HIGH so the dialog still has a row to preselect.
                val currentQuality = ImageUploadQuality.fromLabel(quality.text.toString())
                    ?: ImageUploadQuality.HIGH

                // Rows are addressed by index, with currentQuality.ordinal preselected and the
                // tapped index handed to selectSetting; nothing is shown while the fragment has no
                // activity.
                activity?.let { ctx ->
                    AlertDialog.Builder(ctx, R.style.AlertDialogChoice)
                        .setTitle(R.string.image_upload_quality_dialog_title)
                        .setSingleChoiceItems(labels.toTypedArray(), currentQuality.ordinal) { dialog, which ->
                            viewModel.selectSetting(which)
                            // Picking a row already stores the choice, so the OK button below only
                            // closes the dialog.
                            dialog.dismiss()
                        }
                        .setNegativeButton(R.string.ok) { dialog, _ ->
                            dialog.dismiss()
                        }
                        .show()
                }
            }

            // Tied to the view lifecycle, so updates stop after onDestroyView; each new label is
            // what the picker parses on its next opening.
            viewModel.selectedSetting.observe(viewLifecycleOwner) { setting ->
                quality.text = setting.getLabel()
            }

            matureSwitch.setOnCheckedChangeListener { _, isChecked ->
                if (GlobalStateData.isMinor() && isChecked) {
                    // Unticking here fires this listener again with isChecked false, which takes
                    // the else branch and calls setNotificationsEnabled(false).
                    matureSwitch.isChecked = false
                    DialogUtils.showMinorDialog(requireActivity())
                } else {
                    viewModel.setNotificationsEnabled(isChecked)
                }
            }

            viewModel.pushEnabled.observe(viewLifecycleOwner) {
                // Setting the switch here also fires the change listener above, so the same value
                // goes back to setNotificationsEnabled, or for a minor a true value is reset to
                // false and the minor dialog is shown.
                matureSwitch.isChecked = it
            }

            legalSettings.setOnClickListener {
                it.findNavControllerForView().navigateWithTransition(
                        R.id.settingsLegalFragment
                )
            }
            feedbackSettings.setOnClickListener {
                val url = getString(R.string.settings_app_feedback_url)
                NavigationUtilsKt.openWebPage(activity, url)
            }
            adminSettings.setOnClickListener {
                it.findNavControllerForView().navigateWithTransition(R.id.settingsAdminFragment)
            }
            settingsVersion.text = "v3.3.4 (419)"
            // The admin row is always inflated but only visible when GlobalStateData.isAdmin()
            // returns true.
            adminSettings.visibility = if (GlobalStateData.isAdmin()) View.VISIBLE else View.GONE

            logout.setOnClickListener { showLogoutDialog() }
        }

        return binding?.root
    }

    override fun onBackPressed(): Boolean {
        // Always reports the press as handled; the actual up navigation happens inside
        // commitSettings.
        commitSettings()
        return true
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the reference lets the old views be collected while the fragment object itself
        // lives on, for example on the back stack.
        binding = null
    }

    override fun onResume() {
        // Runs on every resume, so the bottom bar is hidden again after returning from a child
        // screen; nothing happens when the host is not a HomeActivity.
        super.onResume()
        (activity as? HomeActivity)?.updateBottomBarVisibility(false)
    }

    // Clears the cached feed when the setting changed, then leaves the screen.
    private fun commitSettings() {
        if (viewModel.pushEnabled.value != viewModel.isSettingsEnabled()) {
            FeedCache.clear()
        }
        // Because the cache check runs first, the cache is already cleared when the screen above
        // is shown.
        activity.findNavController().tryNavigateUp()
    }

    private fun showLogoutDialog() {
        // Leaves before building the dialog when isActivityGone reports the activity as gone, so
        // no dialog is shown on an activity in that state.
        if (isActivityGone(activity)) return
        activity?.let {
            val dialog = ConfirmDialogFragment()
                .setTitle(getString(R.string.settings_logout))
                .setMessage(getString(R.string.settings_logout_message))
                .setPositiveButton(getString(R.string.settings_logout)) {
                    viewModel.logout()
                }
                .setNegativeButton(getString(R.string.cancel), null)
            // Shown with the tag logout_dialog; logout() runs only from the positive button, while
            // the cancel button has a null action.
            dialog.show(it.supportFragmentManager, "logout_dialog")
        }
    }
}
