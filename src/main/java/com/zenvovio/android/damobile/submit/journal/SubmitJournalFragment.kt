/*
 * Provides the screen for writing a new journal or editing an existing one, with a title, a
 * description, a cover image and an embedded image. State lives in SubmitJournalViewModel:
 * LiveData observers copy it into the views, and text watchers and button handlers push user edits
 * back. Image buttons set viewModel.isBackground before opening the picker, and onFileSelected
 * then hands the chosen file to the view model. Submitting first rejects images that are too
 * large, then calls submit and leaves the screen. Pressing back asks for confirmation only while
 * canSubmit is true.
 */
package com.zenvovio.android.damobile.submit.journal

import android.graphics.PointF
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import app.feed.adapter.PagedFeedAdapter
import app.feed.sheet.ConfirmDialogFragment
import app.ui.binding.SubmitJournalBinding
import com.zenvovio.android.damobile.DAMobileApplication
import com.zenvovio.android.damobile.R
import com.zenvovio.android.damobile.Res
import com.zenvovio.android.damobile.activity.HomeActivity
import com.zenvovio.android.damobile.feed.DefaultFeedLayoutManager
import com.zenvovio.android.damobile.kt_utils.NavigationUtilsKt
import com.zenvovio.android.damobile.kt_utils.ViewModelFactory
import com.zenvovio.android.damobile.kt_utils.isRelativeUrl
import com.zenvovio.android.damobile.util.ImageUploadQuality
import com.zenvovio.android.damobile.util.KeyboardUtils
import com.zenvovio.android.damobile.util.KeyboardUtils.hideKeyboardForView
import com.zenvovio.android.damobile.util.findNavController
import com.zenvovio.android.damobile.util.tryNavigateUp
import com.zenvovio.android.damobile.util.PhotoUtils
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder
import submit2.applyEnabledState
import ui.imagepicker.BaseFragment
import java.io.File

class SubmitJournalFragment : BaseFragment() {

    companion object

    /**
     * Nullable because the views exist only between onCreateView and onDestroyView, where it is
     * set back to null; every use goes through ?. so late callbacks do nothing.
     */
    private var binding: SubmitJournalBinding? = null

    /**
     * The factory gets the fragment and its arguments, so the view model is created from the
     * navigation arguments.
     */
    private val viewModel: SubmitJournalViewModel by viewModels {
        ViewModelFactory(this, arguments)
    }

    private fun promptOrFinish(submitEvent: Boolean = false) {
        // make sure keyboard isn't open
        binding?.titleText.hideKeyboardForView()

        // a finished submit opens the submit page unless the description is fixed, anything else goes back
        if (submitEvent && !viewModel.isExisting) {
            // New journals go home after submitting; existing journals and every non-submit exit
            // pop back to the previous destination.
            NavigationUtilsKt.openHome(context)
        } else {
            activity.findNavController().tryNavigateUp()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        binding = SubmitJournalBinding.inflate(inflater, container, false)

        binding?.submitHeader?.closeButton?.setOnClickListener {
            onBackPressed()
        }

        binding?.submitHeader?.submitButton?.setOnClickListener {
            // Checks both the cover and the embedded image. If either is too large, only the error
            // dialog is shown and nothing is submitted.
            if (PhotoUtils.isTooLarge(viewModel.background.value) || PhotoUtils.isTooLarge(viewModel.imageFile.value)) {
                val fragment = ConfirmDialogFragment()
                        .setTitle(Res.getString(R.string.error))
                        .setMessage(Res.getString(R.string.error_submit_image_too_large))
                        .setPositiveButton(Res.getString(R.string.ok), null)
                fragment.show(requireActivity().supportFragmentManager, "file_too_large_dialog")
            } else {
                viewModel.submit()
                // Navigation happens right after submit() returns. The result of the submission is
                // not waited for here.
                promptOrFinish(true)
            }
        }

        binding?.apply {
            submitHeader.title.text = Res.getString(R.string.submit_actionbar_journal)

            submitHeader.title.isVisible = true
            submitHeader.submitButton.isVisible = true
            // The submit button's enabled look follows canSubmit. The same value decides in
            // onBackPressed whether to ask before discarding.
            viewModel.canSubmit.observe(viewLifecycleOwner, { isSubmittable ->
                submitHeader.submitButton.applyEnabledState(isSubmittable)
            })

            viewModel.background.observe(viewLifecycleOwner, { coverImagePath ->
                if (coverImagePath == null) {
                    coverImage.controller = null
                    deleteImageButton.isVisible = false
                } else {
                    // The placeholder colour shows until the image loads. FOCUS_CROP with focus
                    // point (0.5, 0) keeps the horizontal centre and the top edge when the image
                    // is cropped.
                    val hierarchyBuilder = GenericDraweeHierarchyBuilder(DAMobileApplication.appContext.resources)
                    hierarchyBuilder.setPlaceholderImage(ColorDrawable(ContextCompat.getColor(DAMobileApplication.appContext, R.color.image_placeholder)))
                    hierarchyBuilder.setActualImageScaleType(ScalingUtils.ScaleType.FOCUS_CROP)
                    hierarchyBuilder.setActualImageFocusPoint(PointF(0.5f, 0.0f))

                    val controller = Fresco.newDraweeControllerBuilder()
                    // Non-relative values are parsed as URIs and loaded as they are. Relative
                    // values are treated as local paths, resized at MEDIUM quality, and loaded
                    // from the resulting file.
                    controller.setImageRequest(ImageRequestBuilder.newBuilderWithSource(if (!coverImagePath.isRelativeUrl()) Uri.parse(coverImagePath) else {
                        Uri.fromFile(PhotoUtils.resizeImagePath(coverImagePath, ImageUploadQuality.MEDIUM))
                    }).setProgressiveRenderingEnabled(true).build())
                    coverImage.controller = controller.build()
                    coverImage.hierarchy = hierarchyBuilder.build()
                    deleteImageButton.isVisible = true

                    // Inside the non-null branch, an empty string still counts as having no cover,
                    // so the button reads "add" with the add icon. Any other value switches it to
                    // "replace".
                    replaceImageButton.setText(Res.getString(if (coverImagePath.isEmpty()) R.string.add_cover_image else R.string.replace_image))

                    replaceImageButton.setCompoundDrawablesWithIntrinsicBounds(
                            if (coverImagePath.isEmpty()) R.drawable.add_icon else R.drawable.replace_icon_submit, 0, 0, 0)
                }
            })

            // Clips the embedded image to its view's outline, for example rounded corners from the
            // background shape.
            embeddedImage.clipToOutline = true

            viewModel.imageFile.observe(viewLifecycleOwner, { embeddedImagePath ->
                if (embeddedImagePath != null && embeddedImagePath.isNotEmpty()) {
                    // Only a non-empty path is loaded. An empty string leaves the previous image
                    // in place.
                    embeddedImage.setImageURI(Uri.parse(PhotoUtils.resizeImagePath(embeddedImagePath, ImageUploadQuality.MEDIUM).absolutePath))
                }
                // The section is shown for any non-null value, including an empty string, and
                // hidden only for null.
                embeddedImageSection.isVisible = (embeddedImagePath != null)
            })

            viewModel.title.observe(viewLifecycleOwner, { journalTitle ->
                // don't reset text unless it's different
                if (titleText.text.toString() != journalTitle) {
                    // The old cursor position is kept and clamped to the new length. For example,
                    // a cursor at 6 with a filtered title of length 5 ends at 5.
                    val selStart = titleText.selectionStart
                    titleText.setText(journalTitle)
                    titleText.setSelection(selStart.coerceAtMost(journalTitle?.length ?: 0))
                }

                // Formats the count string with the current length (0 for null) and 50.
                titleCounter.text = Res.getString(R.string.count, journalTitle?.length ?: 0, 50)

                titleCounter.isVisible = (journalTitle != null && journalTitle.isNotEmpty())
            })

            // keep only the allowed characters in journal title
            titleText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

                }

                override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

                }

                override fun afterTextChanged(p0: Editable?) {
                    // Characters outside the list are dropped. For example, "Hi! <3" becomes "Hi!
                    // 3" because '<' is not listed. The filtered title is written back to the
                    // field only through the title observer, which skips setText when the text
                    // already matches, so the filter and the observer do not loop.
                    val title = p0.toString()
                    val newTitle = buildString {
                        for (ch in title) {
                            if ("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789 ~!#$%^*()_+-={}[]?:,./'\\".contains(ch)) {
                                this.append(ch)
                            }
                        }
                    }
                    viewModel.setTitle(newTitle)
                }
            })

            // New journals use the editable field. Existing journals show the description
            // read-only in a feed list instead.
            viewModel.description.observe(viewLifecycleOwner, { journalBody ->
                if (!viewModel.isExisting) {
                    // don't reset text unless it's different
                    if (descriptionText.text.toString() != journalBody) {
                        descriptionText.setText(journalBody)
                    }
                } else {
                    // A new adapter and layout manager are attached on every description emission,
                    // and the view model fills the adapter through setDescriptionData.
                    val adapter = PagedFeedAdapter(viewLifecycleOwnerLiveData, null)
                    fixedDescription.layoutManager = DefaultFeedLayoutManager(fixedDescription.context) { }
                    fixedDescription.adapter = adapter

                    viewModel.setDescriptionData(adapter)
                }
            })
            // Runs once during setup and puts the cursor after any text already in the field.
            descriptionText.setSelection(descriptionText.length())

            descriptionText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

                }

                override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

                }

                override fun afterTextChanged(p0: Editable?) {
                    // Every edit sends the whole text. The description observer does not write it
                    // back because the text is equal.
                    viewModel.setDescription(p0.toString())
                }
            })

            fixedDescription.setBackgroundColor(Res.getColor(R.color.base_black))
            // The read-only description area and the rich editor bar are mutually exclusive:
            // existing journals get the first, new ones get the second.
            fixedDescriptionArea.isVisible = (viewModel.isExisting)

            fixedDescriptionIcon.setOnClickListener {
                val fragment = ConfirmDialogFragment()
                        .setTitle(Res.getString(R.string.go_to_pc))
                        .setMessage(Res.getString(R.string.cannot_edit_description))
                        .setPositiveButton(Res.getString(R.string.got_it), null)
                fragment.show(requireActivity().supportFragmentManager, "edit_description_dialog")
            }

            deleteImageButton.setOnClickListener {
                // The flag is set before the null is passed, so the cover slot is the one cleared
                // rather than the embedded image.
                viewModel.isBackground = true
                viewModel.setImageFile(null)

                // Hidden immediately. The background observer also hides it once a null value
                // arrives.
                deleteImageButton.isVisible = false
            }

            deleteEmbeddedImageButton.setOnClickListener {
                viewModel.isBackground = false
                viewModel.setImageFile(null)
            }

            replaceImageSection.setOnClickListener {
                // The mode is set before opening the picker so that onFileSelected writes to the
                // cover slot.
                viewModel.isBackground = true
                chooseImage()
            }

            replaceEmbeddedImageButton.setOnClickListener {
                viewModel.isBackground = false
                chooseImage()
            }

            richEditorBar.root.isVisible = (!viewModel.isExisting)

            richEditorBar.addImageButton.setOnClickListener {
                viewModel.isBackground = false
                chooseImage()
            }
        }

        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        binding = null
    }

    /**
     * Hides the activity's bottom bar each time the screen resumes, but only when the host is a
     * HomeActivity.
     */
    override fun onResume() {
        super.onResume()

        (activity as? HomeActivity)?.updateBottomBarVisibility(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Opens the keyboard on the description field once the view exists.
        KeyboardUtils.showKeyboard(binding?.descriptionText)
    }

    override fun onFileSelected(file: File?) {
        // Passes the picked file as a file URI string. Which slot it fills depends on the
        // isBackground value set by the button that opened the picker.
        viewModel.setImageFile(file?.let { Uri.fromFile(it) }.toString())
    }

    override fun onBackPressed(): Boolean {
        // Returns false when not resumed, so the back press is left unhandled.
        if (!isResumed) return false

        // With submittable content, the discard dialog decides whether to leave. Otherwise the
        // screen closes right away.
        if (viewModel.canSubmit.value == true) {
            activity?.let { activity ->
                val fragment = ConfirmDialogFragment()
                fragment.setTitle(Res.getString(R.string.discard_journal_title))
                fragment.setMessage(Res.getString(R.string.discard_dialog_message))
                fragment.setPositiveButton(Res.getString(R.string.discard_dialog_positive)) {
                    promptOrFinish()
                }
                fragment.setNegativeButton(Res.getString(R.string.cancel)) {

                }
                fragment.show(activity.supportFragmentManager, "discard_submit_dialog")
            }
        } else {
            promptOrFinish()
        }
        // Reports the back press as handled in both branches, including while the dialog is still
        // open.
        return true
    }

}
