/*
 * Shows a bottom-anchored dialog with a user profile's badges in a grid, and lets the viewer give
 * that user a llama. newInstance stores the profile as a serializable argument. onCreateView reads
 * it back and dismisses if the profile or its user is missing, then sizes the grid's column count
 * from the screen width. The send button calls giveLlama through ProfileRepository in the
 * fragment's lifecycle scope. The dialog is dismissed either way, and GiftLlamaDialogFragment
 * opens only on success.
 */
package com.zenvovio.android.damobile.profile

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import app.ui.binding.BadgesDialogBinding
import com.zenvovio.android.damobile.DAMobileApplication
import com.zenvovio.android.damobile.R
import com.zenvovio.android.damobile.Res
import com.zenvovio.android.damobile.data.ProfileRepository
import com.zenvovio.android.damobile.kt_utils.SpacingItemDecoration
import com.zenvovio.android.ktsdk.models.user.DVNTUser
import com.zenvovio.android.ktsdk.models.user.DVNTUserProfile
import kotlinx.coroutines.launch

class BadgesDialogFragment : DialogFragment() {

    /**
     * Built for each fragment instance from the application's service locator api client, and used
     * only by onSendClick.
     */
    private val profileRepository = ProfileRepository(
        DAMobileApplication.serviceLocator.apiClient
    )

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // DismissableDialog closes on back press, and BOTTOM gravity on the window attributes
        // anchors the dialog at the screen's bottom edge.
        val dialog = DismissableDialog(requireContext(), theme)
        val window = dialog.window
        val attributes = window?.attributes
        attributes?.gravity = Gravity.BOTTOM
        window?.setAttributes(attributes)
        isCancelable = true
        window?.requestFeature(Window.FEATURE_NO_TITLE)
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val binding = BadgesDialogBinding.inflate(inflater, container, false)
        val profile = arguments?.getSerializable("user_profile") as? DVNTUserProfile
        val user = profile?.user
        // Without a profile and its user there is nothing to show or send to, so the dialog closes
        // and no view is returned.
        if (profile == null || user == null) {
            dismissAllowingStateLoss()
            return null
        }

        binding.count.text = Res.getString(R.string.badges_count, profile.badges?.size ?: "Not ")

        // The root's start and end padding is taken off the screen width before counting columns,
        // so the cells fit inside the padded area.
        val columns = calculateColumns(binding.root.paddingStart + binding.root.paddingEnd)
        binding.grid.layoutManager = GridLayoutManager(context, columns)
        binding.grid.adapter = BadgeAdapter(profile.badges ?: emptyList())
        binding.grid.addItemDecoration(SpacingItemDecoration(50))
        binding.addLlama.setOnClickListener { onSendClick(user) }
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            setLayout(
                /* width = */ WindowManager.LayoutParams.MATCH_PARENT,
                /* height = */ WindowManager.LayoutParams.WRAP_CONTENT
            )
            // Removes the window's background drawable, so only the inflated layout draws behind
            // the content.
            setBackgroundDrawable(null)
        }
    }

    class DismissableDialog(context: Context, theme: Int) : Dialog(context, theme) {
        override fun onBackPressed() {
            dismiss()
        }
    }

    private fun onSendClick(user: DVNTUser) {
        lifecycleScope.launch {
            val success = profileRepository.giveLlama(user.userName)
            if (success) {
                dismissAllowingStateLoss()
                GiftLlamaDialogFragment.newInstance(user.userName)
                    .show(requireActivity().supportFragmentManager, "llama success")
            } else {
                dismissAllowingStateLoss()
            }
        }
    }

    /**
     * Converts the free width from pixels to dp and allows one column per 68 dp. For example, 1080
     * px wide with 64 px padding at density 2.75 gives 1016 / 2.75 ≈ 369.5 dp, and 369.5 / 68
     * truncates to 5 columns.
     */
    private fun calculateColumns(paddingWidth: Int): Int {
        val metrics = requireContext().resources.displayMetrics
        val adjustedWidth = (metrics.widthPixels - paddingWidth) / metrics.density
        return (adjustedWidth / 68).toInt()
    }

    companion object {
        fun newInstance(profile: DVNTUserProfile) = BadgesDialogFragment().apply {
            arguments = bundleOf(
                "user_profile" to profile
            )
        }
    }
}
