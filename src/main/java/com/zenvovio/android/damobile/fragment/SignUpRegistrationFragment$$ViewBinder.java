/*
 * Binds the registration fragment's layout to its fields and click handlers. `bind` looks up each
 * required view by id in `source`, casts it to the field's type and stores it on `target`. It then
 * attaches listeners to the profile and browse buttons that forward taps to the fragment. `unbind`
 * clears the six view fields; the fragment calls `ButterKnife.bind` in `onCreateView` and
 * `ButterKnife.unbind` in `onDestroyView`, which reach these two methods.
 */
package com.zenvovio.android.damobile.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;
import com.zenvovio.android.damobile.R;

public class SignUpRegistrationFragment$$ViewBinder<T extends SignUpRegistrationFragment>
  implements ButterKnife.ViewBinder<T>
{
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source)
  {
  // Each lookup fails with the quoted description if the id is absent, and `castView` checks that
  // the view really is the field's type before assigning.
  target.title = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.registration_title, "field 'title'"), R.id.registration_title, "field 'title'"));
  target.creatingAccount = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.before_creating_account, "field 'creatingAccount'"), R.id.before_creating_account, "field 'creatingAccount'"));
  target.emailTextView = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.after_email_address, "field 'emailTextView'"), R.id.after_email_address, "field 'emailTextView'"));
  target.resendVerification = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.resend_verification, "field 'resendVerification'"), R.id.resend_verification, "field 'resendVerification'"));
  target.changeEmailAddress = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.change_email_address, "field 'changeEmailAddress'"), R.id.change_email_address, "field 'changeEmailAddress'"));
  target.afterRegistrationView = ((RelativeLayout)finder.castView((View)finder.findRequiredView(source, R.id.after_registration_view, "field 'afterRegistrationView'"), R.id.after_registration_view, "field 'afterRegistrationView'"));
  ((View)finder.findRequiredView(source, R.id.go_to_profile, "method 'clickGoToProfile'")).setOnClickListener(new ClickGoToProfileListener(this, target));
  ((View)finder.findRequiredView(source, R.id.start_browsing, "method 'clickStartBrowsing'")).setOnClickListener(new ClickStartBrowsingListener(this, target));
  }

  @Override
  public void unbind(T target)
  {
  // Nulling the fields lets the retained fragment drop its old views; `CreateAccountListener`
  // checks `creatingAccount` for null to detect this state.
  target.title = null;
  target.creatingAccount = null;
  target.emailTextView = null;
  target.resendVerification = null;
  target.changeEmailAddress = null;
  target.afterRegistrationView = null;
  }

  /**
   * Extends the library's debouncing listener so rapid repeat taps do not each run the handler,
   * then calls `clickGoToProfile` on the fragment.
   */
  static class ClickGoToProfileListener extends DebouncingOnClickListener {
    final SignUpRegistrationFragment$$ViewBinder binder;
    final SignUpRegistrationFragment target;

    ClickGoToProfileListener(SignUpRegistrationFragment$$ViewBinder binder, SignUpRegistrationFragment target)
    {
      this.binder = binder;
      this.target = target;
    }

    @Override
    public void doClick(View view)
    {
      this.target.clickGoToProfile();
    }
  }

  /**
   * Same debouncing forwarder as above, calling `clickStartBrowsing`.
   */
  static class ClickStartBrowsingListener extends DebouncingOnClickListener {
    final SignUpRegistrationFragment$$ViewBinder binder;
    final SignUpRegistrationFragment target;

    ClickStartBrowsingListener(SignUpRegistrationFragment$$ViewBinder binder, SignUpRegistrationFragment target)
    {
      this.binder = binder;
      this.target = target;
    }

    @Override
    public void doClick(View view)
    {
      this.target.clickStartBrowsing();
    }
  }
}
