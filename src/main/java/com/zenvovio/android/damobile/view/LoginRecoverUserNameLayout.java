/*
 * Shows a username-recovery form. The constructor inflates the layout into this LinearLayout,
 * binds its views and fills in the title, hint and prompt text. Tapping recover with a non-empty
 * email hides the keyboard and swaps the button text for a spinner. It then sends an async
 * account-recovery request, and RecoverUserNameListener restores the button and writes a green
 * success message or a red error message. Cancel is handed to the listener given at construction,
 * and focus changes on the email field update the hint through SignUpHelper.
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

    /**
     * onCancel calls this without a null check, so the listener passed to the constructor must not
     * be null.
     */
    LoginDialogFragment$OnCancelListener cancelListener;

    public LoginRecoverUserNameLayout(Context context, LoginDialogFragment$OnCancelListener cancelListener) {
        super(context);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Children must be attached to this view before ButterKnife.bind runs, because bind looks
        // them up by id; the setText calls below need the bound fields.
        inflater.inflate(R.layout.layout_dialog_fragment_recover_username, this, true);
        ButterKnife.bind(this);
        recoverTitle.setText(context.getString(R.string.login_title_recover_username));
        validator.setText(context.getString(R.string.login_placeholder_email));
        recoverText.setHint(context.getString(R.string.login_placeholder_email));
        message.setText(context.getString(R.string.login_message_enter_your_email));
        this.cancelListener = cancelListener;
    }

    @OnClick(R.id.recover_cancel_button)
    public void onCancel() {
        cancelListener.onCancel();
    }

    @OnClick(R.id.recover_button)
    public void onRecover() {
        String email = recoverText.getText().toString();
        // Only the empty string is rejected here; any other text, such as "a b", is sent to the
        // server as typed.
        if (email.isEmpty()) {
            recoverText.setError(getResources().getString(R.string.message_invalid_field));
        } else {
            KeyboardUtils.hideKeyboardForView(recoverText);
            // The spinner takes the button text's place while the request runs; both callbacks
            // reverse this swap.
            loading.setVisibility(VISIBLE);
            recoverButtonText.setVisibility(View.GONE);
            DVNTAsyncAPI.recoverAccountFromEmail(email)
                    .call(this.getContext(), new RecoverUserNameListener(this));
        }
    }

    @OnFocusChange(R.id.recover_text)
    public void focusChangeEditText(boolean hasFocus) {
        // Passes the focus state, the field, its label view and the email placeholder id to
        // SignUpHelper.
        SignUpHelper.updateHint(hasFocus, recoverText, validator, R.string.login_placeholder_email);
    }

    /**
     * Holds a strong reference to the layout until the request completes.
     */
    static class RecoverUserNameListener extends DVNTAsyncRequestListener {
        final LoginRecoverUserNameLayout layout;

        RecoverUserNameListener(LoginRecoverUserNameLayout layout) {
            this.layout = layout;
        }

        @Override
        public void onSuccess(Object object) {
            // The response is only cast to DVNTSuccess; nothing from it reaches the UI.
            showRecoverSuccess((DVNTSuccess) object);
        }

        @Override
        public void onFailure(DVNTEndpointError endpointError) {
            // These views become null after the binder's unbind, so a response that arrives
            // afterwards changes nothing.
            if(layout.loading != null && layout.recoverButtonText != null && layout.message != null){
                layout.loading.setVisibility(View.GONE);
                layout.recoverButtonText.setVisibility(View.VISIBLE);
                layout.message.setTextColor(layout.getContext().getResources().getColor(R.color.error_red));
                // Shows the server's error description in red.
                layout.message.setText(endpointError.getErrorDescription());
            }
        }

        public void showRecoverSuccess(DVNTSuccess success){
            if(layout.loading != null && layout.recoverButtonText != null && layout.message != null){
                layout.loading.setVisibility(View.GONE);
                layout.recoverButtonText.setVisibility(View.VISIBLE);
                // On success the message turns green and shows a fixed string, not server text.
                layout.message.setTextColor(layout.getContext().getResources().getColor(R.color.green_none));
                layout.message.setText(layout.getContext().getString(R.string.login_recover_username_success));
            }

        }
    }
}
