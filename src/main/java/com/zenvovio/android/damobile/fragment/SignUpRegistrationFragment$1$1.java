package com.zenvovio.android.damobile.fragment;

import android.widget.Toast;

import com.zenvovio.android.damobile.util.UserUtils;
import com.zenvovio.android.damobile.view.dialogs.ChangeEmailDialog;
import com.zenvovio.android.sdk.api.listener.DVNTAsyncRequestListener;
import com.zenvovio.android.sdk.api.model.DVNTEndpointError;
import com.zenvovio.android.sdk.api.model.DVNTSuccess;
import com.zenvovio.android.sdk.utils.DVNTContextUtils;

/**
 * Result of the change-email request. It holds the dialog so it can be closed on success or
 * re-enabled on failure.
 */
class SignUpRegistrationFragment$1$1 extends DVNTAsyncRequestListener<DVNTSuccess> {
  final SignUpRegistrationFragment$1 listener;
  final ChangeEmailDialog changeEmailDialog;
  final String email;

  SignUpRegistrationFragment$1$1(SignUpRegistrationFragment$1 listener, String email, ChangeEmailDialog changeEmailDialog)
  {
  this.listener = listener;
  this.email = email;
  this.changeEmailDialog = changeEmailDialog;
  }

  @Override
  public void onSuccess(DVNTSuccess success)
  {
  // Runs only while the fragment is attached and its activity alive. Otherwise nothing is updated
  // and the dialog is left as it is.
  if ((this.listener.fragment.isAdded()) && (!this.listener.fragment.isDetached()) && (!DVNTContextUtils.isContextDead(this.listener.fragment.getActivity())))
  {
    // Keeps the session email in step with the address now shown.
    UserUtils.userSessionId = this.email;
    this.listener.fragment.emailTextView.setText(this.email);
    new EmailSentDialogFragment().show(this.listener.fragment.getActivity().getFragmentManager(), "EmailSentDialogFragment");
    this.changeEmailDialog.dismiss();
  }
  }

  @Override
  public void onFailure(DVNTEndpointError error)
  {
  if ((this.listener.fragment.isAdded()) && (!this.listener.fragment.isDetached()) && (!DVNTContextUtils.isContextDead(this.listener.fragment.getActivity())))
  {
    // Duration 0 is Toast.LENGTH_SHORT. Loading is cleared and the dialog stays open so the user
    // can try again.
    Toast.makeText(this.listener.fragment.getActivity(), "Failed to change your email address: " + error.getErrorDescription(), 0).show();
    this.changeEmailDialog.setLoading(false);
  }
  }
}
