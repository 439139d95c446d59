package com.zenvovio.android.damobile.fragment;

import android.view.View;

import com.zenvovio.android.sdk.api.DVNTAsyncAPI;

/**
 * Handles the Resend Email link.
 */
class SignUpRegistrationFragment$2 implements View.OnClickListener {
  final SignUpRegistrationFragment fragment;

  SignUpRegistrationFragment$2(SignUpRegistrationFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view)
  {
  // Called with no address or password, unlike the change-email path.
  DVNTAsyncAPI.resendVerificationEmail().call(this.fragment.getActivity(), new SignUpRegistrationFragment$2$1(this));
  }
}
