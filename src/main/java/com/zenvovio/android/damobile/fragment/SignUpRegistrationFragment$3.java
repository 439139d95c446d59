package com.zenvovio.android.damobile.fragment;

import android.util.Log;

import com.zenvovio.android.damobile.R;
import com.zenvovio.android.damobile.activity.BaseActivity;
import com.zenvovio.android.damobile.activity.SignUpActivity;
import com.zenvovio.android.sdk.api.DVNTAsyncAPI;
import com.zenvovio.android.sdk.api.listener.DVNTAsyncRequestListener;
import com.zenvovio.android.sdk.api.model.DVNTEndpointError;
import com.zenvovio.android.sdk.api.model.DVNTSuccess;
import com.zenvovio.android.sdk.utils.DVNTContextUtils;

/**
 * Result of account creation. On success it logs in with the same username and password.
 */
class SignUpRegistrationFragment$3 extends DVNTAsyncRequestListener<DVNTSuccess> {
  final SignUpRegistrationFragment fragment;

  SignUpRegistrationFragment$3(SignUpRegistrationFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onSuccess(DVNTSuccess success)
  {
  // creatingAccount is null once the view is unbound. A result arriving then is dropped and no
  // login is attempted.
  if ((!this.fragment.isAdded()) || (this.fragment.creatingAccount == null) || (DVNTContextUtils.isContextDead(this.fragment.getActivity()))) {
      return;
    }
  Log.d("createAccount", "Account Created");
  this.fragment.creatingAccount.setText(R.string.created_account_title);
  this.fragment.creatingAccount.setTextColor(this.fragment.getResources().getColor(R.color.signup_account_created));
  // The cast requires the hosting activity to be a BaseActivity.
  BaseActivity activity = (BaseActivity)this.fragment.getActivity();
    // The scope string lists every permission requested for the new session.
    DVNTAsyncAPI.login(this.fragment.username, this.fragment.password, "YOUR_CLIENT_ID", "YOUR_CLIENT_SECRET",
        "basic email push publish group daprivate user stash account browse browse.mlt collection comment.manage comment.post feed gallery message note user.manage deviation.manage challenge")
        .call(this.fragment.getActivity(), new SignUpRegistrationFragment$3$1(this, activity));
  }

  @Override
  public void onException(Exception e)
  {
  if (!DVNTContextUtils.isContextDead(this.fragment.getActivity()))
  {
      // The host must be a SignUpActivity. null is passed because an exception carries no endpoint
      // description.
      Log.e("createAccount", "Error during creating account");
      ((SignUpActivity)this.fragment.getActivity()).showError(null);
    }
  }

  @Override
  public void onFailure(DVNTEndpointError error)
  {
  if (!DVNTContextUtils.isContextDead(this.fragment.getActivity()))
  {
      // The endpoint's own description is shown to the user.
      Log.e("createAccount", "Error during creating account");
      ((SignUpActivity)this.fragment.getActivity()).showError(error.errorDescription);
    }
  }
}
