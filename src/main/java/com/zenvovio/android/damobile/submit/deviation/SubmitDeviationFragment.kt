/*
 * Builds the form for submitting a deviation: each input's listener calls a setter on
 * SubmitDeviationViewModel, and observers of the view model's LiveData write the state back into
 * the views, so data goes view, then view model, then observer, then view. The view model's
 * hasDeviation flag picks between a new upload and a fixed deviation. A new upload has a
 * replaceable local image and an editable description; a fixed deviation has a URI image and a
 * read-only HTML description. The binding exists only between onCreateView and onDestroyView.
 * Back, discard and submit all end in navigateBack, which picks where the user lands.
 */
package com.zenvovio.android.damobile.submit.deviation

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.net.toUri
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.viewModels
import com.zenvovio.android.damobile.R
import com.zenvovio.android.damobile.Res
import com.zenvovio.android.damobile.activity.HomeActivity
import com.zenvovio.android.damobile.data.GlobalStateData
import com.zenvovio.android.damobile.kt_utils.NavigationUtilsKt
import com.zenvovio.android.damobile.kt_utils.ViewModelFactory
import com.zenvovio.android.damobile.kt_utils.runDelayed
import com.zenvovio.android.damobile.profile.gallection.GallectionListViewModel
import com.zenvovio.android.damobile.util.PhotoUtils
import com.zenvovio.android.damobile.util.WebViewUtils
import com.zenvovio.android.damobile.util.findNavController
import com.zenvovio.android.damobile.util.KeyboardUtils.hideKeyboard
import com.zenvovio.android.damobile.util.KeyboardUtils.hideKeyboardForView
import com.zenvovio.android.damobile.util.tryNavigateUp
import com.zenvovio.android.damobile.util.navigateWithTransition
import com.zenvovio.android.ktsdk.models.DVNTGallection
import com.zenvovio.android.ktsdk.models.submit.DVNTMatureClassification
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.request.ImageRequestBuilder
import app.ui.binding.SubmitDeviationBinding
import app.feed.sheet.ConfirmDialogFragment
import ui.imagepicker.BaseFragment
import java.io.File
import submit2.applyEnabledState

class SubmitDeviationFragment : BaseFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView; methods that can run outside that window
     * (onBackPressed, setFocusElevation, navigateBack, clearAllFocus) reach it through safe calls.
     */
    private var binding: SubmitDeviationBinding? = null
    /**
     * Scoped to the fragment rather than its view and built from the fragment's arguments, so form
     * state outlives a destroyed and recreated view while the binding is rebuilt.
     */
    private val viewModel: SubmitDeviationViewModel by viewModels { ViewModelFactory(this, arguments) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = SubmitDeviationBinding.inflate(inflater, container, false)

        // The non-null local shadows the field so the lambdas below capture this view's binding;
        // the observers are tied to viewLifecycleOwner and stop when this view is destroyed.
        val binding = binding!!

        binding.submitHeader.closeButton.setOnClickListener { onBackClicked(it) }
        binding.submitHeader.submitButton.setOnClickListener { onSubmitClicked(it) }
        binding.submitHeader.title.text = Res.getString(R.string.submit_actionbar_deviation)
        binding.submitHeader.title.isVisible = true
        binding.submitHeader.submitButton.isVisible = true
        // hasImagePath alone decides whether the submit button is enabled.
        viewModel.hasImagePath.observe(viewLifecycleOwner) { updateSubmitEnabled(binding, it) }

        viewModel.imagePath.observe(viewLifecycleOwner) { loadPreviewImage(binding, it) }
        binding.image.setOnClickListener { showFullImage(binding, it) }
        binding.overlayClose.setOnClickListener { hideFullImage(binding, it) }

        // The image can be replaced only for a new upload, not for a fixed deviation.
        binding.replaceImage.isVisible = !viewModel.hasDeviation
        binding.replaceImage.setOnClickListener { pickImage(it) }

        binding.deviationTitle.setOnFocusChangeListener { view, hasFocus ->
            onTitleFocusChanged(binding, view, hasFocus)
        }
        // Characters outside allowedChars are dropped before reaching the view model, so "Cats &
        // Dogs!" is stored as "Cats  Dogs!". The title observer then writes the filtered text
        // back into the field.
        binding.deviationTitle.doAfterTextChanged { text ->
            viewModel.setTitle(text.toString().filter { allowedChars.contains(it) })
        }
        // The title round trip settles because updateTitle writes only when the text differs; its
        // setText fires doAfterTextChanged once more, which re-filters an already clean string.
        viewModel.title.observe(viewLifecycleOwner) { updateTitle(binding, it.orEmpty()) }

        binding.descriptionLayout.isVisible = !viewModel.hasDeviation
        binding.description.setOnFocusChangeListener { view, hasFocus ->
            onDescriptionFocusChanged(binding, view, hasFocus)
        }
        // Unlike the title, the description reaches the view model unfiltered.
        binding.description.doAfterTextChanged { text ->
            viewModel.setDescription(text.toString())
        }
        viewModel.description.observe(viewLifecycleOwner) { updateDescription(binding, it) }

        // fixedViews is the inverse of descriptionLayout and replaceImage: shown only for a fixed
        // deviation.
        binding.fixedViews.isGone = !viewModel.hasDeviation
        binding.fixedDescriptionIcon.setOnClickListener { showEditDescriptionDialog(it) }

        viewModel.tags.observe(viewLifecycleOwner) { updateTagsList(binding, it ?: mutableListOf()) }
        binding.tags.setOnFocusChangeListener { view, hasFocus -> onTagsFocusChanged(binding, view, hasFocus) }

        binding.galleriesSection.setOnClickListener { onGalleriesClicked(it) }
        viewModel.galleries.observe(viewLifecycleOwner) { updateGalleriesText(binding, it) }

        binding.publishingOptions.setOnClickListener { openPublishingOptions(it) }
        // The observers below set isChecked on these buttons, which calls these listeners again,
        // but a CompoundButton calls its listener only when the state changes, so an equal value
        // stops the loop.
        binding.matureContent.setOnCheckedChangeListener { _, isChecked ->
            onMatureSwitchChanged(isChecked)
        }
        viewModel.matureEnabled.observe(viewLifecycleOwner) { updateMatureSwitch(binding, it) }
        // moderate and strict drive one flag, moderate inverted: checking moderate or unchecking
        // strict gives false, and checking strict or unchecking moderate gives true.
        binding.moderate.setOnCheckedChangeListener { _, isChecked ->
            onMatureNotAllowedChanged(isChecked)
        }
        binding.strict.setOnCheckedChangeListener { _, isChecked ->
            onMatureAllowedChanged(isChecked)
        }
        // One boolean sets both radio buttons, so they are never checked together by the observer.
        viewModel.strictMature.observe(viewLifecycleOwner) { updateMatureRadioState(binding, it) }
        viewModel.matureClassifications.observe(viewLifecycleOwner) {
            updateMatureClassChecks(
                binding,
                it.orEmpty()
            )
        }
        binding.nudity.setOnCheckedChangeListener { _, isChecked -> onNudityToggled(isChecked) }
        binding.sexual.setOnCheckedChangeListener { _, isChecked -> onSexualToggled(isChecked) }
        // The violence checkbox maps to the GORE classification, here and in
        // updateMatureClassChecks.
        binding.violence.setOnCheckedChangeListener { _, isChecked -> onGoreToggled(isChecked) }
        binding.language.setOnCheckedChangeListener { _, isChecked -> onLanguageToggled(isChecked) }
        binding.ideology.setOnCheckedChangeListener { _, isChecked -> onIdeologyToggled(isChecked) }

        binding.submissionPolicy.setOnClickListener { openSubmitPolicy(it) }

        binding.fadeOverlay.setOnClickListener { onCancelClicked(it) }
        // keyboardLive is app-wide state; losing the keyboard clears focus here.
        GlobalStateData.keyboardLive.observe(viewLifecycleOwner) { onKeyboardVisibilityChanged(it) }

        // Runs on every view creation and passes the view model the galleries picked in the
        // gallery list.
        val tags = viewModel.results.filterIsInstance<DVNTGallection>()
        // results holds what the gallery list screen picked (see onGalleriesClicked); if it holds
        // no DVNTGallection, an empty list is set.
        viewModel.setGalleries(tags)

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the reference lets the destroyed view hierarchy go while the fragment stays
        // alive.
        binding = null
    }

    override fun onFileSelected(file: File?) {
        // The chosen file is handed over as a URI string, which loadPreviewImage later reads back
        // as a path.
        viewModel.setImageFile(file?.toUri().toString())
    }

    /**
     * Returns true when the press is handled here. A fragment that is not resumed returns false
     * and leaves it to default handling. An open full-image overlay is closed first. Otherwise a
     * discard dialog is shown, and true is returned even when there is no activity to show it in.
     */
    override fun onBackPressed(): Boolean {
        if (!this.isResumed) {
            return false
        }

        if (binding?.fullImageOverlay?.isVisible == true) {
            binding?.fullImageOverlay?.visibility = View.GONE
            return true
        }

        activity?.also { fragmentActivity ->
            ConfirmDialogFragment().run {
                setTitle(Res.getString(R.string.discard_dialog_title))
                setMessage(Res.getString(R.string.discard_dialog_message))
                setPositiveButton(Res.getString(R.string.discard_dialog_positive), this@SubmitDeviationFragment::onDiscardConfirmed)
                setNegativeButton(Res.getString(R.string.cancel), this@SubmitDeviationFragment::onDiscardCancelled)

                show(fragmentActivity.supportFragmentManager, "discard_submit_dialog")
            }
        }
        return true
    }

    override fun onResume() {
        // On each resume the bottom bar is hidden; outside HomeActivity the safe cast skips this.
        super.onResume()
        (activity as? HomeActivity)?.updateBottomBarVisibility(false)
    }

    /**
     * Update the submit button when the ready value changes (either enabled or not).
     */
    private fun updateSubmitEnabled(binding: SubmitDeviationBinding, ready: Boolean) {
        binding.submitHeader.submitButton.applyEnabledState(ready)
    }

    /**
     * Load the chosen image into the preview and the full image overlay.
     * In fixed mode the path is already a URI, otherwise it is a local file path.
     */
    private fun loadPreviewImage(binding: SubmitDeviationBinding, path: String?) {
        // A null path leaves whatever preview is already loaded.
        if (path == null) {
            return
        }
        val controllerBuilder = Fresco.newDraweeControllerBuilder()
        val uri = if (viewModel.hasDeviation) {
            path.toUri()
        } else {
            File(path).toUri()
        }
        controllerBuilder.setImageRequest(
            ImageRequestBuilder.newBuilderWithSource(uri)
                .setProgressiveRenderingEnabled(true)
                .build()
        )

        // Each view gets its own controller built from the same builder and request, since a
        // Drawee controller attaches to one view.
        binding.image.controller = controllerBuilder.build()
        binding.previewImage.controller = controllerBuilder.build()
    }

    private fun showFullImage(binding: SubmitDeviationBinding, view: View) {
        binding.fullImageOverlay.visibility = View.VISIBLE
    }

    private fun hideFullImage(binding: SubmitDeviationBinding, view: View) {
        binding.fullImageOverlay.visibility = View.GONE
    }

    private fun pickImage(view: View) {
        chooseImage()
    }

    /**
     * The character counter turns green while the title has focus and black otherwise.
     */
    private fun onTitleFocusChanged(binding: SubmitDeviationBinding, view: View, hasFocus: Boolean) {
        binding.deviationTitleLayout.setCounterTextColor(
            ColorStateList.valueOf(
                Res.getColor(
                    if (hasFocus) R.color.eclipse_green else R.color.base_black
                )
            )
        )

        setFocusElevation(binding.deviationTitleLayout, hasFocus)
    }

    /**
     * With focus, the field sits at elevation 10 above the fade overlay at 5, which covers the
     * rest of the form at 0; tapping the overlay clears focus. Without focus the overlay drops to
     * -1, below everything.
     */
    private fun setFocusElevation(v: View, hasFocus: Boolean) {
        binding?.fadeOverlay?.elevation = if (hasFocus) 5f else -1f
        v.elevation = if (hasFocus) 10f else 0f
    }

    private fun onDiscardConfirmed(v: View) {
        navigateBack()
    }

    private fun onDiscardCancelled(v: View) {}

    private fun onCancelClicked(it: View) {
        hideKeyboard(activity)
        clearAllFocus()
    }

    /**
     * The header's close button goes through the same back logic; its Boolean result is not used.
     */
    private fun onBackClicked(v: View) = onBackPressed()

    private fun onSubmitClicked(v: View) {
        // An image that PhotoUtils judges too large gets an error dialog, and nothing is submitted
        // or navigated.
        if (PhotoUtils.isTooLarge(viewModel.imagePath.value)) {
            val dialog = ConfirmDialogFragment()
            dialog.setTitle(Res.getString(R.string.error))
            dialog.setMessage(Res.getString(R.string.error_submit_image_too_large))
            dialog.setPositiveButton(Res.getString(R.string.ok), null)

            dialog.show(requireActivity().supportFragmentManager, "file_too_large_dialog")
            return
        }
        viewModel.submit()

        // Navigation happens right after submit() is called; it does not wait for any result from
        // the view model.
        navigateBack(true)
    }

    /**
     * A standalone view model finishes the activity whatever the arguments are. A completed new
     * upload with no preset gallection opens home. Every other case, such as a discard or a
     * submitted fixed deviation, navigates up.
     */
    private fun navigateBack(submitComplete: Boolean = false) {
        binding?.description.hideKeyboardForView()

        if (viewModel.isStandalone) {
            activity?.finish()
        } else if (submitComplete && !viewModel.hasDeviation && viewModel.gallection == null) {
            // a completed submission without a selected gallection goes to the home screen
            NavigationUtilsKt.openHome(context)
        } else {
            activity.findNavController().tryNavigateUp()
        }
    }

    private fun clearAllFocus() {
        binding?.deviationTitle?.clearFocus()
        binding?.description?.clearFocus()
        binding?.tags?.clearFocus()
    }

    private fun updateTitle(binding: SubmitDeviationBinding, title: String) {
        if (binding.deviationTitle.text.toString() != title) {
            // The caret is kept across the rewrite and clamped to the new length. For example,
            // typing "!" after "Cats & Dogs" leaves the caret at 12; the filtered "Cats  Dogs!"
            // has length 11, so the caret goes to 11.
            val pos = binding.deviationTitle.selectionStart
            binding.deviationTitle.setText(title)
            binding.deviationTitle.setSelection(pos.coerceAtMost(title.length))
        }
    }

    private fun onDescriptionFocusChanged(binding: SubmitDeviationBinding, view: View, hasFocus: Boolean) {
        setFocusElevation(binding.descriptionArea, hasFocus)
    }

    private fun updateDescription(binding: SubmitDeviationBinding, txt: String?) {
        // A new upload's description is plain editable text, and it is written only when it
        // differs, so typing does not loop or reset the caret. A fixed deviation's description is
        // rendered as HTML, and a null or empty one falls back to the default text.
        if (!viewModel.hasDeviation) {
            if (binding.description.text.toString() != txt) {
                binding.description.setText(txt)
            }
        } else {
            WebViewUtils.loadHtml(
                binding.fixedDescription,
                if (txt.isNullOrEmpty()) Res.getString(R.string.default_deviation_description) else txt
            )
        }
    }

    /**
     * A fixed deviation's description cannot be edited here; the icon only shows this notice.
     */
    private fun showEditDescriptionDialog(v: View) {
        val dialog = ConfirmDialogFragment()
        dialog.setTitle(Res.getString(R.string.go_to_pc))
        dialog.setMessage(Res.getString(R.string.cannot_edit_description))
        dialog.setPositiveButton(Res.getString(R.string.got_it), null)

        dialog.show(requireActivity().supportFragmentManager, "edit_description_dialog")
    }

    private fun updateTagsList(binding: SubmitDeviationBinding, tags: MutableList<String>) {
        binding.tags.populate(viewLifecycleOwner, tags)
    }

    private fun onTagsFocusChanged(binding: SubmitDeviationBinding, view: View, hasFocus: Boolean) {
        if (hasFocus) {
            // After 150 ms the scroll view is moved so the tags field's top edge is at the top.
            binding.root.runDelayed(150L) {
                binding.scrollView.scrollTo(0, binding.tags.y.toInt())
            }
        }

        setFocusElevation(binding.tags, hasFocus)
    }

    private fun onGalleriesClicked(v: View) {
        // A preset gallection with premiumData locks the gallery choice and shows a toast instead
        // of the list.
        if (viewModel.gallection?.premiumData != null) {
            Res.toastFormatted(R.string.cant_change_galleries)
        } else {
            // The view model's results object is passed along, so the picks come back through it
            // and are read when this fragment's view is created again.
            NavigationUtilsKt.openGallectionList(
                context = context,
                gallections = viewModel.galleries.value,
                fixedGallection = viewModel.gallection,
                results = viewModel.results,
                listMode = GallectionListViewModel.ListMode.MULTI_GALLECTIONS_SELECT
            )
        }
    }

    private fun updateGalleriesText(binding: SubmitDeviationBinding, all: List<DVNTGallection>?) {
        // The list argument is not used; the label is built by the view model from its own state.
        binding.galleriesList.text = viewModel.galleriesLabel()
    }

    private fun openPublishingOptions(v: View) {
        // Opens the publishing options screen through the activity's navigation controller.
        activity.findNavController().navigateWithTransition(R.id.publishingOptionsFragment)
    }

    private fun onMatureSwitchChanged(isChecked: Boolean) {
        viewModel.setMatureEnabled(isChecked)
    }

    private fun updateMatureSwitch(binding: SubmitDeviationBinding, mature: Boolean) {
        binding.matureContent.isChecked = mature
        // The classification area is shown only while mature content is on.
        binding.matureArea.isVisible = mature
    }

    private fun onMatureNotAllowedChanged(isChecked: Boolean) {
        viewModel.setStrictMature(!isChecked)
    }

    private fun onMatureAllowedChanged(isChecked: Boolean) {
        viewModel.setStrictMature(isChecked)
    }

    private fun updateMatureRadioState(binding: SubmitDeviationBinding, mode: Boolean) {
        binding.strict.isChecked = mode
        binding.moderate.isChecked = !mode
    }

    private fun updateMatureClassChecks(
        binding: SubmitDeviationBinding,
        classes: Set<DVNTMatureClassification>
    ) {
        // Each checkbox mirrors whether its classification is in the set; an empty set unchecks
        // all five.
        binding.nudity.isChecked = DVNTMatureClassification.NUDITY in classes
        binding.sexual.isChecked = DVNTMatureClassification.SEXUAL in classes
        binding.violence.isChecked = DVNTMatureClassification.GORE in classes
        binding.language.isChecked = DVNTMatureClassification.LANGUAGE in classes
        binding.ideology.isChecked = DVNTMatureClassification.IDEOLOGY in classes
    }

    private fun onNudityToggled(isChecked: Boolean) {
        viewModel.updateMatureClassification(DVNTMatureClassification.NUDITY, isChecked)
    }

    private fun onSexualToggled(isChecked: Boolean) {
        viewModel.updateMatureClassification(DVNTMatureClassification.SEXUAL, isChecked)
    }

    private fun onGoreToggled(isChecked: Boolean) {
        viewModel.updateMatureClassification(DVNTMatureClassification.GORE, isChecked)
    }

    private fun onLanguageToggled(isChecked: Boolean) {
        viewModel.updateMatureClassification(DVNTMatureClassification.LANGUAGE, isChecked)
    }

    private fun onIdeologyToggled(isChecked: Boolean) {
        viewModel.updateMatureClassification(DVNTMatureClassification.IDEOLOGY, isChecked)
    }

    private fun openSubmitPolicy(view: View) {
        // The policy page is opened at the address held in string resources.
        NavigationUtilsKt.openWebPage(activity, Res.getString(R.string.submit_policy_url))
    }

    private fun onKeyboardVisibilityChanged(visible: Boolean) {
        // When keyboardLive reports false, focus is cleared, and the focus listeners then reset the
        // elevations and overlay.
        if (!visible) {
            clearAllFocus()
        }
    }

    /**
     * allowedChars keeps only ASCII letters and digits, the space and the listed symbols; the
     * doubled backslash lets one backslash through. Characters such as & " @ < > ; | ` are
     * dropped, and so are accented letters, so "Café" becomes "Caf".
     */
    companion object {
        // characters kept in a deviation title
        private const val allowedChars = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789 ~!#$%^*()_+-={}[]?:,./'\\"
    }
}
