/*
 * Shows the user's profile in editable form and sends each field down its own path. Website and
 * artist status go straight to the view model as they change. Tagline, location, level and
 * speciality open other navigation destinations, each carrying the current profile. Username opens
 * a dialog that offers a web page. Every displayed value is re-bound from the view model's profile
 * LiveData on each emission. The binding exists only between onCreateView and onDestroyView.
 */
package com.zenvovio.android.damobile.profile.edit

import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import app.feed.sheet.ConfirmDialogFragment
import app.ui.binding.FragmentProfileEditBinding
import com.zenvovio.android.damobile.R
import com.zenvovio.android.damobile.Res
import com.zenvovio.android.damobile.kt_utils.ViewModelFactory
import com.zenvovio.android.damobile.kt_utils.NavigationUtilsKt
import com.zenvovio.android.damobile.kt_utils.userAvatarUrl
import com.zenvovio.android.damobile.profile.ProfileFragment
import com.zenvovio.android.damobile.util.ImageLoadUtils
import com.zenvovio.android.damobile.util.KeyboardUtils
import com.zenvovio.android.damobile.util.findNavController
import com.zenvovio.android.damobile.util.findNavControllerForView
import com.zenvovio.android.damobile.util.tryNavigateUp
import com.zenvovio.android.damobile.util.navigateWithTransition
import ui.imagepicker.BaseFragment
import java.io.File

class ProfileEditFragment : BaseFragment() {

  /**
   * Built lazily by ViewModelFactory from this fragment and its arguments.
   */
  private val viewModel by viewModels<ProfileEditFragmentViewModel> {
    ViewModelFactory(this, arguments)
  }

  /**
   * Nulled in onDestroyView, so callbacks that can outlive the view read it through this field and
   * stop when it is null.
   */
  private var binding: FragmentProfileEditBinding? = null


  /**
   * Always returns true, so back is consumed here in every case. While a save runs nothing
   * happens. With no changes, it hides the keyboard and navigates up. Otherwise a dialog asks
   * first, and "no" leaves the screen untouched.
   */
  override fun onBackPressed(): Boolean {
    if (viewModel.isSaving) {
      return true
    }
    if (!viewModel.hasChanges) {
      KeyboardUtils.hideKeyboard(activity)
      activity.findNavController().tryNavigateUp()

      return true
    }
    // With no activity no dialog is shown, yet true is still returned, so back does nothing.
    activity?.let { act ->
      ConfirmDialogFragment().apply {
        setTitle(Res.getString(R.string.unsaved_changes_title))
        setMessage(Res.getString(R.string.unsaved_changes_message))
        setPositiveButton(Res.getString(R.string.yes)) {
          KeyboardUtils.hideKeyboard(act)
          // Changes are reverted before leaving, so the view model does not keep unsaved edits.
          viewModel.revertChanges()
          act.findNavController().tryNavigateUp()
        }
        setNegativeButton(Res.getString(R.string.no)) {
        }
      }.show(act.supportFragmentManager, "unsaved_changes_dialog")
    }

    return true
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    val binding = FragmentProfileEditBinding.inflate(
      inflater,
      container,
      false
    )
    this.binding = binding

    // Set up view
    binding.toolbar.title.text = Res.getString(R.string.edit_profile)

    binding.toolbar.threeDots.visibility = View.GONE
    binding.toolbar.button.visibility = View.VISIBLE

    // Each emission overwrites every field, including anything typed but not yet pushed to the
    // view model.
    viewModel.getProfileLiveData().observe(viewLifecycleOwner) { profile ->
      val binding = this.binding ?: return@observe
      ProfileFragment.setCoverImage(binding.cover, profile.coverDeviation)
      ImageLoadUtils.loadUri(binding.avatar, Uri.parse(profile.user?.userAvatarUrl))

      binding.usernameEdit.setText(profile.user?.userName)
      binding.taglineEdit.setText(profile.tagLine)

      // Only a non-empty country is written, so a null or empty country leaves the field's
      // existing text in place.
      if ((profile.country?.length ?: 0) > 0) {
        binding.locationEdit.setText(profile.country ?: "")
      }

      // setText fires the website TextWatcher, which calls updateWebsite with this same value.
      binding.websiteEdit.setText(profile.website)

      // A null isArtist counts as false. Changing isChecked here fires the checked listener, which
      // passes the value back to updateArtistStatus.
      binding.artistSwitch.isChecked = profile.isArtist ?: false

      // Level and speciality only make sense for artists, so both sections hide when isArtist is
      // false or null.
      binding.levelSection.visibility = if (profile.isArtist ?: false) View.VISIBLE else View.GONE
      binding.level.setText(profile.artistLevel)

      binding.specialitySection.visibility = if (profile.isArtist ?: false) View.VISIBLE else View.GONE
      binding.speciality.setText(profile.artistSpecialty)
    }

    binding.replaceAvatar.setOnClickListener {
      chooseImage()
    }

    // Gaining focus is used as a tap. Clearing focus fires this listener again with hasFocus
    // false, and the early return stops that second call from reopening the dialog.
    binding.usernameEdit.setOnFocusChangeListener { view, hasFocus ->
      if (!hasFocus) {
        // Prevent loop
        return@setOnFocusChangeListener
      }

      // Clear the focus, the field isn't edited in place
      view.clearFocus()

      activity?.let { act ->
        ConfirmDialogFragment().apply {
          setTitle(Res.getString(R.string.change_username_title))
          setMessage(Res.getString(R.string.change_username_message))
          setPositiveButton(Res.getString(R.string.ok)) {
            NavigationUtilsKt.openWebPage(activity, Res.getString(R.string.change_username_url))
          }
          setNegativeButton(Res.getString(R.string.cancel)) {
          }
        }.show(act.supportFragmentManager, "change_username_dialog")
      }
    }

    binding.taglineEdit.setOnFocusChangeListener { view, hasFocus ->
      if (!hasFocus) {
        // Prevent loop
        return@setOnFocusChangeListener
      }

      // Clear the focus, the field isn't edited in place
      view.clearFocus()

      // Navigate to edit fragment
      view.findNavControllerForView().navigateWithTransition(
        R.id.profileEditTextFragment,
        bundleOf(
          "user" to viewModel.getProfileLiveData().value,
          "type" to ProfileEditTextFragment.EditType.TAG
        )
      )
    }

    binding.locationEdit.setOnFocusChangeListener { view, s ->
      if (!s) {
        return@setOnFocusChangeListener
      }
      view.clearFocus()

      view.findNavControllerForView().navigateWithTransition(
        R.id.countrySelectorFragment,
        bundleOf(
          "user" to viewModel.getProfileLiveData().value
        )
      )
    }

    binding.websiteEdit.addTextChangedListener(object : TextWatcher {
      override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
      }

      override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
      }

      override fun afterTextChanged(s: Editable?) {
        // Runs on every edit, so the view model always holds the field's latest text. A null
        // Editable is sent as an empty string.
        viewModel.updateWebsite(s?.toString() ?: "")
      }
    })

    binding.artistSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
      viewModel.updateArtistStatus(isChecked)
    }

    binding.levelSection.setOnClickListener {
      it.findNavControllerForView().navigateWithTransition(
        R.id.profileListEditFragment,
        bundleOf(
          "user_profile" to viewModel.getProfileLiveData().value,
          "type" to ProfileSettingsViewModel.SettingsSection.LEVEL
        )
      )
    }

    binding.specialitySection.setOnClickListener {
      it.findNavControllerForView().navigateWithTransition(
        R.id.profileListEditFragment,
        bundleOf(
          "user_profile" to viewModel.getProfileLiveData().value,
          "type" to ProfileSettingsViewModel.SettingsSection.SPECIALITY
        )
      )
    }

    binding.toolbar.button.setOnClickListener {
      KeyboardUtils.hideKeyboard(activity)
      // On success it navigates up from the clicked view. On failure it shows an error toast and
      // the screen stays open for another try.
      viewModel.save { success ->
        if (success) {
          it.findNavControllerForView().tryNavigateUp()
        } else {
          Res.toastFormatted(R.string.error_account_update)
        }
      }
    }

    // Routes the toolbar back button through the same unsaved-changes check as the system back.
    binding.toolbar.backButton.setOnClickListener {
      onBackPressed()
    }

    return binding.root
  }

  override fun onFileSelected(file: File?) {
    // A null file, such as a cancelled pick, is ignored and the avatar is left unchanged.
    viewModel.changeAvatar(file ?: return)
  }

  override fun onDestroyView() {
    super.onDestroyView()
    binding = null
  }

  /**
   * Returns false because the toolbar supplies its own back button, wired to onBackPressed.
   */
  override fun shouldShowBackButton(): Boolean {
    return false
  }

  companion object
}
