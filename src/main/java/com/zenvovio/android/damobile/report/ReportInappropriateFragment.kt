/*
 * Shows the inappropriate-content step of the report flow. Tapping one of three areas hands the
 * matching radio id to ReportViewModel, and its subcategoryLiveData then redraws the radios and
 * shows or hides the next button. Next writes the matching ReportCategory under "type" into this
 * fragment's own arguments and goes to reportGeneratedFragment. Back steps up one destination, and
 * close leaves the whole flow; both hide the keyboard first.
 */
package com.zenvovio.android.damobile.report

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import ui.imagepicker.BaseFragment
import app.ui.binding.ReportInappropriateBinding
import com.zenvovio.android.damobile.R
import com.zenvovio.android.damobile.kt_utils.ViewModelFactory
import com.zenvovio.android.damobile.util.findNavController
import com.zenvovio.android.damobile.util.findNavControllerForView
import com.zenvovio.android.damobile.util.KeyboardUtils.hideKeyboard
import com.zenvovio.android.damobile.util.tryNavigateUp
import com.zenvovio.android.damobile.util.navigateWithTransition
import textstyle.ExplanationStyler
import app.report.ReportViewModel

class ReportInappropriateFragment : BaseFragment() {
    override fun shouldShowBackButton(): Boolean = false

    /**
     * Scoped to this fragment and built from its arguments, so the chosen subcategory survives a
     * configuration change but is not shared with other fragments.
     */
    private val viewModel: ReportViewModel by viewModels {
        ViewModelFactory(this, arguments)
    }

    private var binding: ReportInappropriateBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = ReportInappropriateBinding.inflate(inflater, container, false)
        binding?.button?.setText(R.string.next)
        binding?.button?.isActivated = false
        binding?.sexualArea?.setOnClickListener { selectSexually(it) }
        binding?.matureArea?.setOnClickListener { selectMature(it) }
        binding?.underageArea?.setOnClickListener { selectUnderage(it) }
        ExplanationStyler.style(binding?.sexualExplanation)
        ExplanationStyler.style(binding?.matureExplanation)
        binding?.backButton?.setOnClickListener { cancelReport(it) }
        binding?.closeButton?.setOnClickListener { goToMainReport(it) }
        binding?.button?.setOnClickListener { continueReport(it) }
        // Tied to viewLifecycleOwner, so a recreated view gets the stored subcategory at once and
        // restores its checked radio.
        viewModel.subcategoryLiveData.observe(viewLifecycleOwner) { subcategory ->
            binding?.updateRadioButtons(subcategory)
        }
        return binding?.root
    }

    private fun selectSexually(view: View)  {
        viewModel.setSubcategory(R.id.radio_sexually)
    }

    private fun selectMature(view: View)  {
        viewModel.setSubcategory(R.id.radio_mature)
    }

    private fun selectUnderage(view: View)  {
        viewModel.setSubcategory(R.id.radio_underage)
    }

    private fun cancelReport(view: View) {
        navigateAfterReport()
    }

    private fun goToMainReport(view: View) {
        navigateAfterReport(true)
    }

    /**
     * Only the three known reasons navigate; a null subcategory hits the empty branch and nothing
     * happens. The arguments bundle is changed in place and forwarded, so every key this fragment
     * received also reaches reportGeneratedFragment. For example, MATURE sends type =
     * ReportCategory.MATURE.
     */
    private fun continueReport(view: View) {
        when (viewModel.subcategoryLiveData.value) {
            ContentReportReason.SEXUALLY -> {
                val navController = view.findNavControllerForView()
                arguments?.putSerializable("type", ReportCategory.EXPLICIT)
                navController.navigateWithTransition(R.id.reportGeneratedFragment, arguments)
            }
            ContentReportReason.MATURE -> {
                val navController = view.findNavControllerForView()
                arguments?.putSerializable("type", ReportCategory.MATURE)
                navController.navigateWithTransition(R.id.reportGeneratedFragment, arguments)
            }
            ContentReportReason.UNDERAGE -> {
                val navController = view.findNavControllerForView()
                arguments?.putSerializable("type", ReportCategory.UNDERAGE)
                navController.navigateWithTransition(R.id.reportGeneratedFragment, arguments)
            }
            else -> {}
        }
    }

    /**
     * With goToMainReport true, popBackStack with inclusive = true removes reportMainFragment and
     * everything above it, which leaves the report flow. Otherwise it takes only one step up.
     */
    private fun navigateAfterReport(goToMainReport: Boolean = false) {
        hideKeyboard(activity)
        if (goToMainReport) {
            val navController = activity.findNavController()
            navController?.popBackStack(R.id.reportMainFragment, true)
        } else {
            activity.findNavController().tryNavigateUp()
        }
    }

    /**
     * Unchecks all three radios before checking the one for option, so at most one stays checked.
     * A null option checks none and hides the next button.
     */
    private fun ReportInappropriateBinding.updateRadioButtons(option: ContentReportReason?) {
        button.isVisible = option != null
        binding?.radioSexually?.isChecked = false
        binding?.radioMature?.isChecked = false
        binding?.radioUnderage?.isChecked = false
        when (option) {
            ContentReportReason.SEXUALLY -> binding?.radioSexually?.isChecked = true
            ContentReportReason.MATURE -> binding?.radioMature?.isChecked = true
            ContentReportReason.UNDERAGE -> binding?.radioUnderage?.isChecked = true
            else -> {}
        }
    }

    /**
     * Clearing the binding keeps the fragment from holding the destroyed view hierarchy while it
     * sits on the back stack.
     */
    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }
}
