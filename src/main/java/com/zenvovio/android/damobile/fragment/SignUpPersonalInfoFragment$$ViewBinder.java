/*
 * Wires the sign-up personal-info fragment to its layout. bind looks up each required view in
 * source through the finder, casts it into the matching field on target, and attaches click,
 * editor-action, focus and text-change listeners that call the target's handler methods. unbind
 * nulls the same view fields afterwards. The handlers read these fields, so bind has to run before
 * any of them can fire.
 */
package com.zenvovio.android.damobile.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;
import com.zenvovio.android.damobile.R;

public class SignUpPersonalInfoFragment$$ViewBinder<T extends SignUpPersonalInfoFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup carries a text naming the field or method that needs the view, so a missing view
   * can be reported by what depends on it.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    target.mainLayout = finder.castView((android.view.View) finder.findRequiredView(source, R.id.sign_up_main_layout, "field 'mainLayout'"), R.id.sign_up_main_layout, "field 'mainLayout'");
    View view;
    // The view is kept in a local so one lookup can both fill the field and receive the click
    // listener.
    view = (android.view.View) finder.findRequiredView(source, R.id.sign_up_done, "field 'signUpDoneButton' and method 'clickDoneButton'");
    target.signUpDoneButton = finder.castView(view, R.id.sign_up_done, "field 'signUpDoneButton'");
    // DebouncingOnClickListener filters rapid repeat clicks before calling doClick, so a double
    // tap advances only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          android.view.View p0
      ) {
        target.clickDoneButton();
      }
    });
    target.userName = finder.castView((android.view.View) finder.findRequiredView(source, R.id.sign_up_username, "field 'userName'"), R.id.sign_up_username, "field 'userName'");
    target.emailValidator = finder.castView((android.view.View) finder.findRequiredView(source, R.id.validate_mail_title, "field 'emailValidator'"), R.id.validate_mail_title, "field 'emailValidator'");
    // One lookup serves the field and three listeners. The view is cast to TextView for the
    // editor-action and text-change hooks, which plain View lacks.
    view = (android.view.View) finder.findRequiredView(source, R.id.sign_up_personal_info_email_edit_text, "field 'emailEditText', method 'emailEditTextEditorAction', method 'focusChangeEmailEditText', and method 'editTextChanged'");
    target.emailEditText = finder.castView(view, R.id.sign_up_personal_info_email_edit_text, "field 'emailEditText'");
    ((android.widget.TextView) view).setOnEditorActionListener(
        new android.widget.TextView.OnEditorActionListener() {
      @Override public boolean onEditorAction(
          android.widget.TextView p0, 
          int p1, 
          android.view.KeyEvent p2
      ) {
        // Only the action id and key event are forwarded. The returned boolean tells the framework
        // whether the action was consumed.
        return target.emailEditTextEditorAction(p1, p2);
      }
    });
    view.setOnFocusChangeListener(new android.view.View.OnFocusChangeListener() {
      @Override public void onFocusChange(
          android.view.View p0, 
          boolean p1
      ) {
        // p1 is true when the view has just gained focus and false when it lost it.
        target.focusChangeEmailEditText(p1);
      }
    });
    ((android.widget.TextView) view).addTextChangedListener(new TextWatcher() {
      // Only onTextChanged forwards anything. The before and after callbacks are empty because the
      // target has a single text handler.
      @Override public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        // The full current text is passed on every change, so each keystroke reaches the target.
        target.editTextChanged(p0);
      }

      @Override public void afterTextChanged(Editable p0) {
      }
    });
    target.emailProgressBar = finder.castView((android.view.View) finder.findRequiredView(source, R.id.mail_progress_bar, "field 'emailProgressBar'"), R.id.mail_progress_bar, "field 'emailProgressBar'");
    target.emailError = finder.castView((android.view.View) finder.findRequiredView(source, R.id.validate_mail, "field 'emailError'"), R.id.validate_mail, "field 'emailError'");
    target.birthDateValidator = finder.castView((android.view.View) finder.findRequiredView(source, R.id.validate_birth_date_title, "field 'birthDateValidator'"), R.id.validate_birth_date_title, "field 'birthDateValidator'");
    view = (android.view.View) finder.findRequiredView(source, R.id.birth_date, "field 'birthDateEditText' and method 'clickBirthDate'");
    target.birthDateEditText = finder.castView(view, R.id.birth_date, "field 'birthDateEditText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          android.view.View p0
      ) {
        target.clickBirthDate();
      }
    });
    target.sexValidator = finder.castView((android.view.View) finder.findRequiredView(source, R.id.validate_sex_title, "field 'sexValidator'"), R.id.validate_sex_title, "field 'sexValidator'");
    view = (android.view.View) finder.findRequiredView(source, R.id.sign_up_personal_info_sex_edit_text, "field 'sexEditText' and method 'clickSex'");
    target.sexEditText = finder.castView(view, R.id.sign_up_personal_info_sex_edit_text, "field 'sexEditText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          android.view.View p0
      ) {
        target.clickSex();
      }
    });
    target.birthDateError = finder.castView((android.view.View) finder.findRequiredView(source, R.id.validate_birth_date, "field 'birthDateError'"), R.id.validate_birth_date, "field 'birthDateError'");
    target.sendEmailNewsButton = finder.castView((android.view.View) finder.findRequiredView(source, R.id.send_news, "field 'sendEmailNewsButton'"), R.id.send_news, "field 'sendEmailNewsButton'");
    target.tosTextView = finder.castView((android.view.View) finder.findRequiredView(source, R.id.sign_up_personal_info_tos_text_view, "field 'tosTextView'"), R.id.sign_up_personal_info_tos_text_view, "field 'tosTextView'");
    // The back view is looked up only for its click handler and stored in no field, so unbind has
    // nothing to clear for it.
    view = (android.view.View) finder.findRequiredView(source, R.id.sign_up_back, "method 'clickBackButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          android.view.View p0
      ) {
        target.clickBackButton();
      }
    });
  }

  /**
   * Nulls every field that bind assigned. The fragment treats a null mainLayout or
   * emailProgressBar as a sign that its views are gone.
   */
  @Override public void unbind(T target) {
    target.mainLayout = null;
    target.signUpDoneButton = null;
    target.userName = null;
    target.emailValidator = null;
    target.emailEditText = null;
    target.emailProgressBar = null;
    target.emailError = null;
    target.birthDateValidator = null;
    target.birthDateEditText = null;
    target.sexValidator = null;
    target.sexEditText = null;
    target.birthDateError = null;
    target.sendEmailNewsButton = null;
    target.tosTextView = null;
  }
}
