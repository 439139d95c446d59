/*
 * Lets the user compose a status with an optional image, keeping the text and image path in
 * SubmitStatusViewModel and mirroring its LiveData into the view. User edits flow one way, from
 * the text watcher and image picker into setText and setImagePath. The view model's LiveData flows
 * back into the button state, character progress, image preview, journal styling and convert
 * banner. Submit first checks the image size, then calls submitStatus and leaves. Back asks before
 * discarding whenever canSubmit is true. The binding exists only between onCreateView and
 * onDestroyView, so every callback reads it null-safely.
 */
package com.zenvovio.android.damobile.submit.status

import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.view.WindowManager
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.net.toUri
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import app.feed.sheet.ConfirmDialogFragment
import app.submit.status.SubmitStatusViewModel
import app.ui.binding.FragmentSubmitStatusBinding
import com.zenvovio.android.damobile.R
import com.zenvovio.android.damobile.Res
import com.zenvovio.android.damobile.activity.HomeActivity
import com.zenvovio.android.damobile.kt_utils.NavigationUtilsKt
import com.zenvovio.android.damobile.kt_utils.ViewModelFactory
import com.zenvovio.android.damobile.kt_utils.setTextAppearanceCompat
import com.zenvovio.android.damobile.util.ImageUploadQuality
import com.zenvovio.android.damobile.util.PhotoUtils
import com.zenvovio.android.damobile.util.findNavController
import com.zenvovio.android.damobile.util.findNavControllerForView
import com.zenvovio.android.damobile.util.KeyboardUtils.hideKeyboardForView
import com.zenvovio.android.damobile.util.tryNavigateUp
import com.zenvovio.android.damobile.util.navigateWithTransition
import com.zenvovio.android.damobile.util.KeyboardUtils.showKeyboard
import submit2.applyEnabledState
import ui.imagepicker.BaseFragment
import java.io.File

class SubmitStatusFragment : BaseFragment() {

    /**
     * Built lazily by ViewModelFactory from this fragment and its arguments, so state such as
     * isStandalone and the initial text come from how the fragment was opened.
     */
    private val viewModel: SubmitStatusViewModel by viewModels {
        ViewModelFactory(this, arguments)
    }
    
    /**
     * Cleared in onDestroyView; handlers go through binding?. so an event arriving after the view
     * is gone does nothing.
     */
    private var binding: FragmentSubmitStatusBinding? = null

    private fun onBackClicked(view: View) {
        onBackPressed()
    }

    private fun onSubmitClicked(view: View) {
        // Validate image size
        val imageSize = PhotoUtils.isTooLarge(viewModel.imagePath.value)
        // A too-large image only shows an OK dialog: nothing is submitted and the screen stays
        // open for the user to change the image.
        if (imageSize) {
            val d = ConfirmDialogFragment().setTitle(Res.getString(R.string.error)).setMessage(Res.getString(R.string.error_submit_image_too_large))
                .setPositiveButton(Res.getString(R.string.ok), null)
            d.show(requireActivity().supportFragmentManager, "file_too_large_dialog")
        } else {
            viewModel.submitStatus()
            // Passes openHome = true, so after submitting a non-standalone screen opens home
            // instead of navigating up.
            handleBack(true)
        }
    }

    /**
     * Hides the keyboard first, then either finishes a standalone activity or navigates; back and
     * discard use the default false, which navigates up.
     */
    private fun handleBack(openHome: Boolean = false) {
        binding?.statusText.hideKeyboardForView()
        if (viewModel.isStandalone) {
            activity?.finish()
        } else {
            if (openHome) NavigationUtilsKt.openHome(context)
            else activity.findNavController().tryNavigateUp()
        }
    }

    private fun onLongTextWarningChanged(show: Boolean) {
        // Needs both the warning and isReady; after the user closes the banner, isReady stays
        // false, so later warnings keep it hidden.
        binding?.convertToJournalSection?.visibility =
            if (show && viewModel.isReady) VISIBLE else GONE
    }

    private fun onConvertClicked(view: View) {
        // Posting to the root view's queue runs the navigation after the current click has been
        // handled.
        binding?.root?.post {
            navigateToJournal()
        }
    }

    private fun navigateToJournal() {
        val navController = binding?.root?.findNavControllerForView()
        // Carries the current text and image path to the journal screen as "text" and
        // "image_file".
        navController.navigateWithTransition(
            R.id.submitJournalFragment, bundleOf(
                "text" to viewModel.text.value,
                "image_file" to viewModel.imagePath.value
            )
        )
    }

    private fun onHideConvertSection(binding: FragmentSubmitStatusBinding, view: View) {
        binding.convertToJournalSection.visibility = GONE
        viewModel.isReady = false
    }

    private fun onClearImageClicked(view: View) {
        viewModel.setImagePath(null)
    }

    private fun onAddImageClicked(view: View) {
        chooseImage()
    }

    private fun updateSubmitButton(binding: FragmentSubmitStatusBinding, enable: Boolean) {
        binding.submitHeader.submitButton.applyEnabledState(enable)
    }

    private fun onImageChanged(binding: FragmentSubmitStatusBinding, imagePath: String?) {
        // Only a non-empty path is resized at MEDIUM quality and loaded; section visibility below
        // tests null alone.
        if (!imagePath.isNullOrEmpty()) {
            val resizedImageFile = PhotoUtils.resizeImagePath(imagePath, ImageUploadQuality.MEDIUM)
            binding.image.setImageURI(Uri.parse(resizedImageFile.absolutePath))
        }
        binding.imageSection.visibility = if (imagePath == null) GONE else VISIBLE

        // Pushes the editor's current text back into the view model each time the image path
        // changes.
        viewModel.setText(binding.statusText.text.toString())
    }

    private fun updateCharacterProgress(binding: FragmentSubmitStatusBinding, text: String) {
        // Progress counts characters against the max of 110 set in onCreateView. For example, 55
        // characters fill half the bar, and anything past 110 shows a full bar.
        binding.lettersProgress.progress = text.length
    }

    private fun onJournalModeChanged(isJournalMode: Boolean) {
        // Journal mode hides the character counter because the text is no longer held to the short
        // limit.
        binding?.lettersProgress?.visibility = if (isJournalMode) GONE else VISIBLE

        binding?.statusText?.let { statusText ->
            if (isJournalMode) {
                statusText.setTextAppearanceCompat(
                    requireContext(),
                    R.style.SubmitStatusSmallText
                )
                statusText.gravity = Gravity.TOP
                // -1 is ConstraintLayout's UNSET, which drops the bottom constraint so the field
                // sits at the top. Reassigning layoutParams makes the view lay itself out again.
                statusText.layoutParams = (statusText.layoutParams as ConstraintLayout.LayoutParams).apply {
                    bottomToBottom = -1
                }

            } else {
                statusText.setTextAppearanceCompat(
                    requireContext(),
                    R.style.SubmitStatusBigText
                )
                statusText.gravity = Gravity.CENTER
                statusText.layoutParams = (statusText.layoutParams as ConstraintLayout.LayoutParams).apply {
                    // 0 is PARENT_ID, which ties the field's bottom to the parent again for the
                    // centered big-text layout.
                    bottomToBottom = 0
                }
            }
        }
    }

    override fun onFileSelected(file: File?) {
        // Stores the picked file as a URI string, which the imagePath observer then previews.
        viewModel.setImagePath(file?.toUri().toString())
    }

    override fun onBackPressed(): Boolean {
        // Returning false lets the caller handle back normally while this fragment is not resumed.
        if (!isResumed) return false
        // When submittable content exists, a dialog asks before discarding. Only the positive
        // button leaves, and cancel keeps the draft.
        if (viewModel.canSubmit.value == true) {
            activity?.let { activity ->
                val d = ConfirmDialogFragment()
                d.setTitle(Res.getString(R.string.discard_status_title))
                d.setMessage(Res.getString(R.string.discard_dialog_message))
                d.setPositiveButton(Res.getString(R.string.discard_dialog_positive)) {
                    handleBack()
                }
                d.setNegativeButton(Res.getString(R.string.cancel)) {}
                d.show(activity.supportFragmentManager, "discard_submit_dialog")
            }
        } else {
            handleBack()
        }
        return true
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToParent is false because the fragment framework attaches the returned root
        // itself.
        binding = FragmentSubmitStatusBinding.inflate(inflater, container, false)

        //Header
        binding?.submitHeader?.closeButton?.setOnClickListener { onBackClicked(it) }
        binding?.submitHeader?.submitButton?.setOnClickListener { onSubmitClicked(it) }
        binding?.submitHeader?.title?.text = Res.getString(R.string.submit_actionbar_status_update)
        binding?.submitHeader?.title?.visibility = VISIBLE
        binding?.submitHeader?.submitButton?.visibility = VISIBLE

        // Observers are bound to viewLifecycleOwner, so they stop at onDestroyView together with
        // the binding.
        viewModel.canSubmit.observe(viewLifecycleOwner) {
            binding?.let { binding -> updateSubmitButton(binding, it) }
        }

        binding?.richEditorBar?.addImageButton
            ?.setOnClickListener {
                chooseImage()
            }

        binding?.image?.clipToOutline = true
        viewModel.imagePath.observe(viewLifecycleOwner) {
            binding?.let { binding -> onImageChanged(binding,it) }
        }
        binding?.lettersProgress?.max = 110
        viewModel.text.observe(viewLifecycleOwner) {
            binding?.let { binding -> updateCharacterProgress(binding, it) }
        }
        // The saved text is restored before the watcher is added, so restoring it does not trigger
        // setText. The cursor is placed at the end.
        binding?.statusText?.setText(viewModel.text.value)
        binding?.statusText?.let {
            it.setSelection(it.length())
            it.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    charSequence: CharSequence?,
                    i: Int,
                    i1: Int,
                    i2: Int
                ) {
                }

                override fun onTextChanged(
                    charSequence: CharSequence?,
                    i: Int,
                    i1: Int,
                    i2: Int
                ) {
                }

                override fun afterTextChanged(editable: Editable?) {
                    // Every edit sends the full text, which the text observer turns into the
                    // progress value.
                    viewModel.setText(editable.toString())
                }
            })
        }

        // limitWarning switches the editor between short status styling and journal styling.
        viewModel.limitWarning
            .observe(viewLifecycleOwner) { shouldShow ->
                onJournalModeChanged(shouldShow)
            }

        viewModel.longTextWarning
            .observe(viewLifecycleOwner) { shouldShow ->
                onLongTextWarningChanged(shouldShow)
            }


        binding?.convertToJournalSection?.setOnClickListener { onConvertClicked(it) }
        // binding!! is read only on click, while the view and therefore the binding exist.
        binding?.closeConvertSection?.setOnClickListener { onHideConvertSection(binding!!, it) }
        binding?.deleteImageButton?.setOnClickListener { onClearImageClicked(it) }
        binding?.replaceImageButton?.setOnClickListener { onAddImageClicked(it) }

        // Resizes the window when the keyboard opens so the editor and header stay visible.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * Hides the home bottom bar whenever the fragment resumes; other host activities are skipped
     * through the safe cast.
     */
    override fun onResume() {
        super.onResume()
        (activity as? HomeActivity)?.updateBottomBarVisibility(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Opens the keyboard on the status field once the view exists.
        showKeyboard(binding?.statusText)
    }
}
