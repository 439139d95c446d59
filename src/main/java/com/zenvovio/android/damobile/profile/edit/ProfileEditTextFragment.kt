/*
 * Shows one profile text field for viewing or editing, chosen by the "type" argument: the tagline
 * can be edited and saved, while the bio is read-only. onCreateView reads the arguments, sets up
 * the toolbar and editor for that type, and remembers the raw tagline. The toolbar button writes
 * the edited text back into the profile object passed in the arguments and then navigates up.
 * onBackPressed compares the editor text with the remembered tagline and asks for confirmation
 * before leaving with unsaved tagline edits.
 */
package com.zenvovio.android.damobile.profile.edit

import android.os.Bundle
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import ui.imagepicker.BaseFragment
import org.jsoup.Jsoup
import com.zenvovio.android.damobile.R
import com.zenvovio.android.damobile.Res
import com.zenvovio.android.damobile.util.findNavController
import com.zenvovio.android.damobile.util.findNavControllerForView
import com.zenvovio.android.damobile.util.KeyboardUtils.hideKeyboard
import com.zenvovio.android.damobile.util.tryNavigateUp
import com.zenvovio.android.damobile.util.KeyboardUtils.showKeyboard
import com.zenvovio.android.ktsdk.models.user.DVNTUserProfile
import app.ui.binding.ProfileEditTextBinding
import app.feed.sheet.ConfirmDialogFragment

class ProfileEditTextFragment : BaseFragment() {
    private var binding: ProfileEditTextBinding? = null
    /**
     * Raw tagline from the profile argument, captured before markup is stripped; onBackPressed
     * compares the editor text against it.
     */
    private var originalTagLine: String? = null
    private var type: EditType? = null

    /**
     * label becomes both the toolbar title and the input hint; maxLength sets both the counter
     * limit and the hard input filter.
     */
    enum class EditType(val label: String, val maxLength: Int) {
        TAG(Res.getString(R.string.settings_tagline), 32),
        BIO(Res.getString(R.string.profile_bio), 1000)
        ;
    }

    /**
     * Always returns true, so every back press is consumed here; in the TAG case navigation
     * happens only from the dialog's positive button, and "No" just dismisses it.
     */
    override fun onBackPressed(): Boolean {
        if (type == EditType.TAG && binding?.edit?.text?.toString() != originalTagLine) {
            // Show drop dialog here
            activity?.let { activity ->
                val confirmDialog = ConfirmDialogFragment().apply {
                    setTitle(Res.getString(R.string.unsaved_changes_title))
                    setMessage(Res.getString(R.string.unsaved_changes_message))
                    setPositiveButton(Res.getString(R.string.yes), { hideKeyboard(activity); activity.findNavController().tryNavigateUp() })
                    setNegativeButton(Res.getString(R.string.no), {})
                }

                confirmDialog.show(activity.supportFragmentManager, "unsaved_changes_dialog")
            }
            return true
        }

        hideKeyboard(activity)
        activity.findNavController().tryNavigateUp()
        return true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = ProfileEditTextBinding.inflate(inflater, container, false)

        // Safe casts turn a missing or wrongly typed argument into null; then neither the TAG nor
        // the BIO branch runs and the limits fall back to 32.
        type = arguments?.get("type") as? EditType
        val profile = arguments?.get("user") as? DVNTUserProfile
        originalTagLine = profile?.tagLine


        binding?.toolbar?.title?.text = type?.label
        binding?.toolbar?.threeDots?.visibility = View.GONE
        binding?.toolbar?.button?.visibility = if (type == EditType.TAG) View.VISIBLE else View.GONE
        binding?.toolbar?.backButton?.setOnClickListener { onBackPressed() }

        binding?.nonEditableGroup?.visibility = if (type == EditType.BIO) View.VISIBLE else View.GONE
        if (type == EditType.BIO) {
            // A null key listener blocks typing but still shows the text, making the bio
            // read-only.
            binding?.edit?.setKeyListener(null)
        }
        // Jsoup text() drops tags and collapses whitespace, so "<b>Hi</b>  there" becomes "Hi
        // there"; a null tagline gives an empty field.
        binding?.edit?.setText(Jsoup.parse(originalTagLine ?: "").text())
        binding?.inputLayout?.counterMaxLength = type?.maxLength ?: 32
        binding?.edit?.filters = arrayOf(InputFilter.LengthFilter(type?.maxLength ?: 32))
        binding?.inputLayout?.hint = type?.label
        binding?.toolbar?.button?.setOnClickListener {
            // Saving changes the profile object from the arguments in place; nothing else is
            // stored in this method.
            if (type == EditType.TAG && profile != null) {
                profile.tagLine = binding?.edit?.text?.toString()
            }

            hideKeyboard(activity)
           binding?.root?.findNavControllerForView().tryNavigateUp()
        }

        if (type == EditType.TAG) {
            // The 100 ms delay runs after the view has been returned and attached, so focus and
            // keyboard can take effect; the cursor then moves to the end of the text.
            binding?.edit?.postDelayed({
                showKeyboard(binding?.edit, activity)
                binding?.edit?.setSelection(binding?.edit?.text?.length ?: 0)
            }, 100)
        }

        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view hierarchy is not kept alive.
        binding = null
    }

    companion object
}
