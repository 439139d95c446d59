/*
 * Runs the final sign-up step: it creates the account from the collected details, logs the new
 * user in, and offers links to change or resend the verification email. `setStepArgs` stores the
 * arguments and starts `createAccount`. On success, `CreateAccountListener` calls login, and
 * `LoginAfterSignUpListener` then calls `graduate` with or without the token.
 * `showAfterRegistration` switches to the congratulations view, writes the session into
 * `UserUtils`' static fields and sets `accountCreated`, which gates `handleBackPressed`. The async
 * listeners hold the fragment and check that it is still attached, and its view still bound,
 * before touching views.
 */
package com.zenvovio.android.damobile.fragment;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.util.Log;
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
import com.zenvovio.android.damobile.activity.BaseActivity;
import com.zenvovio.android.damobile.activity.HomeActivity;
import com.zenvovio.android.damobile.activity.SignUpActivity;
import com.zenvovio.android.damobile.util.DAClickableSpan;
import com.zenvovio.android.damobile.util.UserUtils;
import com.zenvovio.android.damobile.view.dialogs.ChangeEmailDialog;
import com.zenvovio.android.sdk.api.DVNTAsyncAPI;
import com.zenvovio.android.sdk.api.listener.DVNTAsyncRequestListener;
import com.zenvovio.android.sdk.api.model.DVNTAccessToken;
import com.zenvovio.android.sdk.api.model.DVNTEndpointError;
import com.zenvovio.android.sdk.api.model.DVNTEnrichedToken;
import com.zenvovio.android.sdk.api.model.DVNTSuccess;
import com.zenvovio.android.sdk.utils.DVNTContextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.grantland.widget.AutofitHelper;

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

    /**
     * Read by `CreateAccountListener` to log in with the same credentials once the account exists.
     */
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
        // The instance survives activity recreation, so the stored arguments and the fragment
        // referenced by pending listeners stay the same object; only the views are rebuilt in
        // `onCreateView`.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        LinearLayout rootView = (LinearLayout) inflater.inflate(R.layout.fragment_signup_email_verification,
                container, false);
        // Binding must come before `linkifyText` and `AutofitHelper`, which use the bound fields
        // and would get null otherwise.
        ButterKnife.bind(this, rootView);

        // The first argument is matched as a regex against the localized string. If a translation
        // lacks that exact phrase, no span is set and the text is not tappable.
        linkifyText(
                "Change Email Address",
                changeEmailAddress,
                getString(R.string.change_email_address),
                new ChangeEmailClickListener(this)
        );

        linkifyText(
                "Resend Email",
                resendVerification,
                getString(R.string.resend_verification_email),
                new ResendEmailClickListener(this)
        );

        // Lets the email view shrink its text size so a long address fits inside the view.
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
        // Missing keys give null strings and `send_news` defaults to false; `arguments` itself
        // must not be null.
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
        if (accountCreated) {
            // `RESULT_FIRST_USER` lets the caller tell a back-press exit apart from the
            // `RESULT_OK` set by the two buttons.
            getActivity().setResult(Activity.RESULT_FIRST_USER);
            getActivity().finish();
        } else {
            Toast.makeText(getActivity(), R.string.account_before_creation, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public Bundle getResultArgs() {
        Bundle bundle = new Bundle();
        return bundle;
    }

    @OnClick(R.id.go_to_profile)
    public void clickGoToProfile() {
        // Opens the home screen on the new user's own profile, then finishes this activity with
        // `RESULT_OK`.
        Intent intent = new Intent(getActivity(), HomeActivity.class);
        intent.putExtra("home_start_page", HomeActivity.StartPage.USER_PROFILE);
        intent.putExtra("home_profile_username", username);
        intent.putExtra("home_profile_is_owner", true);
        intent.putExtra("home_profile_add_discovery", true);
        startActivity(intent);
        // The result is set before `finish` so the calling activity receives it.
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
        // Credentials come from the stored step arguments, and the outcome arrives in
        // `CreateAccountListener` bound to this fragment.
        DVNTAsyncAPI.createAccount(username, email, password, birthDate, sex, sendNews, true, true)
                .call(getActivity(), new CreateAccountListener(this));

    }

    /**
     * Puts a clickable span over every match of `patt` in `textInput`. For example, "Resend Email"
     * in "Tap to Resend Email" spans characters 7 to 19.
     */
    private void linkifyText(final String patt, TextView textView, String textInput, View.OnClickListener onClickListener) {

        Pattern pattern = Pattern.compile(patt);
        Matcher matcher = pattern.matcher(textInput);
        SpannableStringBuilder str = new SpannableStringBuilder(textInput);
        while (matcher.find()) {
            str.setSpan(new DAClickableSpan(getActivity(), onClickListener), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        textView.setText(str);
        // Without `LinkMovementMethod` the text view never passes taps to the clickable spans.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void showAfterRegistration() {
        // Create Session
        UserUtils.currentUsername = username;
        // userEmail holds the email address. The change-email callback overwrites it with the
        // new address.
        UserUtils.userEmail = email;
        // Marks the user as signed in rather than just watching, in the app-wide static session
        // fields.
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

    /**
     * Serves both as the span's tap handler, opening the dialog, and as the dialog's callback, so
     * one instance links the fragment, the dialog and the request.
     */
    static class ChangeEmailClickListener implements ChangeEmailDialog.ChangeEmailNoticeListener {
      final SignUpRegistrationFragment fragment;

      ChangeEmailClickListener(SignUpRegistrationFragment fragment)
      {
        this.fragment = fragment;
      }

      @Override
      public void onClick(View view)
      {
        ChangeEmailDialog changeDialog = new ChangeEmailDialog();
        changeDialog.setListener(this);
        changeDialog.setMessage(this.fragment.getString(R.string.change_email_dialog_message));
        changeDialog.show(this.fragment.getFragmentManager(), "email");
      }

      @Override
      public void onEmailChangeConfirmed(DialogFragment dialog)
      {
        // Only an exact `ChangeEmailDialog` is handled; subclasses and other dialogs are ignored.
        if (dialog.getClass() == ChangeEmailDialog.class)
        {
          ChangeEmailDialog changeEmailDialog = (ChangeEmailDialog)dialog;
          String email = changeEmailDialog.getEmail();
          // Loading stays on until a result arrives: success dismisses the dialog and failure
          // clears it.
          changeEmailDialog.setLoading(true);
          // The address is captured in the result listener so the same value is shown and stored
          // on success.
          DVNTAsyncAPI.resendVerificationEmail(email, changeEmailDialog.getPassword()).call(this.fragment.getActivity(), new ChangeEmailResultListener(this, email, changeEmailDialog));
        }
      }

      @Override
      public void onEmailChangeDismissed(DialogFragment dialog)
      {
      }
    }

    static class ChangeEmailResultListener extends DVNTAsyncRequestListener<DVNTSuccess> {
      final ChangeEmailClickListener listener;
      final ChangeEmailDialog changeEmailDialog;
      final String email;

      ChangeEmailResultListener(ChangeEmailClickListener listener, String email, ChangeEmailDialog changeEmailDialog)
      {
      this.listener = listener;
      this.email = email;
      this.changeEmailDialog = changeEmailDialog;
      }

      @Override
      public void onSuccess(DVNTSuccess success)
      {
      // The UI is updated only if the fragment is attached and its activity alive; otherwise the
      // result is dropped.
      if ((this.listener.fragment.isAdded()) && (!this.listener.fragment.isDetached()) && (!DVNTContextUtils.isContextDead(this.listener.fragment.getActivity())))
      {
        // The app-wide email changes only after the server accepts the request.
        UserUtils.userEmail = this.email;
        this.listener.fragment.emailTextView.setText(this.email);
        new EmailSentDialogFragment().show(this.listener.fragment.getActivity().getFragmentManager(), "EmailSentDialogFragment");
        this.changeEmailDialog.dismiss();
      }
      }

      @Override
      public void onFailure(DVNTEndpointError error)
      {
      if ((this.listener.fragment.isAdded()) && (!this.listener.fragment.isDetached()) && (!DVNTContextUtils.isContextDead(this.listener.fragment.getActivity())))
      {
        // Loading is cleared and the dialog stays open so the user can try again.
        Toast.makeText(this.listener.fragment.getActivity(), "Failed to change your email address: " + error.getErrorDescription(), Toast.LENGTH_SHORT).show();
        this.changeEmailDialog.setLoading(false);
      }
      }
    }

    /**
     * Resends the verification email through the SDK call that takes no arguments, then reports
     * the result through `ResendEmailResultListener`.
     */
    static class ResendEmailClickListener implements View.OnClickListener {
      final SignUpRegistrationFragment fragment;

      ResendEmailClickListener(SignUpRegistrationFragment fragment)
      {
        this.fragment = fragment;
      }

      @Override
      public void onClick(View view)
      {
      DVNTAsyncAPI.resendVerificationEmail().call(this.fragment.getActivity(), new ResendEmailResultListener(this));
      }
    }

    static class ResendEmailResultListener extends DVNTAsyncRequestListener<DVNTSuccess> {
      final ResendEmailClickListener listener;

      ResendEmailResultListener(ResendEmailClickListener listener)
      {
      this.listener = listener;
      }

      @Override
      public void onFailure(DVNTEndpointError error)
      {
      // Checks only the activity, not whether the fragment is attached, because the toast needs only a
      // context.
      if (!DVNTContextUtils.isContextDead(this.listener.fragment.getActivity())) {
          Toast.makeText(this.listener.fragment.getActivity(), error.getErrorDescription(), Toast.LENGTH_SHORT).show();
        }
      }

      @Override
      public void onSuccess(DVNTSuccess success)
      {
      // The confirmation dialog needs the activity's fragment manager, so this branch checks
      // attachment as well as the activity.
      if ((this.listener.fragment.isAdded()) && (!this.listener.fragment.isDetached()) && (!DVNTContextUtils.isContextDead(this.listener.fragment.getActivity())))
      {
      EmailSentDialogFragment emailSentDialogFragment = new EmailSentDialogFragment();
        emailSentDialogFragment.show(this.listener.fragment.getActivity().getFragmentManager(), "EmailSentDialogFragment");
      }
      }
    }

    /**
     * Handles the result of the create request; on success it starts login, and on error it
     * reports to the host activity.
     */
    static class CreateAccountListener extends DVNTAsyncRequestListener<DVNTSuccess> {
      final SignUpRegistrationFragment fragment;

      CreateAccountListener(SignUpRegistrationFragment fragment)
      {
        this.fragment = fragment;
      }

      @Override
      public void onSuccess(DVNTSuccess success)
      {
      // A null `creatingAccount` means `onDestroyView` already unbound the views of this retained
      // fragment, so no UI is touched and login is not started.
      if ((!this.fragment.isAdded()) || (this.fragment.creatingAccount == null) || (DVNTContextUtils.isContextDead(this.fragment.getActivity()))) {
          return;
        }
      Log.d("createAccount", "Account Created");
      this.fragment.creatingAccount.setText(R.string.created_account_title);
      this.fragment.creatingAccount.setTextColor(this.fragment.getResources().getColor(R.color.signup_account_created));
      // The host must be a `BaseActivity`. It is captured now so the login listener keeps it even
      // if the fragment later detaches.
      BaseActivity activity = (BaseActivity)this.fragment.getActivity();
        // Logs in with the just-registered credentials, requesting the listed scopes.
        DVNTAsyncAPI.login(this.fragment.username, this.fragment.password, "YOUR_CLIENT_ID", "YOUR_CLIENT_SECRET",
            "basic email push publish group daprivate user stash account browse browse.mlt collection comment.manage comment.post feed gallery message note user.manage deviation.manage challenge")
            .call(this.fragment.getActivity(), new LoginAfterSignUpListener(this, activity));
      }

      @Override
      public void onException(Exception e)
      {
      if (!DVNTContextUtils.isContextDead(this.fragment.getActivity()))
      {
          // The host must be a `SignUpActivity`; an exception passes null to `showError`, while an
          // endpoint failure passes its description.
          Log.e("createAccount", "Error during creating account");
          ((SignUpActivity)this.fragment.getActivity()).showError(null);
        }
      }

      @Override
      public void onFailure(DVNTEndpointError error)
      {
      if (!DVNTContextUtils.isContextDead(this.fragment.getActivity()))
      {
          Log.e("createAccount", "Error during creating account");
          ((SignUpActivity)this.fragment.getActivity()).showError(error.errorDescription);
        }
      }
    }

    /**
     * Ends the sign-up by calling `graduate` on the captured activity whatever the login outcome,
     * as long as that activity is alive.
     */
    static class LoginAfterSignUpListener extends DVNTAsyncRequestListener<DVNTAccessToken> {
      final CreateAccountListener listener;
      final BaseActivity activity;

      LoginAfterSignUpListener(CreateAccountListener listener, BaseActivity activity)
      {
      this.listener = listener;
      this.activity = activity;
      }

      @Override
      public void onSuccess(DVNTAccessToken token)
      {
      if (!DVNTContextUtils.isContextDead(this.activity))
        {
        // The token is passed only while the fragment is attached with views bound; otherwise
        // `graduate` is called without it.
        if ((this.listener.fragment.isAdded()) && (this.listener.fragment.creatingAccount != null))
          {
            DVNTAsyncAPI.graduate(this.activity, new DVNTEnrichedToken(token));
          } else {
            DVNTAsyncAPI.graduate(this.activity);
          }
        }
      }

      @Override
      public void onException(Exception e)
      {
      if (!DVNTContextUtils.isContextDead(this.activity)) {
          DVNTAsyncAPI.graduate(this.activity);
        }
      }

      @Override
      public void onFailure(DVNTEndpointError error)
      {
      if (!DVNTContextUtils.isContextDead(this.activity)) {
          DVNTAsyncAPI.graduate(this.activity);
        }
      }
    }

}
