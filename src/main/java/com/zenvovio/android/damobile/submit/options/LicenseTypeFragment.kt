package com.zenvovio.android.damobile.submit.options

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.annotation.StringRes
import androidx.fragment.app.viewModels
import ui.imagepicker.NavigationHolder
import com.zenvovio.android.damobile.R
import com.zenvovio.android.damobile.Res
import com.zenvovio.android.damobile.kt_utils.ViewModelFactory
import com.zenvovio.android.damobile.util.findNavController
import com.zenvovio.android.damobile.util.navigateWithTransition
import com.zenvovio.android.ktsdk.models.submit.DVNTLicenseModificationOption
import com.zenvovio.android.ktsdk.models.submit.SubmitOptions
import app.ui.binding.FragmentLicenseTypeBinding
import app.submit.options.CommercialUseViewModel

/**
 * LicenseTypeFragment allows you to select the license this will be published under.
 */
class LicenseTypeFragment: NavigationHolder() {
    private var binding: FragmentLicenseTypeBinding? = null
    private val viewModel: CommercialUseViewModel by viewModels { ViewModelFactory(this, arguments) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentLicenseTypeBinding.inflate(inflater, container, false)
        binding?.apply {
            toolbar.title.setText(R.string.license_type)
            toolbar.threeDots.visibility = View.GONE
            toolbar.backButton.setOnClickListener(::onBackClick)

            // Both handlers write the same flag: unchecking Default or checking Creative Commons
            // sets it to true. A switch that fires both listeners therefore writes one consistent
            // value twice.
            licenseDefault.setOnCheckedChangeListener(::onFirstOptionChanged)
            licenseCreativeCommons.setOnCheckedChangeListener(::onSecondOptionChanged)
            allowCommercial.setOnCheckedChangeListener(::onCommercialUseChanged)

            licenseModificationsSection.setOnClickListener(::onModificationsClick)

            // Observe the view model.
            viewModel.optionsLiveData.observe(viewLifecycleOwner, { options ->
                bindOptions(this, options)
            })
        }

        return this.binding?.root
    }

    /**
     * A setChecked call that changes a button's state fires that button's listener, so binding
     * writes the same values back to the view model. Calls that leave the state unchanged fire
     * nothing.
     */
    private fun bindOptions(binding: FragmentLicenseTypeBinding, options: SubmitOptions) {
        binding.licenseDefault.isChecked = !options.isCreativeCommons
        binding.licenseCreativeCommons.isChecked = options.isCreativeCommons
        // Commercial-use and modification choices are shown only under Creative Commons. Hiding
        // the section does not reset their stored values.
        binding.creativeCommonsSection.visibility = if (options.isCreativeCommons) View.VISIBLE else View.GONE

        binding.allowCommercial.isChecked = options.allowCommercialUse

        // Only SHARE and NO get their own text; any other value shows the "yes" text.
        @StringRes val shareAlikeText = when(options.licenseModification) {
            DVNTLicenseModificationOption.SHARE -> R.string.share_alike
            DVNTLicenseModificationOption.NO -> R.string.no
            else -> R.string.yes
        }
        binding.modificationsValue.setText(Res.getString(shareAlikeText))
    }

    /**
     * Either the content is licensed under Creative Commons, or the default license.
     * When CC is chosen, you can choose if it's for commercial use or not.
     */
    private fun onFirstOptionChanged(button: CompoundButton, isChecked: Boolean) {
        viewModel.setCreativeCommons(!isChecked)
    }

    /**
     * When checked, the Creative Commons license is enabled. Can be both commercial and non-commercial.
     */
    private fun onSecondOptionChanged(button: CompoundButton, isChecked: Boolean) {
        viewModel.setCreativeCommons(isChecked)
    }

    /**
     * For deviations under the Creative Commons license, you can choose
     * if someone else should be able to also use it in a commercial setting.
     */
    private fun onCommercialUseChanged(button: CompoundButton, isChecked: Boolean) {
        viewModel.setAllowCommercialUse(isChecked)
    }

    /**
     * Opens the screen where you set if you want to allow modifications of your deviation, or if
     * you want the derivatives to be share-alike.
     */
    private fun onModificationsClick(view: View) {
        activity.findNavController().navigateWithTransition(R.id.licenseModificationsFragment)
    }

    private fun onBackClick(view: View) {
        activity?.onBackPressed()
    }

    override fun onDestroyView() {
        // The fragment outlives its view, so the binding is dropped here. The observer stops on
        // its own, since it is tied to viewLifecycleOwner.
        binding = null
        super.onDestroyView()
    }

    companion object
}
