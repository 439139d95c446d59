/*
 * Collects the personal-info step of a multi-step sign-up: e-mail, birth date and sex, plus a news
 * opt-in, while carrying the username and password forward from the previous step. Each field has
 * a validator label, and that label's activated state marks the field as valid. updateDoneButton
 * combines the three labels, and clickDoneButton advances only when the Done view is activated.
 * The e-mail is checked in the background: each edit cancels the previous task and starts a new
 * one, and the result comes back through onValidated. setStepArgs receives the earlier step's
 * data, and getResultArgs packs the form into a Bundle for the next step.
 */
package com.zenvovio.android.damobile.fragment;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import androidx.appcompat.widget.SwitchCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.DatePicker;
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
import com.zenvovio.android.damobile.util.DAClickableSpan;
import com.zenvovio.android.damobile.util.KeyboardUtils;
import com.zenvovio.android.damobile.util.NavigationUtils;
import com.zenvovio.android.damobile.util.SignUpHelper;
import com.zenvovio.android.damobile.view.EditTextWithClearFocus;
import com.zenvovio.android.sdk.api.model.DVNTAccountValidateResponse;
import com.zenvovio.android.sdk.utils.DVNTContextUtils;

import java.util.Calendar;

public class SignUpPersonalInfoFragment extends MultiStepFragment
        implements DatePickerDialog.OnDateSetListener, SignUpHelper.ValidationListener {

    @Bind(R.id.sign_up_done)
    ImageView signUpDoneButton;

    @Bind(R.id.sign_up_username)
    TextView userName;

    @Bind(R.id.validate_mail_title)
    TextView emailValidator;

    @Bind(R.id.mail)
    EditTextWithClearFocus emailEditText;

    @Bind(R.id.mail_progress_bar)
    ProgressBar emailProgressBar;

    @Bind(R.id.validate_mail)
    TextView emailError;

    @Bind(R.id.validate_birth_date_title)
    TextView birthDateValidator;

    @Bind(R.id.birth_date)
    EditTextWithClearFocus birthDateEditText;

    @Bind(R.id.validate_sex_title)
    TextView sexValidator;

    @Bind(R.id.sexes)
    EditTextWithClearFocus sexEditText;

    @Bind(R.id.validate_birth_date)
    TextView birthDateError;

    @Bind(R.id.send_news)
    SwitchCompat sendEmailNewsButton;

    @Bind(R.id.tos)
    TextView tosTextView;

    @Bind(R.id.sign_up_main_layout)
    LinearLayout mainLayout;

    /**
     * These display labels are shown in the chooser. encodeSex maps them by position to "m", "f"
     * and "o", so their order must stay in step with it.
     */
    final String[] sexOptions = {"Male", "Female", "Other"};

    /**
     * Holds the latest e-mail check so the next edit can cancel it.
     */
    private SignUpHelper.ValidateUserInfoTask emailValidationTask;

    /**
     * Only carried from setStepArgs to getResultArgs. It is never shown.
     */
    private String password;

    private final Integer minimumAge = 13;

    /**
     * Passed to validateAccount from inside the anonymous task, where a bare this would refer to
     * the task rather than the fragment.
     */
    SignUpHelper.ValidationListener validationListener = this;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps password and the running task across configuration changes.
        // Views are still rebuilt and rebound in onCreateView.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        ScrollView mainView = (ScrollView) inflater.inflate(R.layout.fragment_signup_personal_info, container, false);
        // Binding must happen before tosTextView and mainLayout are used below.
        ButterKnife.bind(this, mainView);

        final String tos = getString(R.string.signup_tos_intro);

        // Both links are located inside the same intro text and applied as spans to this one
        // builder.
        SpannableStringBuilder ss = new SpannableStringBuilder(tos);
        //click links
        addClickableLink(ss, tos, getString(R.string.signup_tos_intro_click_tos), getString(R.string.deviantart_tos_link));
        addClickableLink(ss, tos, getString(R.string.signup_tos_intro_click_privacy_policy), getString(R.string.deviantart_privacy_policy_link));

        tosTextView.setText(ss);
        tosTextView.setMovementMethod(LinkMovementMethod.getInstance());

        // Moving focus to the layout leaves none of the edit texts focused when the step opens.
        mainLayout.requestFocus();

        return mainView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind the view fields are null, which isViewUnbound and the null check in
        // onValidated rely on.
        ButterKnife.unbind(this);
    }

    /**
     * Spans the first occurrence of targetString. It must occur in spannableString; otherwise
     * indexOf gives -1 and setSpan rejects the range. For example, in "Read the Terms" with target
     * "Terms", the span covers 9 to 14.
     */
    public void addClickableLink(SpannableStringBuilder sb, String spannableString, String targetString, final String url) {
        int clickStartIndex = spannableString.indexOf(targetString);

        sb.setSpan(new DAClickableSpan(getActivity(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click can arrive after the activity has gone, so the URL is opened only
                // while its context is alive.
                if (!DVNTContextUtils.isContextDead(getActivity())) {
                    NavigationUtils.openUrl((Context) getActivity(), url);
                }
            }
        }), clickStartIndex, clickStartIndex + targetString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
    }

    @OnClick(R.id.sign_up_back)
    public void clickBackButton() {
        ((MultiStepActivity) getActivity()).goToPreviousStep();
    }

    @OnClick(R.id.sign_up_done)
    public void clickDoneButton() {
        // updateDoneButton sets the activated state. Taps while it is inactive are ignored rather
        // than blocked.
        if (!signUpDoneButton.isActivated()) {
            return;
        }

        if (KeyboardUtils.INSTANCE.isImeVisible(mainLayout)) {
            KeyboardUtils.hideKeyboard(getActivity());
        }

        ((MultiStepActivity) getActivity()).goToNextStep();
    }

    @OnClick(R.id.birth_date)
    public void clickBirthDate() {
        // Passing this as the listener routes the picked date to onDateSet.
        SignUpHelper.BirthDateDialogFragment.newInstance().show(getFragmentManager(), "signup_birthdate", this);
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
        // DatePicker months are zero-based, so 1 is added for display, with no zero padding: 2005,
        // 0, 7 becomes "2005-1-7". getResultArgs sends this same text as birth_date.
        String date = year + "-" + (month + 1) + "-" + day;

        birthDateValidator.setVisibility(View.VISIBLE);
        birthDateEditText.setText(date);

        // The raw zero-based month is passed here, which matches Calendar.MONTH in isOldEnough.
        if (isOldEnough(year, month, day)) {
            birthDateValidator.setTextColor(getResources().getColor(R.color.da_green1));
            birthDateValidator.setActivated(true);
            birthDateError.setVisibility(View.GONE);
        } else {
            birthDateValidator.setTextColor(getResources().getColor(R.color.da_red));
            birthDateValidator.setActivated(false);
            birthDateError.setVisibility(View.VISIBLE);
        }

        updateDoneButton();
    }

    @OnClick(R.id.sexes)
    public void clickSex() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // which indexes sexOptions. Picking any entry marks the field valid.
        builder.setTitle(getString(R.string.signup_gender_choose)).setItems(sexOptions, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                sexValidator.setVisibility(View.VISIBLE);
                sexValidator.setTextColor(getResources().getColor(R.color.da_green1));
                sexValidator.setActivated(true);
                sexEditText.setText(sexOptions[which]);

                updateDoneButton();
            }
        });

        builder.create().show();
    }

    @OnEditorAction(R.id.mail)
    public boolean emailEditTextEditorAction(int actionId, KeyEvent keyEvent) {
        // Returning false leaves the action to default handling even after Done is handled here.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            KeyboardUtils.hideKeyboard(getActivity());
            mainLayout.requestFocus();
        }
        return false;
    }

    @OnFocusChange(R.id.mail)
    public void focusChangeEmailEditText(boolean isFocused) {
        SignUpHelper.updateHint(isFocused, emailEditText, emailValidator, R.string.email);
    }

    @OnTextChanged(R.id.mail)
    public void editTextChanged(CharSequence editTextValue) {
        // Cancelling keeps an earlier task's onPostExecute from starting a server check for
        // outdated text.
        if (emailValidationTask != null) {
            emailValidationTask.cancel(true);
        }

        // Empty input resets the label to neutral white, hides the error and spinner, sends no
        // request, and leaves the field invalid.
        if (editTextValue.length() == 0) {
            emailValidator.setActivated(false);
            emailValidator.setTextColor(getResources().getColor(android.R.color.white));
            emailError.setVisibility(View.GONE);
            emailProgressBar.setVisibility(View.GONE);
        } else {
            // The label is deactivated while a check is pending, so Done stays off until
            // onValidated decides.
            emailProgressBar.setVisibility(View.VISIBLE);
            emailValidator.setActivated(false);
            emailValidationTask = new SignUpHelper.ValidateUserInfoTask() {
                @Override
                protected void onPostExecute(String value) {
                    // The result reaches onValidated through validationListener.
                    SignUpHelper.validateAccount(getActivity(), null, null, value, SignUpHelper.APIValidationType.EMAIL, validationListener);
                }
            };

            // The thread-pool executor lets this task run alongside other AsyncTasks instead of
            // queueing on the serial default.
            emailValidationTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, editTextValue.toString());
        }
        // This runs in both branches, so Done turns off as soon as the e-mail text changes.
        updateDoneButton();
    }

    @Override
    public void setStepArgs(Bundle data) {
        // Expects the keys "username" and "password" from the previous step.
        userName.setText(data.getString("username"));
        password = data.getString("password");
    }

    @Override
    public Bundle getResultArgs() {
        // Returns null once the views are unbound, because every field read below would be null.
        if (isViewUnbound()) {
            return null;
        }
        Bundle formData = new Bundle();
        formData.putString("username", userName.getText().toString());
        formData.putString("password", password);

        formData.putString("birth_date", birthDateEditText.getText().toString());

        // Sends the single-letter code rather than the displayed label.
        String sexValue = encodeSex(sexEditText.getText().toString());
        formData.putString("sex", sexValue);
        formData.putString("email", emailEditText.getText().toString());
        formData.putBoolean("send_news", sendEmailNewsButton.isChecked());
        return formData;
    }

    @Override
    public void onValidated(DVNTAccountValidateResponse validatedResponse, SignUpHelper.APIValidationType field) {
        // A response can arrive after onDestroyView has nulled the views. The progress bar check
        // stands in for all of them.
        if (emailProgressBar == null) {
            return;
        }

        // Only EMAIL is checked on this step; any other type is logged and ignored.
        switch (field) {
            case EMAIL:
                emailProgressBar.setVisibility(View.GONE);
                // The helper updates the label and error view from the server's e-mail result, and
                // updateDoneButton then reads the label's state.
                SignUpHelper.showFieldError(getActivity(),
                        emailValidator, emailError, validatedResponse.getEmailValidationResult());
                break;
            default:
                Log.e("onValidationResult", "unhandled validation type " + field.toString());
                break;
        }

        updateDoneButton();
    }

    /**
     * Compares the birth date with today minus minimumAge years, field by field: year first, then
     * month, then day. Any birth year below that year passes and any above fails. In that exact
     * year with the same month and today's day being 15, a birth day of 15 passes and 16 fails.
     */
    private boolean isOldEnough(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        if (calendar.get(Calendar.YEAR) - minimumAge != year) {
            return (calendar.get(Calendar.YEAR) - minimumAge > year);
        }
        if (calendar.get(Calendar.MONTH) != month) {
            return (calendar.get(Calendar.MONTH) > month);
        }
        return !(calendar.get(Calendar.DAY_OF_MONTH) < day);
    }

    /**
     * Done is enabled only while all three labels are activated. Each field change calls this
     * again.
     */
    final void updateDoneButton() {
        boolean allowDone = birthDateValidator.isActivated() &&
                emailValidator.isActivated() &&
                sexValidator.isActivated();
        signUpDoneButton.setActivated(allowDone);
    }

    /**
     * Matches the exact display text. No selection or unknown text yields "" and a log entry.
     */
    private String encodeSex(String translatedSexValue) {
        String sexValue = "";
        if (translatedSexValue.equals(sexOptions[0])) {
            sexValue = "m";
        } else if (translatedSexValue.equals(sexOptions[1])) {
            sexValue = "f";
        } else if (translatedSexValue.equals(sexOptions[2])) {
            sexValue = "o";
        } else {
            Log.e("SignUp-encodeSex", "Unknown sex type found");
        }
        return sexValue;
    }

    /**
     * mainLayout serves as the marker: bind sets it and unbind nulls it.
     */
    private boolean isViewUnbound() {
        return mainLayout == null;
    }
}
