/*
 * Lets the user choose one of three modification rules (yes, no, share-alike) from a radio group
 * backed by LicenseViewModel. Each options emission checks the button that matches
 * licenseModification. Each check change in the group is mapped back to an option and passed to
 * setLicenseModification. The binding exists only between onCreateView and onDestroyView, and the
 * observer is tied to viewLifecycleOwner.
 */
package com.zenvovio.android.damobile.submit.options

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup
import androidx.fragment.app.viewModels
import ui.imagepicker.NavigationHolder
import com.zenvovio.android.damobile.R
import com.zenvovio.android.damobile.kt_utils.ViewModelFactory
import com.zenvovio.android.ktsdk.models.submit.DVNTLicenseModificationOption
import com.zenvovio.android.ktsdk.models.submit.SubmitOptions
import app.ui.binding.LicenseModificationsBinding
import app.submit.options.LicenseViewModel

/**
 * LicenseModificationsFragment allows you to specify whether your image can be modified. This can
 * have several options:
 * 1. Allow modifications.
 * 2. Not allow modifications.
 * 3. Allow modifications that share-alike.
 */
class LicenseModificationsFragment: NavigationHolder() {
    private var binding: LicenseModificationsBinding? = null
    /**
     * Created lazily through ViewModelFactory with this fragment and its arguments, and scoped to
     * this fragment by viewModels.
     */
    private val viewModel: LicenseViewModel by viewModels { ViewModelFactory(this, arguments) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = LicenseModificationsBinding.inflate(inflater, container, false)
        binding?.apply {
            toolbar.title.setText(R.string.allow_modifications_title)
            toolbar.threeDots.visibility = View.GONE
            toolbar.backButton.setOnClickListener(::onBackClick)

            // Observe the view model.
            viewModel.optionsLiveData.observe(viewLifecycleOwner, { options ->
                bindOptions(this, options)
            })

            group.setOnCheckedChangeListener { group, checkedId ->
                onLicenseChanged(this, group, checkedId)
            }
        }
        return this.binding?.root
    }

    /**
     * Only the No and ShareAlike ids are matched explicitly. Any other id becomes YES, including
     * the yes button's id or -1 when the group's selection is cleared.
     */
    private fun onLicenseChanged(binding: LicenseModificationsBinding, group: RadioGroup, checkedId: Int) {
        viewModel.setLicenseModification(when (checkedId) {
            binding.licenseModificationsNo.id -> DVNTLicenseModificationOption.NO
            binding.licenseModificationsShareAlike.id -> DVNTLicenseModificationOption.SHARE
            else -> DVNTLicenseModificationOption.YES
        })
    }

    /**
     * Each button is set from its own comparison, so exactly one of the three is checked when
     * licenseModification is YES, NO or SHARE.
     */
    private fun bindOptions(binding: LicenseModificationsBinding, options: SubmitOptions) {
        binding.licenseModificationsYes.isChecked = options.licenseModification == DVNTLicenseModificationOption.YES
        binding.licenseModificationsNo.isChecked = options.licenseModification == DVNTLicenseModificationOption.NO
        binding.licenseModificationsShareAlike.isChecked = options.licenseModification == DVNTLicenseModificationOption.SHARE
    }

    private fun onBackClick(view: View) {
        activity?.onBackPressed()
    }

    override fun onDestroyView() {
        // Nulling the binding lets the inflated views be released even though the fragment
        // instance itself can remain.
        binding = null
        super.onDestroyView()
    }

    companion object
}
