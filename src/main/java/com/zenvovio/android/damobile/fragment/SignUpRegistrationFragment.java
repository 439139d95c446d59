package com.zenvovio.android.damobile.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenvovio.android.damobile.R;
import com.zenvovio.android.damobile.activity.HomeActivity;
import com.zenvovio.android.damobile.util.DAClickableSpan;
import com.zenvovio.android.damobile.util.UserUtils;
import com.zenvovio.android.sdk.api.DVNTAsyncAPI;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.grantland.widget.AutofitHelper;

/**
 * Final sign-up step. It creates the account from the arguments it is given, then switches the
 * layout to the post-registration state.
 */
public class SignUpRegistrationFragment extends MultiStepFragment {

    @Bind(R.id.registration_title)
    TextView title;

    @Bind(R.id.before_creating_account)
    TextView creatingAccount;

    @Bind(R.id.after_email_address)
    TextView emailTextView;

    @Bind(R.id.resend_verification)
    TextView resendVerification;

    @Bind(R.id.change_email_address)
    TextView changeEmailAddress;

    @Bind(R.id.after_registration_view)
    RelativeLayout afterRegistrationView;

    String username;
    String password;
    private String birthDate;
    private String sex;
    private String email;
    private boolean sendNews;

    /**
     * Set only in showAfterRegistration. Until then, handleBackPressed refuses to leave this step.
     */
    private boolean accountCreated = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retained across configuration changes, so the callbacks holding this fragment keep
        // pointing at the instance that is shown.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        LinearLayout rootView = (LinearLayout) inflater.inflate(R.layout.fragment_signup_email_verification,
                container, false);
        ButterKnife.bind(this, rootView);

        // The link text must appear literally in the string resource. If it does not, nothing in
        // the text is clickable.
        linkifyText(
                "Change Email Address",
                changeEmailAddress,
                getString(R.string.tos_text),
                new SignUpRegistrationFragment$1(this)
        );

        linkifyText(
                "Resend Email",
                resendVerification,
                getString(R.string.resend_verification_email),
                new SignUpRegistrationFragment$2(this)
        );

        AutofitHelper.create(emailTextView);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void setStepArgs(Bundle arguments) {
        // Keys must match those the previous step puts in. A missing key gives null, or false for
        // send_news.
        username = arguments.getString("username");
        password = arguments.getString("password");
        birthDate = arguments.getString("birth_date");
        sex = arguments.getString("sex");
        email = arguments.getString("email");
        sendNews = arguments.getBoolean("send_news");

        // Each call sends a new create request, so calling setStepArgs twice tries to register
        // twice.
        createAccount();
    }

    @Override
    public void handleBackPressed() {
        // Leaving is refused with a toast until the account has been created.
        if (accountCreated) {
            getActivity().setResult(Activity.RESULT_FIRST_USER);
            getActivity().finish();
        } else {
            Toast.makeText(getActivity(), R.string.account_before_creation, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public Bundle getResultArgs() {
        // Empty because nothing is passed on from this step.
        Bundle bundle = new Bundle();
        return bundle;
    }

    @OnClick(R.id.go_to_profile)
    public void clickGoToProfile() {
        Intent intent = new Intent(getActivity(), HomeActivity.class);
        intent.putExtra("home_start_page", HomeActivity.StartPage.USER_PROFILE);
        intent.putExtra("home_profile_username", username);
        intent.putExtra("home_profile_is_owner", true);
        intent.putExtra("home_profile_add_discovery", true);
        startActivity(intent);
        // setResult must come before finish for the caller to receive it.
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    @OnClick(R.id.start_browsing)
    public void clickStartBrowsing() {
        startActivity(new Intent(getActivity(), HomeActivity.class));
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }


    private void createAccount() {
        DVNTAsyncAPI.createAccount(username, email, password, birthDate, sex, sendNews, true, true)
                .call(getActivity(), new SignUpRegistrationFragment$3(this));

    }

    /**
     * patt is compiled as a regular expression, so metacharacters in it change what matches. Every
     * match in textInput becomes clickable.
     */
    private void linkifyText(final String patt, TextView textView, String textInput, View.OnClickListener onClickListener) {

        Pattern pattern = Pattern.compile(patt);
        Matcher matcher = pattern.matcher(textInput);
        SpannableStringBuilder str = new SpannableStringBuilder(textInput);
        while (matcher.find()) {
            // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge outside the link.
            str.setSpan(new DAClickableSpan(getActivity(), onClickListener), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        textView.setText(str);
        // Without LinkMovementMethod the spans never receive clicks.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void showAfterRegistration() {
        // Create Session
        UserUtils.currentUsername = username;
        // The session id holds the email address. The change-email callback overwrites it with the
        // new address.
        UserUtils.userSessionId = email;
        UserUtils.watchingEnabled = false;
        UserUtils.sessionEnabled = true;

        title.setTextColor(getResources().getColor(R.color.green));
        title.setText(R.string.congrats_title);
        creatingAccount.setVisibility(View.GONE);
        afterRegistrationView.setVisibility(View.VISIBLE);
        emailTextView.setText(email);
        // Set last, after the views are switched, so handleBackPressed lets the user leave only once the
        // new state is shown.
        accountCreated = true;
    }

}
