/*
 * Turns a span of text into a link that switches the login dialog to a recovery tab.
 * updateDrawState colours the text and drops the underline, and onClick finds the
 * LoginDialogFragment by its tag and picks the tab from recoveryType. LoginMainLayout creates one
 * span per matched keyword and passes the matched text as the type.
 */
package com.zenvovio.android.damobile.view;

import android.app.Activity;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;

import com.zenvovio.android.damobile.R;
import com.zenvovio.android.damobile.fragment.LoginDialogFragment;
import com.zenvovio.android.damobile.fragment.LoginDialogFragment$LoginTab;

public class LoginMainLayout$RecoveryClickableSpan extends ClickableSpan {
  final LoginMainLayout layout;
  
  /**
   * Opens a tab only when it is exactly "Username" or "Password", compared case-sensitively; any
   * other value just logs an error.
   */
  protected String recoveryType;
  
  public LoginMainLayout$RecoveryClickableSpan(LoginMainLayout layout, String type) {
    super();
    this.layout = layout;
    this.recoveryType = type;
  }
  
  @Override
  public void updateDrawState(TextPaint ds) {
    ds.setColor(this.layout.getContext().getResources().getColor(R.color.signup_account_created));
    ds.setUnderlineText(false);
  }
  
  @Override
  public void onClick(View widget) {
    // The layout's context is cast to Activity, so the layout must live in an Activity context or
    // this throws ClassCastException; if no fragment carries the tag, the click does nothing.
    LoginDialogFragment fragment = (LoginDialogFragment)((Activity)this.layout.getContext()).getFragmentManager().findFragmentByTag("login_fragment");
    if(fragment != null) {
      if(this.recoveryType.equals("Username")) {
        fragment.showTab(LoginDialogFragment$LoginTab.FORGOT_USERNAME);
      } else if(this.recoveryType.equals("Password")) {
        fragment.showTab(LoginDialogFragment$LoginTab.FORGOT_PASSWORD);
      } else {
        Log.e("LoginDialogFragment", "Unexpected recoverytype: " + this.recoveryType);
      }
    }
  }
}
