/*
 * Binds the sign-up verification layout to its fragment. It stores the username text view in a
 * field and wires each of the two buttons to its click method. reset clears the stored view.
 */
package com.zenvovio.android.damobile.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zenvovio.android.damobile.R;

public class SignUpVerificationFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final SignUpVerificationFragment target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, and the description string names the field or
    // method for that error.
    view = finder.findRequiredView(source, R.id.username_text, "field 'userNameText'");
    target.userNameText = (TextView) view;
    view = finder.findRequiredView(source, R.id.go_to_profile, "method 'clickGoToProfile'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.clickGoToProfile();
        }
      });
    view = finder.findRequiredView(source, R.id.start_browsing, "method 'clickStartBrowsing'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.clickStartBrowsing();
        }
      });
  }

  public static void reset(SignUpVerificationFragment target) {
    // Only the text view is held by the fragment. The click listeners live on views that are
    // dropped along with the layout.
    target.userNameText = null;
  }
}
