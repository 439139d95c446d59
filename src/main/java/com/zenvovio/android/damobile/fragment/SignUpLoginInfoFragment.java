/*
 * Runs the login-info step of a multi-step sign-up. It shows username and password fields, checks
 * each edit in the background, and activates the next button only when both fields pass. Each text
 * change goes through validateFieldText, which cancels that field's previous task, handles an
 * empty field locally, and flags an identical username and password on the spot. Otherwise it
 * starts a ValidateUserInfoTask, whose completion leads SignUpHelper to call onValidated, and
 * onValidated shows the outcome and recomputes the next-button state from the two validator views'
 * activated flags. Tasks and view fields live only while the view does, and onDestroyView cancels
 * the tasks and unbinds.
 */
package com.zenvovio.android.damobile.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnEditorAction;
import butterknife.OnFocusChange;
import butterknife.OnTextChanged;

import com.zenvovio.android.damobile.R;
import com.zenvovio.android.damobile.activity.MultiStepActivity;
import com.zenvovio.android.damobile.util.KeyboardUtils;
import com.zenvovio.android.damobile.util.SignUpHelper;
import com.zenvovio.android.damobile.util.SignUpHelper.APIValidationType;
import com.zenvovio.android.damobile.util.SignUpHelper.ValidateUserInfoTask;
import com.zenvovio.android.damobile.view.EditTextWithClearFocus;
import com.zenvovio.android.sdk.api.model.DVNTAccountValidateResponse;

/**
 * The Login Info fragment of the multi step sign up flow. Exposes the user to EditTexts they can set their Username and Password
 * in. Includes next button which will take advantage of updateLoginState in the parent MultiStepActivity to finish up sign up.
 */
public class SignUpLoginInfoFragment extends MultiStepFragment implements SignUpHelper.ValidationListener {

    /**
     * mainLayout doubles as the view-alive marker: isViewDestroyed treats a null mainLayout as the
     * view being gone.
     */
    @Bind(R.id.root)
    LinearLayout mainLayout;
    @Bind(R.id.signup_next_button)
    ImageView signUpNextButton;
    /**
     * The validator views' activated flag is what updateNextButtonState reads for each field.
     */
    @Bind(R.id.signup_username_valid)
    TextView userNameValidator;
    @Bind(R.id.signup_username)
    EditTextWithClearFocus userNameEditText;
    @Bind(R.id.signup_username_loading_indicator)
    ProgressBar userNameProgressBar;
    @Bind(R.id.signup_username_error)
    TextView userNameError;
    @Bind(R.id.signup_password_valid)
    TextView passwordValidator;
    @Bind(R.id.signup_password)
    EditTextWithClearFocus passwordEditText;
    @Bind(R.id.signup_password_loading_indicator)
    ProgressBar passwordProgressBar;
    @Bind(R.id.signup_password_error)
    TextView passwordError;

    /**
     * Latest validation task for each field, kept so that a newer edit or destroying the view can
     * cancel it; null when none has been started since the last destroy.
     */
    private ValidateUserInfoTask usernameTask;
    private ValidateUserInfoTask passwordTask;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps this fragment, and so the two task fields, across
        // configuration changes while only its view is recreated.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        ScrollView contentView = (ScrollView) inflater.inflate(R.layout.signup_login_info_content, container, false);
        // Binding must come before mainLayout is used. Requesting focus on the layout moves
        // initial focus there rather than onto an edit text.
        ButterKnife.bind(this, contentView);

        mainLayout.requestFocus();
        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling here stops a pending result from reaching views that are about to be unbound.
        // onValidated also guards with isViewDestroyed for results that still arrive.
        if (usernameTask != null) {
            usernameTask.cancel(true);
            usernameTask = null;
        }
        if (passwordTask != null) {
            passwordTask.cancel(true);
            passwordTask = null;
        }
        // After unbind the view fields are null, which isViewDestroyed relies on.
        ButterKnife.unbind(this);
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.signup_next_button)
	public void clickNextButton() {
        // The button's activated flag is the gate, so a tap while either field has not passed does
        // nothing.
        if (signUpNextButton.isActivated()) {
			// Close keyboard
			if (KeyboardUtils.INSTANCE.isImeVisible(mainLayout)) {
				KeyboardUtils.hideKeyboard(getActivity());
			}

            //sign up step complete
            ((MultiStepActivity) getActivity()).goToNextStep();
        }
    }

    @SuppressWarnings("unused")
    @OnClick({R.id.signup_back_button, R.id.signup_cross_button})
    public void close() {
        // Both close buttons end the hosting activity, not just this step.
        getActivity().finish();
    }

    @SuppressWarnings("unused")
    @OnFocusChange(R.id.signup_username)
    public void focusChangeUserNameEditText(boolean focused) {
        // Focus changes only adjust the hint shown on the field's validator view; they start no
        // validation.
        SignUpHelper.updateHint(focused, userNameEditText, userNameValidator, R.string.signup_username_hint);
    }

    @SuppressWarnings("unused")
    @OnFocusChange(R.id.signup_password)
    public void focusChangePasswordEditText(boolean focused) {
        SignUpHelper.updateHint(focused, passwordEditText, passwordValidator, R.string.signup_password_hint);
    }

    @SuppressWarnings("unused")
    @OnTextChanged(R.id.signup_username)
    public void userNameTextChanged(CharSequence s) {
        // User typing passes programmed as false, so both the match check and the re-validation of
        // the other field apply.
        validateFieldText(s, APIValidationType.USERNAME, false);
    }

    @SuppressWarnings("unused")
    @OnTextChanged(R.id.signup_password)
    public void passwordTextChanged(CharSequence s) {
        validateFieldText(s, APIValidationType.PASSWORD, false);
    }

    /**
     * Handles Username + Password Field text changes, such as verifying that the username and password do not
     * match and whether the field should be activated or deactivated
     *
     * @param s          input sequence
     * @param fieldType  username or password field?
     * @param programmed If these changes are programmed and shouldn't trigger error updates
     */
    private void validateFieldText(CharSequence s, final APIValidationType fieldType, boolean programmed) {
        // task starts as the field's current task so it can be cancelled, then holds the
        // replacement task.
        ValidateUserInfoTask task;
        TextView validatorText;
        TextView errorText;
        ProgressBar progressBar;
        // The related values describe the other input, used when clearing a stale match error on
        // it.
        APIValidationType relatedFieldType;
        TextView relatedValidatorText;
        EditTextWithClearFocus relatedEditText;
        TextView relatedErrorText;
        ProgressBar relatedProgressBar;
        // Username text goes in the first validation argument and password text in the second,
        // with the other left null. Both are final because the anonymous task reads them.
        final String oneStringToValidate;
        final String twoStringsToValidate;

        switch (fieldType) {
            case USERNAME:
                task = usernameTask;
                validatorText = userNameValidator;
                errorText = userNameError;
                progressBar = userNameProgressBar;

                relatedFieldType = APIValidationType.PASSWORD;
                relatedValidatorText = passwordValidator;
                relatedEditText = passwordEditText;
                relatedErrorText = passwordError;
                relatedProgressBar = passwordProgressBar;

                oneStringToValidate = s.toString();
                twoStringsToValidate = null;
                break;
            case PASSWORD:
                task = passwordTask;
                validatorText = passwordValidator;
                errorText = passwordError;
                progressBar = passwordProgressBar;

                relatedFieldType = APIValidationType.USERNAME;
                relatedValidatorText = userNameValidator;
                relatedEditText = userNameEditText;
                relatedErrorText = userNameError;
                relatedProgressBar = userNameProgressBar;

                oneStringToValidate = null;
                twoStringsToValidate = s.toString();
                break;
            default:
                // Any other type leaves both fields and tasks untouched.
                Log.e("validateLoginFieldText", "Can't handle updated login field text. Unpexpected field type " + fieldType);
                return;
        }

        // Stop any existing async checks that we'll be replacing anyway
        if (task != null) {
            // Cancelling with true may interrupt the running task, and a cancelled AsyncTask does
            // not run onPostExecute, so a superseded check never reports.
            task.cancel(true);
        }

        // An empty field is reset to the unvalidated look without any background check. Because
        // its validator is now inactive, the recomputed button turns off.
        if (s.length() == 0) {
            validatorText.setActivated(false);
            validatorText.setTextColor(getResources().getColor(android.R.color.white));
            errorText.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);

            updateNextButtonState();
        } else {
            // The match error is recognised by comparing the displayed error text to this string,
            // so the same resource must be used when showing it.
            String passwordMatchSame = getString(R.string.signup_error_password_match);
            // programmed is true only for the recursive call below, which keeps that call from
            // re-checking the first field and recursing back.
            if (!programmed) {
                // If the other field shows the matching error, clear it and validate that field again
                String existingError = relatedErrorText.getText().toString();
                // Example: username and password are both "abc" and show the match error; typing
                // "abcd" into the password clears the username's error and re-validates "abc" as a
                // username, then goes on to check "abcd".
                if (passwordMatchSame.equals(existingError)) {
                    relatedValidatorText.setActivated(false);
                    relatedValidatorText.setTextColor(getResources().getColor(android.R.color.white));
                    relatedErrorText.setVisibility(View.GONE);
                    relatedProgressBar.setVisibility(View.GONE);

                    // The recursive call cancels and replaces the other field's task. Since
                    // programmed is true, it skips the match check and goes straight to a
                    // background check.
                    validateFieldText(relatedEditText.getText().toString(), relatedFieldType, true);
                }
            }

            // Checks whether two fields match, when necessary to show the error
            if (!programmed && passwordsMatch()) {
                progressBar.setVisibility(View.GONE);
                SignUpHelper.showFieldError(getActivity(), validatorText, errorText, passwordMatchSame);
                updateNextButtonState();
            } else {
                progressBar.setVisibility(View.VISIBLE);
                // The task's own result is ignored. onPostExecute only triggers
                // SignUpHelper.validateAccount with the captured strings, and that helper reports
                // back through onValidated on this fragment.
                task = new ValidateUserInfoTask() {
                    @Override
                    protected void onPostExecute(String result) {
                        onValidationResult(result);
                    }

                    
                    protected void onValidationResult(String result) {
                        SignUpHelper.validateAccount(getActivity(), oneStringToValidate, twoStringsToValidate, null, fieldType, SignUpLoginInfoFragment.this);
                    }
                };
                // THREAD_POOL_EXECUTOR lets the username and password tasks run in parallel
                // instead of queuing on the default serial executor.
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, s.toString());

                // Store the task object
                switch (fieldType) {
                    case USERNAME:
                        usernameTask = task;
                        break;
                    case PASSWORD:
                        passwordTask = task;
                        break;
                }
            }
        }
    }

    @SuppressWarnings("unused")
    @OnEditorAction({R.id.signup_password, R.id.signup_username})
    public boolean editTextEditorAction(int actionId, KeyEvent event) {
        // Only the Done action hides the keyboard and moves focus to the layout. Returning false
        // in every case leaves the event unconsumed.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            KeyboardUtils.hideKeyboard(getActivity());
            mainLayout.requestFocus();
        }

        return false;
    }

    @Override
    public Bundle getResultArgs() {
        // Returns null once the view is gone, so callers must handle a missing payload.
        if (isViewDestroyed()) {
            return null;
        }

        Bundle payload = new Bundle();
        // Holds the raw current text of both fields, whether or not it has passed validation.
        payload.putString("username", userNameEditText.getText().toString());
        payload.putString("password", passwordEditText.getText().toString());
        return payload;
    }

    @Override
    public void onValidated(DVNTAccountValidateResponse response, APIValidationType type) {
        // Results can arrive after the view is destroyed, and this check keeps them from touching
        // unbound views.
        if (isViewDestroyed()) {
            return;
        }
        switch (type) {
            case USERNAME:
                userNameProgressBar.setVisibility(View.GONE);
                // Only the part of the response matching type is applied, so each field's check
                // updates only that field's views.
                SignUpHelper.showFieldError(getActivity(), userNameValidator, userNameError, response.getUserNameValidationResult());
                break;
            case PASSWORD:
                passwordProgressBar.setVisibility(View.GONE);
                SignUpHelper.showFieldError(getActivity(), passwordValidator, passwordError, response.getPasswordValidationResult());
                break;
            default:
                Log.e("SignUp", "Unhandled account validation type " + type);
                return;
        }
        // Runs after either field updates; the default case returns early and leaves the button as
        // it was.
        updateNextButtonState();
    }

    /**
     * Verifies if username and password entries match
     *
     * @return whether or not the usernames and password EditTexts have the same input
     */
    private boolean passwordsMatch() {
        // Compares the username text with the password text exactly, case included.
        return userNameEditText.getText().toString().equals(passwordEditText.getText().toString());
    }

    /**
     * Checks the Activation state of the username and password field validators,
     * Then updates the next button's to reflect that being activate means that this
     * fragment is ready to be submitted
     */
    private void updateNextButtonState() {
        // Both validators must be activated, so one empty or failing field keeps the button
        // inactive, and clickNextButton checks that state.
        signUpNextButton.setActivated(userNameValidator.isActivated() && passwordValidator.isActivated());
    }

    private boolean isViewDestroyed() {
        // Relies on unbind nulling the bound view fields.
        return mainLayout == null;
    }
}
