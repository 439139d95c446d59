/*
 * Binds the three view fields of UserSettingsEmailDialog from an inflated view and routes the
 * new-email field's text changes to emailTextChanged. reset nulls the same fields when the view is
 * torn down.
 */
package com.zenvovio.android.damobile.view.usersettings;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zenvovio.android.damobile.R;

public class UserSettingsEmailDialog$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final UserSettingsEmailDialog target, Object source) {
    View view;
    // findRequiredView fails if the id is absent, and the description string names the field in
    // that error.
    view = finder.findRequiredView(source, R.id.current_password, "field 'currentPassword'");
    target.currentPassword = (EditText) view;
    view = finder.findRequiredView(source, R.id.new_email, "field 'newEmail' and method 'emailTextChanged'");
    target.newEmail = (EditText) view;
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.emailTextChanged(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    });
    view = finder.findRequiredView(source, R.id.new_email_progress_bar, "field 'newEmailProgressBar'");
    target.newEmailProgressBar = (ProgressBar) view;
  }

  public static void reset(UserSettingsEmailDialog target) {
    target.currentPassword = null;
    target.newEmail = null;
    target.newEmailProgressBar = null;
  }
}
