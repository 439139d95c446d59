/*
 * Shows a screen for picking one of four report reasons and then continuing. Each tap writes a
 * radio id to the ReportViewModel, and its categoryLiveData, observed while the view exists, sets
 * which radio is checked and how the action button looks. Submitting reads the same LiveData: one
 * reason ends the flow here, and the others forward this fragment's arguments to another report
 * screen. The binding is held only from onCreateView to onDestroyView.
 */
package com.zenvovio.android.damobile.report

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import app.report.ReportViewModel
import app.ui.binding.FragmentReportElseBinding
import com.zenvovio.android.damobile.R
import com.zenvovio.android.damobile.kt_utils.ViewModelFactory
import com.zenvovio.android.damobile.util.findNavController
import com.zenvovio.android.damobile.util.findNavControllerForView
import com.zenvovio.android.damobile.util.KeyboardUtils.hideKeyboard
import com.zenvovio.android.damobile.util.tryNavigateUp
import com.zenvovio.android.damobile.util.navigateWithTransition
import ui.imagepicker.BaseFragment

class ReportElseFragment : BaseFragment() {
    /**
     * The factory is handed this fragment's arguments, the same bundle that onSubmitClicked later
     * forwards to the next screen.
     */
    private val viewModel by viewModels<ReportViewModel> { ViewModelFactory(this, arguments) }

    private var binding: FragmentReportElseBinding? = null

    /**
     * Hides the keyboard first in both cases. With removeCurrent, it pops the back stack up to and
     * including reportMainFragment, leaving the report flow; otherwise it only tries to go up one
     * level.
     */
    private fun navigateAway(removeCurrent: Boolean = false) {
        hideKeyboard(activity)
        if (removeCurrent) {
            val navC = activity.findNavController()
            navC?.popBackStack(R.id.reportMainFragment, true)
        } else {
            activity.findNavController().tryNavigateUp()
        }
    }

    /* EVENT HANDLERS */
    private fun onMisplacedClicked(view: View) {
        viewModel.setCategory(R.id.radio_misplaced)
    }

    private fun onSpamClicked(view: View) {
        viewModel.setCategory(R.id.radio_spam)
    }

    private fun onAbuseClicked(view: View) {
        viewModel.setCategory(R.id.radio_abuse)
    }

    private fun onHarmClicked(view: View) {
        viewModel.setCategory(R.id.radio_harm)
    }

    private fun onCancelClicked(view: View) {
        navigateAway()
    }

    private fun onBackClicked(view: View) {
        navigateAway(true)
    }

    private fun onSubmitClicked(view: View) {
        // Nothing happens when no reason is chosen; in that state updateRadioSelection has already
        // hidden the button.
        when (viewModel.categoryLiveData.value) {
            DeviationReportReason.MISPLACED -> {
                // Update report
                viewModel.notifyUpdate()
                navigateAway(true)
            }
            DeviationReportReason.SPAM ->
                view.findNavControllerForView().navigateWithTransition(R.id.reportSpamMalwareWarezFragment, this.arguments)
            DeviationReportReason.ABUSE -> {
                // Writes into this fragment's own arguments before forwarding them, so the next
                // screen reads type ABUSE; when arguments is null, nothing is written and null is
                // passed.
                arguments?.putSerializable("type", ReportCategory.ABUSE)
                view.findNavControllerForView().navigateWithTransition(R.id.reportGeneratedFragment, this.arguments)
            }
            DeviationReportReason.HARM -> {
                arguments?.putSerializable("type", ReportCategory.SELF_HARM)
                view.findNavControllerForView().navigateWithTransition(R.id.reportGeneratedFragment, this.arguments)
            }
            null -> Unit
        }
    }

    /* UI HELPERS */
    private fun updateRadioSelection(fragmentBinding: FragmentReportElseBinding, checked: DeviationReportReason?) {
        // Example: null hides the button; MISPLACED shows it activated with the submit label;
        // SPAM, ABUSE or HARM show it unactivated with the next label, matching the branches in
        // onSubmitClicked.
        fragmentBinding.button.visibility = when (checked) {
            null -> View.GONE
            else -> View.VISIBLE
        }
        fragmentBinding.button.isActivated = when (checked) {
            DeviationReportReason.MISPLACED -> true
            else -> false
        }
        fragmentBinding.button.setText(when (checked) {
            DeviationReportReason.MISPLACED -> R.string.submit
            else -> R.string.next
        })

        // All four radios are cleared before one is set, so at most one is checked whatever the
        // earlier state.
        binding?.radioMisplaced?.isChecked = false
        binding?.radioSpam?.isChecked = false
        binding?.radioAbuse?.isChecked = false
        binding?.radioHarm?.isChecked = false

        when (checked) {
            DeviationReportReason.MISPLACED -> binding?.radioMisplaced?.isChecked = true
            DeviationReportReason.SPAM -> binding?.radioSpam?.isChecked = true
            DeviationReportReason.ABUSE -> binding?.radioAbuse?.isChecked = true
            DeviationReportReason.HARM -> binding?.radioHarm?.isChecked = true
            null -> Unit
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val fragmentBinding = FragmentReportElseBinding.inflate(inflater, container, false)
        binding = fragmentBinding

        fragmentBinding.misplacedArea.setOnClickListener { onMisplacedClicked(it) }
        fragmentBinding.spamArea.setOnClickListener { onSpamClicked(it) }
        fragmentBinding.abuseArea.setOnClickListener { onAbuseClicked(it) }
        fragmentBinding.harmArea.setOnClickListener { onHarmClicked(it) }

        // backButton steps up one level, while closeButton pops the whole report flow.
        fragmentBinding.backButton.setOnClickListener { onCancelClicked(it) }
        fragmentBinding.closeButton.setOnClickListener { onBackClicked(it) }

        fragmentBinding.button.setOnClickListener { onSubmitClicked(it) }
        // Tying the observer to viewLifecycleOwner stops updates when the view is destroyed and
        // the binding is cleared.
        viewModel.categoryLiveData.observe(
            viewLifecycleOwner
        ) {
            updateRadioSelection(fragmentBinding, it)
        }

        return binding?.root
    }

    override fun onDestroyView() {
        // Drops the reference so that the destroyed view hierarchy is not kept alive while the
        // fragment instance remains.
        binding = null
        super.onDestroyView()
    }

    override fun showsBottomNav(): Boolean {
        return false
    }
}
