package com.zenvovio.android.damobile.fragment;

import com.zenvovio.android.damobile.activity.BaseActivity;
import com.zenvovio.android.sdk.api.DVNTAsyncAPI;
import com.zenvovio.android.sdk.api.listener.DVNTAsyncRequestListener;
import com.zenvovio.android.sdk.api.model.DVNTAccessToken;
import com.zenvovio.android.sdk.api.model.DVNTEndpointError;
import com.zenvovio.android.sdk.api.model.DVNTEnrichedToken;
import com.zenvovio.android.sdk.utils.DVNTContextUtils;

/**
 * Result of the login after account creation. Every outcome ends in graduate, as long as the
 * activity is still alive.
 */
class SignUpRegistrationFragment$3$1 extends DVNTAsyncRequestListener<DVNTAccessToken> {
  final SignUpRegistrationFragment$3 listener;
  /**
   * Captured when login started, so graduate can run even after the fragment has detached.
   */
  final BaseActivity activity;

  SignUpRegistrationFragment$3$1(SignUpRegistrationFragment$3 listener, BaseActivity activity)
  {
  this.listener = listener;
  this.activity = activity;
  }

  @Override
  public void onSuccess(DVNTAccessToken token)
  {
  if (!DVNTContextUtils.isContextDead(this.activity))
    {
    // The new token is passed on only while the fragment and its views remain. Otherwise graduate
    // runs without it.
    if ((this.listener.fragment.isAdded()) && (this.listener.fragment.creatingAccount != null))
      {
        DVNTAsyncAPI.graduate(this.activity, new DVNTEnrichedToken(token));
      } else {
        DVNTAsyncAPI.graduate(this.activity);
      }
    }
  }

  /**
   * Errors still graduate, just without a token.
   */
  @Override
  public void onException(Exception e)
  {
  if (!DVNTContextUtils.isContextDead(this.activity)) {
      DVNTAsyncAPI.graduate(this.activity);
    }
  }

  @Override
  public void onFailure(DVNTEndpointError error)
  {
  if (!DVNTContextUtils.isContextDead(this.activity)) {
      DVNTAsyncAPI.graduate(this.activity);
    }
  }
}
