package com.zenvovio.android.damobile.fragment;

import android.app.DialogFragment;
import android.view.View;

import com.zenvovio.android.damobile.R;
import com.zenvovio.android.damobile.view.dialogs.ChangeEmailDialog;
import com.zenvovio.android.sdk.api.DVNTAsyncAPI;

/**
 * Handles the Change Email link and acts as listener for the dialog it opens.
 */
class SignUpRegistrationFragment$1 implements ChangeEmailDialog.ChangeEmailNoticeListener {
  final SignUpRegistrationFragment fragment;

  SignUpRegistrationFragment$1(SignUpRegistrationFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view)
  {
    ChangeEmailDialog changeDialog = new ChangeEmailDialog();
    changeDialog.setListener(this);
    changeDialog.setMessage(this.fragment.getString(R.string.change_email_dialog_message));
    changeDialog.show(this.fragment.getFragmentManager(), "email");
  }

  @Override
  public void onEmailChangeConfirmed(DialogFragment dialog)
  {
    // The exact class is compared, so a subclass of ChangeEmailDialog is ignored.
    if (dialog.getClass() == ChangeEmailDialog.class)
    {
      ChangeEmailDialog changeEmailDialog = (ChangeEmailDialog)dialog;
      String email = changeEmailDialog.getEmail();
      // Loading stays on until the callback either dismisses the dialog or clears it.
      changeEmailDialog.setLoading(true);
      // The new address and the password from the dialog are sent together with the resend
      // request.
      DVNTAsyncAPI.resendVerificationEmail(email, changeEmailDialog.getPassword()).call(this.fragment.getActivity(), new SignUpRegistrationFragment$1$1(this, email, changeEmailDialog));
    }
  }

  @Override
  public void onEmailChangeDismissed(DialogFragment dialog)
  {
  }
}
