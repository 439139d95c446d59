/*
 * Shows the reason choices and keeps the picked reason in ReportViewModel. The action button
 * appears once a reason is set and reads Submit for DONT_WANT and Next for the others. Next passes
 * this fragment's own arguments on unchanged to the step it opens.
 */
package com.zenvovio.android.damobile.report

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import app.report.ReportViewModel
import app.ui.binding.FragmentReportMainBinding
import com.zenvovio.android.damobile.R
import com.zenvovio.android.damobile.kt_utils.ViewModelFactory
import com.zenvovio.android.damobile.util.findNavController
import com.zenvovio.android.damobile.util.findNavControllerForView
import com.zenvovio.android.damobile.util.navigateWithTransition
import ui.imagepicker.BaseFragment

/**
 * First step of reporting a deviation: the user picks why, and the matching step opens with the
 * same arguments. "Don't want to see it" hides the deviation and closes the report.
 */
class ReportMainFragment : BaseFragment() {
    private val viewModel by viewModels<ReportViewModel> { ViewModelFactory(this, arguments) }

    private var binding: FragmentReportMainBinding? = null

    private fun close() {
        // With inclusive set, this step is popped too, not just what lies above it.
        activity.findNavController()?.popBackStack(R.id.reportMainFragment, true)
    }

    private fun onNextClicked(view: View) {
        // While no reason is picked the button is hidden, and the null branch does nothing.
        when (viewModel.reasonLiveData.value) {
            OtherReportReason.DONT_WANT -> {
                viewModel.hideDeviation()
                close()
            }
            OtherReportReason.INAPPROPRIATE ->
                view.findNavControllerForView().navigateWithTransition(R.id.reportInappropriateFragment, arguments)
            OtherReportReason.IP ->
                view.findNavControllerForView().navigateWithTransition(R.id.reportIpFragment, arguments)
            OtherReportReason.ELSE ->
                view.findNavControllerForView().navigateWithTransition(R.id.reportElseFragment, arguments)
            null -> Unit
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val fragmentBinding = FragmentReportMainBinding.inflate(inflater, container, false)
        // The binding is kept only so onDestroyView can clear it; the listeners below use the
        // local value.
        binding = fragmentBinding

        // The raw view id of the checked option is passed on, and mapping it to a reason is left
        // to setReason.
        fragmentBinding.reportOptions.setOnCheckedChangeListener { _, checkedId -> viewModel.setReason(checkedId) }
        fragmentBinding.closeButton.setOnClickListener { close() }
        fragmentBinding.actionButton.setOnClickListener { onNextClicked(it) }
        viewModel.reasonLiveData.observe(viewLifecycleOwner) { reason ->
            fragmentBinding.actionButton.visibility = if (reason == null) View.GONE else View.VISIBLE
            // Activated only for DONT_WANT, the one reason that ends the report on this step.
            fragmentBinding.actionButton.isActivated = reason == OtherReportReason.DONT_WANT
            fragmentBinding.actionButton.setText(if (reason == OtherReportReason.DONT_WANT) R.string.submit else R.string.next)
        }
        return fragmentBinding.root
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun showsBottomNav(): Boolean {
        return false
    }
}
