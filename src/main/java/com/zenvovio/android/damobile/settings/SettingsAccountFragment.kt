/*
 * Shows the account settings screen and sends the user's changes to SettingsAccountViewModel.
 * Username and email are filled once from the view model's whoAmI response. The newsletter switch
 * and the pronoun label follow the view model's LiveData, and user edits go back through
 * updateNewsletter and updateGender. The username, email, password and deactivate rows each open a
 * confirmation dialog; on Yes it runs an optional action and then opens a web page. Going back
 * calls viewModel.save() before navigating up.
 */
package com.zenvovio.android.damobile.settings

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import ui.imagepicker.BaseFragment
import com.zenvovio.android.damobile.R
import com.zenvovio.android.damobile.Res
import com.zenvovio.android.damobile.activity.HomeActivity
import com.zenvovio.android.damobile.kt_utils.NavigationUtilsKt
import com.zenvovio.android.damobile.kt_utils.ViewModelFactory
import com.zenvovio.android.damobile.util.findNavController
import com.zenvovio.android.damobile.util.Pronoun
import app.ui.binding.SettingsAccountBinding
import app.feed.sheet.ConfirmDialogFragment

class SettingsAccountFragment : BaseFragment() {
    companion object

    /**
     * Non-null only between onCreateView and onDestroyView; it is cleared there so the fragment
     * does not keep views after they are destroyed.
     */
    private var binding: SettingsAccountBinding? = null
    /**
     * Created lazily through ViewModelFactory with this fragment and its arguments; the first
     * access is the whoAmIResponse read during onCreateView.
     */
    private val viewModel: SettingsAccountViewModel by viewModels(
        factoryProducer = { ViewModelFactory(this, arguments) }
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = SettingsAccountBinding.inflate(inflater, container, false).also { binding ->
            binding.toolbar.backButton.setOnClickListener(::onBackClicked)
            binding.toolbar.title.text = Res.getString(R.string.settings_account_settings)
            binding.toolbar.title.isVisible = true
            binding.toolbar.threeDots.isVisible = false


            val whoAmI = viewModel.whoAmIResponse
            // When the response is null, the username and email views keep whatever text the
            // layout gives them.
            whoAmI?.let {
                binding.username.text = it.userName
                binding.email.text = it.email
            }

            // Observed with viewLifecycleOwner so the observer ends with the view; a null value
            // unchecks the switch, as does false.
            viewModel.newsletterLiveData.observe(viewLifecycleOwner) { isChecked ->
                bindCheckedState(binding, isChecked)
            }

            viewModel.genderLiveData.observe(viewLifecycleOwner) { gender ->
                bindPronoun(binding, gender)
            }

            binding.usernameSection.setOnClickListener(::onChangeUsernameClick)
            binding.emailSection.setOnClickListener(::onChangeEmailClick)
            binding.passwordSection.setOnClickListener(::onChangePasswordClick)
            // The binding is captured so the click handler can read the current pronoun label.
            binding.pronounsSection.setOnClickListener { onPronounClick(binding, it) }
            // Setting isChecked from the newsletter observer also fires this listener when the
            // state changes, so an observed value is passed back to updateNewsletter.
            binding.allowEmails.setOnCheckedChangeListener(::onToggleChanged)
            binding.deactivateAccount.setOnClickListener(::onDeactivateClick)
        }
        return binding?.root
    }

    private fun onBackClicked(view: View) {
        onBackPressed()
    }

    private fun onPronounClick(binding: SettingsAccountBinding, view: View) {
        // No chooser opens when the label is empty or shows the "Hidden" placeholder that
        // bindPronoun writes for a null gender.
        if (binding.pronouns.text.isNullOrEmpty() || binding.pronouns.text.toString() == "Hidden") {
            return
        }

        // Labels follow Pronoun declaration order, so a dialog position equals the enum ordinal;
        // if the current label is the third entry, index 2 is preselected, and an unmatched label
        // gives -1, which preselects nothing.
        val pronouns = Pronoun.values().map { it.label }
        val index = pronouns.indexOf(binding.pronouns.text.toString())
        activity?.let {
            AlertDialog.Builder(it, R.style.AlertDialogChoice)
                .setTitle(R.string.settings_pronoun_message)
                .setSingleChoiceItems(pronouns.toTypedArray(), index) { dialog, selection ->
                    onPronounSelected(dialog, selection)
                }
                .setNegativeButton(R.string.ok) { dialog: DialogInterface, which: Int ->
                    onDialogDismiss(dialog, which)
                }
                .show()
        }
    }

    private fun onPronounSelected(dialog: DialogInterface, which: Int) {
        // which is the tapped position in Pronoun.values(); the dialog closes on the first tap, so
        // the OK button only dismisses.
        viewModel.updateGender(which)
        dialog.dismiss()
    }

    private fun onDialogDismiss(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }

    private fun onToggleChanged(button: CompoundButton, isChecked: Boolean) {
        viewModel.updateNewsletter(isChecked)
    }

    private fun onDeactivateClick(view: View) {
        showConfirmDialog(
            R.string.settings_deactivate_account_dialog_title,
            R.string.settings_deactivate_account_dialog_message,
            getString(R.string.settings_deactivate_account_url)) {
            // Runs before the web page opens, because onConfirmClick calls onPositive first.
            viewModel.logout()
        }
    }

    private fun bindCheckedState(binding: SettingsAccountBinding?, isChecked: Boolean?) {
        binding?.allowEmails?.isChecked = isChecked == true
    }

    private fun bindPronoun(binding: SettingsAccountBinding?, gender: Pronoun?) {
        // A null gender shows "Hidden", which onPronounClick treats as not editable.
        binding?.pronouns?.text = gender?.label ?: "Hidden"
    }

    private fun onChangeUsernameClick(view: View) {
        showConfirmDialog(
            R.string.change_username_title,
            R.string.change_username_message,
            Res.getString(R.string.change_username_url)
        )
    }
    private fun onChangeEmailClick(view: View) {
        showConfirmDialog(R.string.settings_change_email_title, R.string.settings_change_email_message, "https://www.artgallery.example/settings/general")
    }

    private fun onChangePasswordClick(view: View) {
        showConfirmDialog(R.string.settings_change_password_title, R.string.settings_change_password_message, "https://www.artgallery.example/settings/general")
    }

    /**
     * onPositive defaults to a no-op, so the username, email and password rows only open their
     * page; every use shows under the tag "email", and nothing is shown once the fragment is
     * detached.
     */
    private fun showConfirmDialog(
        @StringRes title: Int,
        @StringRes message: Int,
        url: String,
        onPositive: () -> Unit = {}
    ) {
        ConfirmDialogFragment()
            .setTitle(Res.getString(title))
            .setMessage(Res.getString(message))
            .setPositiveButton(Res.getString(R.string.yes)) {
                onConfirmClick(onPositive, url, it)
            }
            .setNegativeButton(Res.getString(R.string.cancel), null).apply {
                if (this@SettingsAccountFragment.isAdded) {
                    show(this@SettingsAccountFragment.parentFragmentManager, "email")
                }
            }
    }

    private fun onConfirmClick(onPositive: () -> Unit, url: String, it: View) {
        // If Yes is tapped after the fragment is paused or detached, neither the action nor the
        // page opening happens.
        if (!isAdded || !isResumed) {
            return
        }
        onPositive()
        NavigationUtilsKt.openWebPage(activity, url)
    }

    override fun onBackPressed(): Boolean {
        // Returns false while not resumed so the caller handles back itself; otherwise the view
        // model is saved before leaving.
        if (!isResumed) {
            return false
        }

        viewModel.save()
        activity.findNavController()?.navigateUp()
        return true
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onResume() {
        super.onResume()

        // The bottom bar is hidden on every resume, not just the first.
        activity?.let {
            (it as? HomeActivity)?.updateBottomBarVisibility(false)
        }
    }
}
