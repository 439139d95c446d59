package com.zenvovio.android.damobile.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

/**
 * Binds the fragment's fields and click handlers. findRequiredView throws if an id is missing from
 * the inflated layout, so the layout must contain every one.
 */
public class SignUpRegistrationFragment$$ViewBinder<T extends SignUpRegistrationFragment>
  implements ButterKnife.ViewBinder<T>
{
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source)
  {
  // The same id goes to both the lookup and the cast, so an error message names the right field.
  target.title = ((TextView)finder.castView((View)finder.findRequiredView(source, 2131689553, "field 'title'"), 2131689553, "field 'title'"));
  target.creatingAccount = ((TextView)finder.castView((View)finder.findRequiredView(source, 2131689805, "field 'creatingAccount'"), 2131689805, "field 'creatingAccount'"));
  target.emailTextView = ((TextView)finder.castView((View)finder.findRequiredView(source, 2131689808, "field 'emailTextView'"), 2131689808, "field 'emailTextView'"));
  target.resendVerification = ((TextView)finder.castView((View)finder.findRequiredView(source, 2131689809, "field 'resendVerification'"), 2131689809, "field 'resendVerification'"));
  target.changeEmailAddress = ((TextView)finder.castView((View)finder.findRequiredView(source, 2131689692, "field 'changeEmailAddress'"), 2131689692, "field 'changeEmailAddress'"));
  target.afterRegistrationView = ((RelativeLayout)finder.castView((View)finder.findRequiredView(source, 2131689806, "field 'afterRegistrationView'"), 2131689806, "field 'afterRegistrationView'"));
  ((View)finder.findRequiredView(source, 2131689807, "method 'clickGoToProfile'")).setOnClickListener(new SignUpRegistrationFragment$$ViewBinder$1(this, target));
  ((View)finder.findRequiredView(source, 2131689810, "method 'clickStartBrowsing'")).setOnClickListener(new SignUpRegistrationFragment$$ViewBinder$2(this, target));
  }

  /**
   * Clears only the fields, not the click listeners. Callbacks arriving after this see
   * creatingAccount as null, which the account callbacks test for.
   */
  @Override
  public void unbind(T target)
  {
  target.title = null;
  target.creatingAccount = null;
  target.emailTextView = null;
  target.resendVerification = null;
  target.changeEmailAddress = null;
  target.afterRegistrationView = null;
  }
}
