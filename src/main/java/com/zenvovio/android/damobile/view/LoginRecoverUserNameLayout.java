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
import com.zenvovio.android.damobile.fragment.LoginDialogFragment$OnCancelListener;

/**
 * Recover-username form shown in the login dialog. While a request runs, a spinner takes the place
 * of the button label.
 */
public class LoginRecoverUserNameLayout extends LinearLayout {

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

    LoginDialogFragment$OnCancelListener cancelListener;

    public LoginRecoverUserNameLayout(Context context, LoginDialogFragment$OnCancelListener cancelListener) {
        super(context);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflates straight into this layout, so the bind call below can find the child views.
        // Binding before inflating would fail.
        inflater.inflate(R.layout.layout_dialog_fragment_recover_username, this, true);
        ButterKnife.bind(this);
        recoverTitle.setText(context.getString(R.string.login_title_recover_username));
        // The validator text starts out the same as the input's hint. focusChangeEditText updates
        // it through SignUpHelper.
        validator.setText(context.getString(R.string.login_placeholder_email));
        recoverText.setHint(context.getString(R.string.login_placeholder_email));
        message.setText(context.getString(R.string.login_message_enter_your_email));
        this.cancelListener = cancelListener;
    }

    @OnClick(R.id.recover_cancel_button)
    public void onCancel() {
        // The listener passed to the constructor is required here. A null one throws when cancel
        // is tapped.
        cancelListener.onCancel();
    }

    @OnClick(R.id.recover_button)
    public void onRecover() {
        String email = recoverText.getText().toString();
        // Only an empty field is rejected. Whitespace-only text is sent as it is.
        if (email.isEmpty()) {
            recoverText.setError(getResources().getString(R.string.message_invalid_field));
        } else {
            KeyboardUtils.hideKeyboardForView(recoverText);
            // The spinner replaces the button label. The request listener restores both, on
            // success or on failure.
            loading.setVisibility(VISIBLE);
            recoverButtonText.setVisibility(View.GONE);
            // The listener holds this layout and may run after unbind. That is why it null-checks
            // the views before touching them.
            DVNTAsyncAPI.recoverAccountFromEmail(email)
                    .call(this.getContext(), new LoginRecoverUserNameLayout$1(this));
        }
    }

    @OnFocusChange(R.id.recover_text)
    public void focusChangeEditText(boolean hasFocus) {
        SignUpHelper.updateHint(hasFocus, recoverText, validator, R.string.login_placeholder_email);
    }
}
