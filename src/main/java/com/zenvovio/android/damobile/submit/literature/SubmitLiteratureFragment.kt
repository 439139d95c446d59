/*
 * Hosts the screen for writing a literature submission with a title, a description and an optional
 * embedded image. Edits flow one way into the view model through text watchers and setters, and
 * the view model's LiveData flow back through observers that redraw the title field, counter and
 * thumbnail, the submit button, the image section and the description. When
 * viewModel.hasDeviation() is true, the free-text description and rich editor bar are hidden, and
 * a read-only feed list shows description data that the view model fills. Back, discard and submit
 * all leave through closeScreen, and the binding exists only between onCreateView and
 * onDestroyView.
 */
package com.zenvovio.android.damobile.submit.literature

import app.feed.adapter.PagedFeedAdapter
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import com.zenvovio.android.damobile.R
import com.zenvovio.android.damobile.activity.HomeActivity
import com.zenvovio.android.damobile.feed.DefaultFeedLayoutManager
import com.zenvovio.android.damobile.Res
import com.zenvovio.android.damobile.kt_utils.NavigationUtilsKt
import com.zenvovio.android.damobile.kt_utils.ViewModelFactory
import com.zenvovio.android.damobile.util.ImageUploadQuality
import com.zenvovio.android.damobile.util.KeyboardUtils
import com.zenvovio.android.damobile.util.KeyboardUtils.hideKeyboardForView
import com.zenvovio.android.damobile.util.findNavController
import com.zenvovio.android.damobile.util.tryNavigateUp
import com.zenvovio.android.damobile.util.PhotoUtils
import app.ui.binding.SubmitLiteratureBinding
import app.feed.sheet.ConfirmDialogFragment
import ui.imagepicker.BaseFragment
import java.io.File
import submit2.applyEnabledState

class SubmitLiteratureFragment : BaseFragment() {

    /**
     * Non-null only between onCreateView and onDestroyView, which is why closeScreen and
     * onViewCreated reach it through safe calls.
     */
    private var binding: SubmitLiteratureBinding? = null

    /**
     * Created lazily through a factory that receives this fragment and its arguments.
     */
    private val viewModel by viewModels<SubmitLiteratureViewModel> {
        ViewModelFactory(this, arguments)
    }

    override fun onFileSelected(file: File?) {
        // Stores the picked file as a file URI string; the filePath observer then shows it in the
        // embedded image section.
        viewModel.setFilePath(file?.let { Uri.fromFile(it) }.toString())
    }

    override fun onBackPressed(): Boolean {
        // Returning false while not resumed leaves the back press to the caller.
        if (!isResumed) return false

        // When the view model reports that a submission is possible, the user is asked before the
        // draft is discarded; otherwise the screen closes at once. Either way the press counts as
        // handled, even if no activity is attached to show the dialog.
        if (viewModel.getCanSubmit().value == true) {
            val activity = activity
            if (activity != null) {
                ConfirmDialogFragment().apply {
                    setTitle(Res.getString(R.string.discard_literature_title))
                    setMessage(Res.getString(R.string.discard_literature_message))
                    // Confirming closes without submitting; the negative handler does nothing, so
                    // the screen stays open.
                    setPositiveButton(Res.getString(R.string.discard_dialog_positive)) { onDiscardConfirmed(it) }
                    setNegativeButton(Res.getString(R.string.cancel)) { onDiscardCancelled(it) }
                }.show(activity.supportFragmentManager, "discard_submit_dialog")
            }
        } else {
            closeScreen()
        }
        return true
    }

    private fun closeScreen(submitted: Boolean = false) {
        // The keyboard is hidden before leaving, so it does not stay open over the next screen.
        binding?.descriptionText.hideKeyboardForView()
        // After a submit with no deviation, the home screen opens instead of navigating back.
        if (submitted && !viewModel.hasDeviation()) {
            NavigationUtilsKt.openHome(context)
        } else {
            activity.findNavController().tryNavigateUp()
        }
    }

    private fun onDiscardConfirmed(view: View?) {
        closeScreen()
    }

    private fun onDiscardCancelled(view: View?) {
        // intentionally blank
    }

    private fun onBackClicked(view: View?) {
        onBackPressed()
    }

    private fun onSubmitClicked(view: View?) {
        // The size check runs before submit; if the image is too large, an error is shown and
        // nothing is submitted, so the screen stays open.
        if (PhotoUtils.isTooLarge(viewModel.getFilePath().value)) {
            ConfirmDialogFragment().apply {
                setTitle(Res.getString(R.string.error))
                setMessage(Res.getString(R.string.error_submit_image_too_large))
                setPositiveButton(Res.getString(R.string.ok), null)
            }.show(requireActivity().supportFragmentManager, "file_too_large_dialog")
            return
        }

        viewModel.submit()

        // Passing true makes closeScreen open home instead of navigating up when there is no
        // deviation.
        closeScreen(true)
    }

    /**
     * Shown from the fixed description icon, which exists only in the deviation layout where the
     * description cannot be edited.
     */
    private fun onFixedDescriptionClicked(view: View?) {
        ConfirmDialogFragment().apply {
            setTitle(Res.getString(R.string.go_to_pc))
            setMessage(Res.getString(R.string.cannot_edit_description))
            setPositiveButton(Res.getString(R.string.got_it), null)
        }.show(requireActivity().supportFragmentManager, "edit_description_dialog")
    }

    private fun onClearImageClicked(view: View) {
        viewModel.setFilePath(null)
    }

    private fun onPickImageClicked(view: View) {
        chooseImage()
    }

    private fun onTitleChanged(title: String) {
        // intentionally blank
    }

    /**
     * setText fires the title watcher, which calls setTitle, which fires this observer again, so
     * the text is only replaced when it differs. The cursor keeps its old position, clamped to the
     * new length: typing "ab&" leaves the cursor at 3, the filter gives "ab", and the selection
     * becomes 2.
     */
    private fun SubmitLiteratureBinding.updateTitle(title: String) {
        // only replace the text when it differs from the new title
        if (titleText.text?.toString() != title) {
            val selectionStart = titleText.selectionStart
            titleText.setText(title)
            titleText.setSelection(selectionStart.coerceAtMost(title.length))
        }

        titleCounter.text = Res.getString(R.string.count, title.length, 50)
        titleCounter.isVisible = title.isNotEmpty()
        // The thumbnail uses the uppercased first character, or a space for an empty title.
        litThumb.populateBackground(if (title.isNotEmpty()) title[0].uppercaseChar().toString() else " ", true)
    }

    private fun SubmitLiteratureBinding.updateSubmitEnabled(isEnabled: Boolean) {
        submitHeader.submitButton.applyEnabledState(isEnabled)
    }

    private fun onEmbedImageClicked(view: View) {
        chooseImage()
    }

    private fun SubmitLiteratureBinding.updateEmbeddedImage(filePath: String?) {
        // An image is loaded only for a non-empty path, from a MEDIUM-quality resized copy. The
        // section is hidden only for a null path.
        if (!filePath.isNullOrEmpty()) embeddedImage.setImageURI(Uri.parse(PhotoUtils.resizeImagePath(filePath, ImageUploadQuality.MEDIUM).absolutePath))

        embeddedImageSection.isGone = filePath == null
    }

    /**
     * Without a deviation, the equality check breaks the loop of setText, watcher, setDescription
     * and this observer. With one, each emission builds a new adapter and layout manager for the
     * fixed list and hands the adapter to the view model to fill.
     */
    private fun SubmitLiteratureBinding.updateDescription(description: String?) {
        if (!viewModel.hasDeviation()) {
            // only update the description if changed
            if (descriptionText.text?.toString() != description)
                descriptionText.setText(description)
        } else {
            val adapter = PagedFeedAdapter(viewLifecycleOwnerLiveData, null)
            fixedDescription.apply {
                layoutManager = DefaultFeedLayoutManager(context, layoutCompletedCallback = { /* NO OP */ })
                this.adapter = adapter
            }
            viewModel.setDescriptionData(adapter)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = SubmitLiteratureBinding.inflate(inflater, container, false).also { this.binding = it }

        with(binding.submitHeader) {
            closeButton.setOnClickListener(::onBackClicked)
            submitButton.setOnClickListener(::onSubmitClicked)

            title.text = Res.getString(R.string.submit_actionbar_literature)
            title.isVisible = true
            submitButton.isVisible = true
        }

        // This observer does nothing; the one registered further down does the title redraw.
        viewModel.getTitle().observe(viewLifecycleOwner, ::onTitleChanged)

        binding.titleText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, before: Int, after: Int) = Unit
            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, after: Int) = Unit

            // Characters outside ALLOWED_TITLE_CHARS are dropped, so "Hi & bye" becomes "Hi  bye".
            // The view model's title observer then writes the filtered text back, because it
            // differs from the field.
            override fun afterTextChanged(text: Editable?) {
                val newTitle = text.toString()
                // keep only the characters allowed in a title
                val validChars = StringBuilder()
                for (c in newTitle) {
                    if (ALLOWED_TITLE_CHARS.contains(c)) {
                        validChars.append(c)
                    }
                }
                viewModel.setTitle(validChars.toString())
            }

        })

        viewModel.getTitle().observe(viewLifecycleOwner) { binding.updateTitle(it) }

        viewModel.getCanSubmit().observe(viewLifecycleOwner) { binding.updateSubmitEnabled(it) }

        // The rich editor bar, and its image button, appear only for a free-text description.
        binding.richEditorBar.root.isVisible = !viewModel.hasDeviation()
        binding.richEditorBar.addImageButton.setOnClickListener(::onEmbedImageClicked)

        // Clips the image to its background outline shape.
        binding.embeddedImage.clipToOutline = true
        viewModel.getFilePath().observe(viewLifecycleOwner) { binding.updateEmbeddedImage(it) }

        viewModel.getDescription().observe(viewLifecycleOwner) { binding.updateDescription(it) }
        binding.descriptionText.isVisible = !viewModel.hasDeviation()
        // Puts the cursor after whatever text the field holds at this point.
        binding.descriptionText.setSelection(binding.descriptionText.length())
        binding.descriptionText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, before: Int, after: Int) = Unit
            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, after: Int) = Unit

            override fun afterTextChanged(text: Editable?) {
                viewModel.setDescription(text.toString())
            }

        })

        // The mirror of the description visibility: the fixed area shows only when there is a
        // deviation.
        binding.fixedDescriptionArea.isGone = !viewModel.hasDeviation()
        binding.fixedDescription.setBackgroundColor(Res.getColor(R.color.base_black))
        binding.fixedDescriptionIcon.setOnClickListener(::onFixedDescriptionClicked)

        binding.deleteEmbeddedImageButton.setOnClickListener(::onClearImageClicked)
        binding.replaceEmbeddedImageButton.setOnClickListener(::onPickImageClicked)

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding keeps the fragment from holding destroyed views.
        binding = null
    }

    override fun onResume() {
        super.onResume()
        (activity as? HomeActivity)?.updateBottomBarVisibility(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The keyboard opens on the description field once the view exists.
        KeyboardUtils.showKeyboard(binding?.descriptionText)
    }
/**
 * ASCII letters, digits, space and the listed punctuation, with the final escape being one
 * backslash. Any other character, including non-ASCII letters, is dropped by the title watcher.
 */
companion object {
    private const val ALLOWED_TITLE_CHARS =
        "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789 ~!#$%^*()_+-={}[]?:,./'\\"
}

}
