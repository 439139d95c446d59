package com.zenvovio.android.damobile.view;

import android.view.View;

/**
 * Forwards password focus changes to the layout, which updates the hint and validator text.
 */
class LoginMainLayout$$ViewBinder$2 implements View.OnFocusChangeListener {
  final LoginMainLayout$$ViewBinder binder;
  final LoginMainLayout target;
  
  LoginMainLayout$$ViewBinder$2(LoginMainLayout$$ViewBinder binder, LoginMainLayout target) {
    this.binder = binder;
    this.target = target;
  }
  
  @Override
  public void onFocusChange(View view, boolean hasFocus) {
    this.target.focusChangePasswordEditText(hasFocus);
  }
}
