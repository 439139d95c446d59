/*
 * Shows the pre-publish toggles and a license summary for a submission, all read from the
 * SubmitOptions held in RememberSettingsViewModel's LiveData. The observer copies every field into
 * the switches and the license label on each emission. The comment, watermark and free-download
 * switches write straight onto the current options object, while remember-settings goes through
 * the view model's setter. Tapping the license row navigates to the license type screen, whose
 * changes reach this screen again through the same options LiveData.
 */
package com.zenvovio.android.damobile.submit.options

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.fragment.app.viewModels
import ui.imagepicker.NavigationHolder
import com.zenvovio.android.damobile.R
import com.zenvovio.android.damobile.Res
import com.zenvovio.android.damobile.kt_utils.ViewModelFactory
import com.zenvovio.android.damobile.util.findNavControllerForView
import com.zenvovio.android.damobile.util.navigateWithTransition
import com.zenvovio.android.ktsdk.models.submit.SubmitOptions
import app.ui.binding.PublishingOptionsBinding
import app.submit.options.RememberSettingsViewModel

/**
 * PublishingOptionsFragment shows the settings you can change before publishing a deviation.
 */
class PublishingOptionsFragment: NavigationHolder() {
    private var binding: PublishingOptionsBinding? = null
    /**
     * Built through ViewModelFactory from this fragment and its arguments; its optionsLiveData is
     * the single source this screen reads and edits.
     */
    private val rememberViewModel: RememberSettingsViewModel by viewModels { ViewModelFactory(this, arguments) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = PublishingOptionsBinding.inflate(inflater, container, false)
        binding?.apply {
            toolbar.title.setText(R.string.publishing_options)
            toolbar.threeDots.visibility = View.GONE
            toolbar.backButton.setOnClickListener(::onBackClick)

            allowComments.setOnCheckedChangeListener(::onAllowCommentsChanged)
            allowWatermark.setOnCheckedChangeListener(::onAddWatermarkChanged)
            allowDownloads.setOnCheckedChangeListener(::onAllowFreeDownloadChanged)

            licenseType.setOnClickListener(::onLicenseClick)

            rememberOptions.setOnCheckedChangeListener(::onRememberSettingsChanged)

            // Observe the view model.
            rememberViewModel.optionsLiveData.observe(viewLifecycleOwner, { options ->
                bindOptions(this, options)
            })
        }

        return this.binding?.root
    }

    private fun bindOptions(binding: PublishingOptionsBinding, options: SubmitOptions) {
        binding.allowComments.isChecked = options.allowComments
        binding.allowWatermark.isChecked = options.addWatermark
        binding.allowDownloads.isChecked = options.allowFreeDownload
        // The label shows only whether Creative Commons is on; commercial use and modification
        // choices are not shown here.
        binding.licenseValue.setText(Res.getString(if (options.isCreativeCommons) R.string.creative_commons_license else R.string.default_license))
        binding.rememberOptions.isChecked = options.rememberSettings
    }

    // The following handlers change the current options in place.
    private fun onAllowCommentsChanged(button: CompoundButton, isChecked: Boolean) {
        // The field is written onto the object the LiveData already holds, without posting a new
        // value, so observers are not re-notified. If no options have been emitted yet, the toggle
        // has no effect.
        rememberViewModel.optionsLiveData.value?.apply {
            allowComments = isChecked
        }
    }

    private fun onRememberSettingsChanged(button: CompoundButton, isChecked: Boolean) {
        // Unlike the three switches above, this change is handed to the view model rather than
        // written onto the options directly.
        rememberViewModel.setRememberSettings(isChecked)
    }

    private fun onAddWatermarkChanged(button: CompoundButton, isChecked: Boolean) {
        rememberViewModel.optionsLiveData.value?.apply {
            addWatermark = isChecked
        }
    }

    private fun onAllowFreeDownloadChanged(button: CompoundButton, isChecked: Boolean) {
        rememberViewModel.optionsLiveData.value?.apply {
            allowFreeDownload = isChecked
        }
    }

    private fun onLicenseClick(view: View) {
        // The nav controller is looked up from the fragment's root view, not from the clicked
        // view, and then moves to the license type destination with a transition.
        this.view.findNavControllerForView().navigateWithTransition(R.id.licenseTypeFragment)
    }

    private fun onBackClick(view: View) {
        activity?.onBackPressed()
    }

    override fun onDestroyView() {
        // Cleared so the fragment keeps no view references once its view is destroyed.
        binding = null
        super.onDestroyView()
    }

    companion object
}
