/*
 * Account recovery form. The constructor inflates the layout, binds it and fills the title, hint
 * and message text. onRecover checks the input, hides the keyboard, shows the progress bar in
 * place of the button label and starts an asynchronous request. onCancel hands control back
 * through cancelListener. The result callback reaches into the layout's bound fields and skips all
 * updates once they have been cleared.
 */
package com.zenvovio.android.damobile.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnFocusChange;

import com.zenvovio.android.damobile.R;
import com.zenvovio.android.damobile.fragment.LoginDialogFragment;
import com.zenvovio.android.damobile.util.KeyboardUtils;
import com.zenvovio.android.damobile.util.SignUpHelper;
import com.zenvovio.android.sdk.api.DVNTAsyncAPI;
import com.zenvovio.android.sdk.api.listener.DVNTAsyncRequestListener;
import com.zenvovio.android.sdk.api.model.DVNTEndpointError;
import com.zenvovio.android.sdk.api.model.DVNTSuccess;
import com.zenvovio.android.damobile.fragment.LoginDialogFragment$OnCancelListener;

/**
 * Form that takes a username and requests account recovery. The result arrives in
 * RecoverPasswordListener, which updates message.
 */
public class LoginRecoverPasswordLayout extends LinearLayout {

    @Bind(R.id.recover_title)
    TextView recoverTitle;

    @Bind(R.id.recover_validator)
    TextView validator;

    @Bind(R.id.recover_text)
    EditTextWithClearFocus recoverText;

    @Bind(R.id.recover_message)
    TextView message;

    @Bind(R.id.recover_loading)
    ProgressBar loading;

    @Bind(R.id.recover_button_text)
    TextView recoverButtonText;

    /**
     * onCancel calls this without a null check, so a null listener throws NullPointerException
     * when cancel is tapped.
     */
    LoginDialogFragment$OnCancelListener cancelListener;

    public LoginRecoverPasswordLayout(Context context, LoginDialogFragment$OnCancelListener cancelListener) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.login_recover_password_layout, this, true);
        ButterKnife.bind(this);
        // These texts are set after bind, because the fields are null until it runs; the same hint
        // string fills both the validator label and the field hint.
        recoverTitle.setText(context.getString(R.string.recover_password_title));
        validator.setText(context.getString(R.string.signup_username_hint));
        recoverText.setHint(context.getString(R.string.signup_username_hint));
        message.setText(context.getString(R.string.recover_password_enter_detail_message));
        this.cancelListener = cancelListener;
    }

    @OnClick(R.id.recover_cancel_button)
    public void onCancel() {
        cancelListener.onCancel();
    }

    @OnClick(R.id.recover_button)
    public void onRecover() {
        // The input is not trimmed, so "  " passes the empty check and is sent as typed.
        String recoverTextString = recoverText.getText().toString();
        if (recoverTextString.isEmpty()) {
            recoverText.setError(getResources().getString(R.string.form_field_empty_error));
            return;
        }

        KeyboardUtils.hideKeyboardForView(recoverText);

        // The progress bar replaces the button label until the listener restores the label on
        // success or failure.
        loading.setVisibility(VISIBLE);
        recoverButtonText.setVisibility(GONE);

        // The typed username also goes to the listener so that the success message can name it.
        DVNTAsyncAPI.recoverAccountFromUserName(recoverTextString).call(getContext(), new RecoverPasswordListener(this, recoverTextString));

    }

    @OnFocusChange(R.id.recover_text)
    public void focusChangeEditText(boolean hasFocus) {
        SignUpHelper.updateHint(hasFocus, recoverText, validator, R.string.signup_username_hint);
    }

    /**
     * Static, so it holds the layout only through its explicit field.
     */
    static class RecoverPasswordListener extends DVNTAsyncRequestListener<DVNTSuccess> {
      final LoginRecoverPasswordLayout layout;
      final String username;

      RecoverPasswordListener(LoginRecoverPasswordLayout layout, String username) {
        super();
        this.layout = layout;
        this.username = username;
      }

      @Override
      public void onSuccess(DVNTSuccess result) {
        this.handleSuccess(result);
      }

      /**
       * A delivered DVNTSuccess can still report failure through isSuccess(). On success the
       * template's {username} placeholder is replaced with the name sent, so "Sent to {username}"
       * with "example_user" becomes "Sent to example_user". Otherwise a fixed message is shown in
       * the note_recipient_not_found colour.
       */
      public void handleSuccess(DVNTSuccess success) {
        // All three views must still be bound; if any is null the callback changes nothing,
        // leaving the progress bar as it was.
        if((this.layout.loading != null) && (this.layout.recoverButtonText != null) && (this.layout.message != null)) {
          this.layout.loading.setVisibility(View.GONE);
          this.layout.recoverButtonText.setVisibility(View.VISIBLE);
          if(success.isSuccess()) {
            this.layout.message.setTextColor(this.layout.getContext().getResources().getColor(2131558487));
            String recoverStatusMessage = this.layout.getContext().getString(2131231075).replace("{username}", this.username);
            this.layout.message.setText(recoverStatusMessage);
          } else {
            this.layout.message.setTextColor(this.layout.getContext().getResources().getColor(R.color.note_recipient_not_found));
            this.layout.message.setText(this.layout.getContext().getString(2131231073));
          }
        }
      }

      @Override
      public void onFailure(DVNTEndpointError error) {
        if((this.layout.loading != null) && (this.layout.recoverButtonText != null) && (this.layout.message != null)) {
          this.layout.loading.setVisibility(View.GONE);
          this.layout.recoverButtonText.setVisibility(View.VISIBLE);
          this.layout.message.setTextColor(this.layout.getContext().getResources().getColor(R.color.note_recipient_not_found));
          this.layout.message.setText(this.layout.getContext().getString(2131231072));
        }
      }
    }

}
