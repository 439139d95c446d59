/*
 * Login form view: the constructor inflates the layout, binds its views and turns keywords in the
 * forgot text into recovery links. doLoginButton validates both fields, disables the button and
 * hands the credentials to the listener. setLoading and showFormError are public so the login flow
 * can report progress and errors, and showFormError re-enables the button that the submit
 * disabled. Focus changes on the two fields update their hint labels through SignUpHelper.
 */
package com.zenvovio.android.damobile.view;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnFocusChange;

import com.zenvovio.android.damobile.R;
import com.zenvovio.android.damobile.fragment.LoginDialogFragment;
import com.zenvovio.android.damobile.util.SignUpHelper;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import com.zenvovio.android.damobile.fragment.LoginDialogFragment$LoginDialogListener;

public class LoginMainLayout extends LinearLayout {

    @Bind(R.id.login_username)
    EditTextWithClearFocus username;

    @Bind(R.id.login_password)
    EditTextWithClearFocus password;

    @Bind(R.id.login_login_button)
    FrameLayout loginButton;

    @Bind(R.id.signup_username_valid)
    TextView userNameValidator;

    @Bind(R.id.signup_password_valid)
    TextView passwordValidator;

    @Bind(R.id.login_forgot_text)
    TextView forgotText;

    @Bind(R.id.login_form_error_text)
    TextView formErrorText;

    @Bind(R.id.login_login_text)
    TextView loginText;

    @Bind(R.id.login_loading)
    ProgressBar loginLoading;

    /**
     * May be null, in which case doLoginButton still validates but never submits.
     */
    LoginDialogFragment$LoginDialogListener listener;

    public LoginMainLayout(Context context, LoginDialogFragment$LoginDialogListener listener) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.login_main_layout, this, true);
        // Must follow inflate so the lookups find views, and precede setupRecoveryLinks, which
        // writes to forgotText.
        ButterKnife.bind(this);
        this.listener = listener;
        setupRecoveryLinks();
    }

    public void hideFormError() {
        formErrorText.setVisibility(View.GONE);
    }

    /**
     * Returns silently once the views are unbound. Re-enabling the button lets the user try again
     * after a failed attempt, since doLoginButton disabled it.
     */
    public void showFormError(String message) {
        if (loginButton == null || formErrorText == null) {
            return;
        }

        loginButton.setEnabled(true);

        formErrorText.setText(message);
        formErrorText.setVisibility(View.VISIBLE);
    }

    /**
     * Swaps the login label for the progress bar or back; does nothing once the views are unbound.
     */
    public void setLoading(boolean isLoading) {
        if (loginText == null || loginLoading == null) {
            return;
        }

        if (isLoading) {
            loginText.setVisibility(View.GONE);
            loginLoading.setVisibility(View.VISIBLE);
        } else {
            loginText.setVisibility(View.VISIBLE);
            loginLoading.setVisibility(View.GONE);
        }
    }


    @OnClick(R.id.login_login_button)
    public void doLoginButton() {
        // Emptiness is judged after trimming, so "   " counts as empty; the password is only
        // checked once the username passes.
        if (username.getText().toString().trim().length() == 0) {
            username.setError(getContext().getString(R.string.form_field_empty_error));
            return;
        }

        if (password.getText().toString().trim().length() == 0) {
            password.setError(getContext().getString(R.string.password_field_empty_error));
            return;
        }

        // The enabled check blocks double submission: the first valid tap disables the button and
        // later taps are ignored until showFormError re-enables it. The username is sent trimmed
        // but the password is sent as typed, so " pw " keeps its spaces.
        if (loginButton.isEnabled() && listener != null) {
            loginButton.setEnabled(false);
            listener.onLogin(username.getText().toString().trim(), password.getText().toString());
        }
    }

    /**
     * Example: if the string reads "Forgot Username or Password?", the case-sensitive matcher
     * finds "Username" at 7..15 and "Password" at 19..27, and each span gets its matched word as
     * recovery type. Matcher and builder read the same resource, so the offsets line up.
     */
    protected void setupRecoveryLinks() {
        String keywordPattern = "Username|Password";
        Pattern pattern = Pattern.compile(keywordPattern);

        Matcher matcher = pattern.matcher(getContext().getString(R.string.login_forgot));
        SpannableStringBuilder builder = new SpannableStringBuilder(getContext().getString(R.string.login_forgot));

        // Each keyword becomes a link that opens its recovery tab
        while (matcher.find()) {
            builder.setSpan(new LoginMainLayout$RecoveryClickableSpan(this, matcher.group()), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        forgotText.setText(builder);
        // LinkMovementMethod is what routes taps to the ClickableSpans; without it the text would
        // be styled but not clickable.
        forgotText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @OnFocusChange(R.id.login_username)
    public void focusChangeUserNameEditText(boolean hasFocus) {
        SignUpHelper.updateHint(hasFocus, username, userNameValidator, R.string.signup_username_hint);
    }

    @OnFocusChange(R.id.login_password)
    public void focusChangePasswordEditText(boolean hasFocus) {
        SignUpHelper.updateHint(hasFocus, password, passwordValidator, R.string.signup_password_hint);
    }

}
