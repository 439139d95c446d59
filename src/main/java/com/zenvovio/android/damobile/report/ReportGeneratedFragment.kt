/*
 * Builds a report form at run time from the view model's active report type, inflating views for
 * each question into the contents container and writing the user's choices and text back to the
 * view model. onCreateView wires the three buttons, then calls populateForm once. Radio, checkbox
 * and text listeners feed setAnswer or toggleAnswer. Submit branches on the form id, and the
 * shared binding field is cleared in onDestroyView, so all access to it goes through null-safe
 * calls.
 */
package com.zenvovio.android.damobile.report

import android.os.Bundle
import android.text.Editable
import android.text.Html
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import ui.imagepicker.BaseFragment
import com.zenvovio.android.damobile.R
import com.zenvovio.android.damobile.Res
import com.zenvovio.android.damobile.kt_utils.NavigationUtilsKt
import com.zenvovio.android.damobile.kt_utils.ViewModelFactory
import com.zenvovio.android.damobile.util.KeyboardUtils.hideKeyboard
import com.zenvovio.android.damobile.util.findNavController
import com.zenvovio.android.damobile.util.tryNavigateUp
import com.zenvovio.android.ktsdk.models.report.ReportItem
import com.zenvovio.android.ktsdk.models.report.ReportQuestion
import app.ui.binding.FragmentReportGeneratedBinding
import app.ui.binding.ReportCheckboxBinding
import app.ui.binding.ReportQuestionBinding
import app.ui.binding.ReportRadioGroupBinding
import app.ui.binding.ReportRadioItemBinding
import app.ui.binding.ReportTextBinding
import app.ui.binding.ReportTextareaBinding
import textstyle.ExplanationStyler
import app.report.ReportViewModel
import kotlin.random.Random

class ReportGeneratedFragment : BaseFragment() {
    /**
     * Set in onCreateView and nulled in onDestroyView, so it is only non-null while the view
     * exists.
     */
    private var binding: FragmentReportGeneratedBinding? = null

    /**
     * Scoped to this fragment and built by ViewModelFactory from the fragment's arguments, which
     * supply the active type that populateForm reads.
     */
    private val viewModel by viewModels<ReportViewModel> { ViewModelFactory(this, arguments) }

    override fun onBackPressed(): Boolean { return false }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        binding = FragmentReportGeneratedBinding.inflate(inflater, container, false)

        binding?.let {
            // The submit button is active from the start, so an incomplete form is caught in
            // onSubmitClick with a toast rather than by disabling the button.
            it.button.isActivated = true // activate right off the bat
            it.backButton.setOnClickListener(::onCancelClick)
            it.closeButton.setOnClickListener(::onMainClick)
            it.button.setOnClickListener(::onSubmitClick)

            // Runs after binding is assigned, so this.binding?.contents inside populateForm
            // resolves to the freshly inflated container. Each view recreation rebuilds the whole
            // form.
            populateForm()
        }

        return binding?.root
    }

    /** Fills in the questions */
    private fun populateForm() {
        val activeType = viewModel.activeType

        // With no active type there is nothing to show, so the whole report flow is closed and no
        // views are inflated.
        if (activeType == null) {
            navigateToMain(true)
            return
        }

        // The third-party category shows one fixed, styled explanation and skips its questions;
        // onSubmitClick then only notifies and closes for this category.
        if (activeType.formId == ReportCategory.THIRD_PARTY_IP.code) { // 3rd party
            val binding = ReportTextBinding.inflate(LayoutInflater.from(context), this.binding?.contents, true)
            binding.reportText.setText(R.string.someone_ip_violation_text)
            ExplanationStyler.style(binding.reportText)
            return
        }

        // A null question list builds nothing, and any type string not matched below adds no view.
        activeType.questions?.forEach { question ->
            if (question.type == null) return@forEach

            when (question.type) {
                "radiogroup" -> {
                    val labelBinding =
                            ReportQuestionBinding.inflate(
                                    LayoutInflater.from(context),
                                    this.binding?.contents,
                                    true
                            )
                    labelBinding.root.text = question.label

                    val binding =
                            ReportRadioGroupBinding.inflate(
                                    LayoutInflater.from(context),
                                    this.binding?.contents,
                                    true
                            )

                    // Falls back to a random id in 1000 until 99999 when the question has none, so
                    // that id can change each time the view is rebuilt.
                    binding.root.id = question.id ?: Random.nextInt(1000, 100_000)

                    question.items?.forEachIndexed { index, item ->
                        val radioBinding =
                                ReportRadioItemBinding.inflate(
                                        LayoutInflater.from(context),
                                        binding.root,
                                        true
                                )
                        // Item ids are offsets within the group, for example the third item gets
                        // 102, so ids repeat across different radio groups.
                        radioBinding.root.id = index + 100
                        radioBinding.radioButton.text = item.label
                        // Selection is stored as the item's label; the checked radio is not
                        // restored from stored answers, unlike the checkboxes.
                        radioBinding.radioButton.setOnClickListener { safeview ->
                            this.onRadioItemClicked(question, item, safeview)
                        }
                    }
                }
                "checkgroup" -> {
                    // A check group with no items renders its label as plain text instead of a
                    // question heading, and the loop below then adds nothing.
                    if (question.items.isNullOrEmpty()) {
                        val binding =
                                ReportTextBinding.inflate(
                                        LayoutInflater.from(context),
                                        this.binding?.contents,
                                        true
                                )
                        binding.reportText.text = question.label
                    } else {
                        val binding =
                                ReportQuestionBinding.inflate(
                                        LayoutInflater.from(context),
                                        this.binding?.contents,
                                        true
                                )
                        binding.root.text = question.label
                    }

                    question.items?.forEach { item ->
                        val binding =
                                ReportCheckboxBinding.inflate(
                                        LayoutInflater.from(context),
                                        this.binding?.contents,
                                        true
                                )
                        binding.header.text = item.label
                        binding.explanation.text = item.help
                        // A null help gives null from the safe call, which is not false, so both
                        // null and empty help hide the explanation.
                        binding.explanation.visibility =
                                if (item.help?.isEmpty() == false) View.VISIBLE else View.GONE
                        // Restored only when the stored answer is a Set holding this label; a
                        // missing key or any other stored type leaves the box unchecked.
                        binding.check.isChecked =
                                (viewModel.answers[question.name] as? Set<*>)?.contains(item.label)
                                ?: false
                        // The whole row takes the click, and onCheckItemClicked toggles the box
                        // itself.
                        binding.root.setOnClickListener {
                            this@ReportGeneratedFragment.onCheckItemClicked(binding, question, item, it)
                        }
                    }
                }
                "textfield", "textarea" -> {
                    val binding =
                            ReportTextareaBinding.inflate(
                                    LayoutInflater.from(context),
                                    this.binding?.contents,
                                    true
                            )
                    binding.root.hint = question.label
                    binding.root.addTextChangedListener(
                            object : TextWatcher {
                                override fun beforeTextChanged(
                                        s: CharSequence?,
                                        start: Int,
                                        count: Int,
                                        after: Int
                                ) {}
                                override fun onTextChanged(
                                        s: CharSequence?,
                                        start: Int,
                                        before: Int,
                                        count: Int
                                ) {}
                                // Every edit overwrites the answer with the full current text;
                                // existing answers are not written back into the field on rebuild.
                                override fun afterTextChanged(s: Editable?) {
                                    this@ReportGeneratedFragment.viewModel.setAnswer(
                                            question.name,
                                            s.toString()
                                    )
                                }
                            }
                    )
                }
                "url" -> {
                    val labelBinding =
                            ReportTextBinding.inflate(
                                    LayoutInflater.from(context),
                                    this.binding?.contents,
                                    true
                            )
                    labelBinding.root.text = question.label

                    question.items?.forEach { item ->
                        val binding =
                                ReportTextBinding.inflate(
                                        LayoutInflater.from(context),
                                        this.binding?.contents,
                                        true
                                )
                        // The item's help becomes the link target and its label the link text.
                        binding.root.text = Html.fromHtml("<a href=\"${item.help}\">${item.label}</a>")
                        ExplanationStyler.style(binding.root)
                        // Each URL item overwrites the submit button's text, so with two items the
                        // button ends up showing the second item's label.
                        this@ReportGeneratedFragment.binding?.button?.text = item.label
                    }
                }
            }
        }
    }

    private fun onCheckItemClicked(
            binding: ReportCheckboxBinding,
            question: ReportQuestion,
            item: ReportItem,
             itView: View) {
        // Toggles the box first so that isChecked, read next, already holds the new state sent to
        // toggleAnswer. A null label is sent as an empty string.
        binding.check.performClick()

        viewModel.toggleAnswer(question.name, item.label ?: "", binding.check.isChecked)
    }

    private fun onRadioItemClicked(question: ReportQuestion, item: ReportItem, itView: View) {
        // A null label is stored as an empty string.
        viewModel.setAnswer(question.name, item.label ?: "")
    }

    // MARK buttons

    private fun onCancelClick(it: View) {
        // Without an argument this only navigates up one step instead of leaving the report flow.
        navigateToMain()
    }

    private fun onMainClick(it: View) {
        navigateToMain(true)
    }

    private fun onSubmitClick(it: View) {
        val firstPartyViolation =
                this.viewModel.activeType?.formId == ReportCategory.FIRST_PARTY_IP.code
        val thirdPartyViolation =
                this.viewModel.activeType?.formId == ReportCategory.THIRD_PARTY_IP.code

        // If the first party violation option is chosen, don't submit the report but open the
        // help link of its first item
        if (firstPartyViolation) {
            // Opens the help of the first item of the first question; getOrNull keeps a missing
            // question or item from throwing and passes null instead.
            NavigationUtilsKt.openWebPage(
                    context,
                    this.viewModel.activeType
                            ?.questions
                            ?.getOrNull(0)
                            ?.items
                            ?.getOrNull(0)
                            ?.help
            )
            return
        }

        if (thirdPartyViolation) {
            // The third-party form has no answers to send, so it only notifies the view model and
            // then closes.
            this.viewModel.notifyUpdate()
            navigateToMain(true)
            return
        }

        // If the form is complete, submit it
        if (this.viewModel.isComplete) {
            // Only a complete form is sent and closed; otherwise the screen stays open and a
            // missing-data toast is shown.
            this.viewModel.sendReport()
            navigateToMain(true)
        } else {
            Res.toastFormatted(R.string.missing_data)
        }
    }

    // MARK helpers

    /** Closes this feature. */
    private fun navigateToMain(main: Boolean = false) {
        // Hides the keyboard before leaving, since a text field may still hold focus.
        hideKeyboard(activity)

        if (main) {
            // Pops inclusively, removing reportMainFragment and every screen above it, which exits
            // the report flow entirely.
            activity.findNavController()?.popBackStack(R.id.reportMainFragment, true)
        } else {
            activity.findNavController().tryNavigateUp()
        }
    }

    override fun onDestroyView() {
        // Dropped before super so no view references outlive the destroyed view.
        binding = null

        super.onDestroyView()
    }
}
