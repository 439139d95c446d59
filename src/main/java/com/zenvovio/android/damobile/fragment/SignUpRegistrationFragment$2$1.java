package com.zenvovio.android.damobile.fragment;

import android.widget.Toast;

import com.zenvovio.android.sdk.api.listener.DVNTAsyncRequestListener;
import com.zenvovio.android.sdk.api.model.DVNTEndpointError;
import com.zenvovio.android.sdk.api.model.DVNTSuccess;
import com.zenvovio.android.sdk.utils.DVNTContextUtils;

class SignUpRegistrationFragment$2$1 extends DVNTAsyncRequestListener<DVNTSuccess> {
  final SignUpRegistrationFragment$2 listener;

  SignUpRegistrationFragment$2$1(SignUpRegistrationFragment$2 listener)
  {
  this.listener = listener;
  }

  @Override
  public void onFailure(DVNTEndpointError error)
  {
  // Checks only the activity, not whether the fragment is attached, because the toast needs only a
  // context. Duration 0 is Toast.LENGTH_SHORT.
  if (!DVNTContextUtils.isContextDead(this.listener.fragment.getActivity())) {
      Toast.makeText(this.listener.fragment.getActivity(), error.getErrorDescription(), 0).show();
    }
  }

  @Override
  public void onSuccess(DVNTSuccess success)
  {
  // The dialog is shown only while the fragment is attached and its activity alive.
  if ((this.listener.fragment.isAdded()) && (!this.listener.fragment.isDetached()) && (!DVNTContextUtils.isContextDead(this.listener.fragment.getActivity())))
  {
  EmailSentDialogFragment emailSentDialogFragment = new EmailSentDialogFragment();
    emailSentDialogFragment.show(this.listener.fragment.getActivity().getFragmentManager(), "EmailSentDialogFragment");
  }
  }
}
