/*
 * Shows the intellectual-property step of the report flow, where the choice is between the MINE
 * and SOMEONE owners. Taps on the two areas hand the matching radio id to ReportViewModel. Its
 * optionLiveData then drives the radios and whether the next button is visible. Next stores
 * FIRST_PARTY_IP or THIRD_PARTY_IP under "type" in the forwarded arguments. Back and close
 * navigate the same way as in the inappropriate-content step.
 */
package com.zenvovio.android.damobile.report

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import ui.imagepicker.BaseFragment
import app.ui.binding.ReportIpBinding
import com.zenvovio.android.damobile.R
import com.zenvovio.android.damobile.kt_utils.ViewModelFactory
import com.zenvovio.android.damobile.util.findNavController
import com.zenvovio.android.damobile.util.findNavControllerForView
import com.zenvovio.android.damobile.util.KeyboardUtils.hideKeyboard
import com.zenvovio.android.damobile.util.tryNavigateUp
import com.zenvovio.android.damobile.util.navigateWithTransition
import app.report.ReportViewModel

class ReportIpFragment : BaseFragment() {
    override fun shouldShowBackButton(): Boolean = false

    private val viewModel: ReportViewModel by viewModels {
        ViewModelFactory(this, arguments)
    }

    private var binding: ReportIpBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = ReportIpBinding.inflate(inflater, container, false)
        binding?.button?.setText(R.string.next)
        binding?.button?.isActivated = false
        binding?.mineIpArea?.setOnClickListener { selectMine(it) }
        binding?.someOneIpArea?.setOnClickListener { selectSomeone(it) }
        binding?.backButton?.setOnClickListener { cancelReport(it) }
        binding?.closeButton?.setOnClickListener { goToMainReport(it) }
        binding?.button?.setOnClickListener { continueReport(it) }

        // Bound to the view lifecycle, so a recreated view gets the stored option at once and
        // restores its selection.
        viewModel.optionLiveData.observe(viewLifecycleOwner) { option ->
            binding?.updateRadioButtons(option)
        }
        return binding?.root
    }

    private fun selectMine(view: View) {
        viewModel.setOption(R.id.radio_mine)
    }

    private fun selectSomeone(view: View) {
        viewModel.setOption(R.id.radio_someone)
    }

    private fun cancelReport(view: View) {
        navigateAfterReport()
    }

    private fun goToMainReport(view: View) {
        navigateAfterReport(true)
    }

    /**
     * Only MINE gives FIRST_PARTY_IP. Every other value, SOMEONE and also null, takes the else
     * branch and sends THIRD_PARTY_IP, though the button is hidden while the option is null. The
     * arguments bundle is changed in place, so its existing keys travel on with "type".
     */
    private fun continueReport(view: View) {
        if (viewModel.optionLiveData.value == ReportOwner.MINE) {
            val navController = view.findNavControllerForView()
            arguments?.putSerializable("type", ReportCategory.FIRST_PARTY_IP)
            navController.navigateWithTransition(R.id.reportGeneratedFragment, arguments)
        } else {
            val navController = view.findNavControllerForView()
            arguments?.putSerializable("type", ReportCategory.THIRD_PARTY_IP)
            navController.navigateWithTransition(R.id.reportGeneratedFragment, arguments)
        }
    }

    /**
     * Hides the keyboard, then on close pops back past reportMainFragment, inclusive; on back it
     * steps up one destination.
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
     * Clears both radios before checking the one for owner, so at most one stays checked. A null
     * owner shows none and hides the next button.
     */
    private fun ReportIpBinding.updateRadioButtons(owner: ReportOwner?) {
        button.isVisible = owner != null
        binding?.radioMine?.isChecked = false
        binding?.radioSomeone?.isChecked = false
        when (owner) {
            ReportOwner.MINE -> binding?.radioMine?.isChecked = true
            ReportOwner.SOMEONE -> binding?.radioSomeone?.isChecked = true
            else -> {}
        }
    }

    /**
     * Releases the binding so the fragment keeps no reference to the destroyed views.
     */
    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }
}
