package com.zenvovio.android.damobile.view.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.zenvovio.android.damobile.R;

/**
 * Asks for the current password and a new one typed twice. OK does not close the dialog by itself:
 * it tells the listener, which checks the fields, sends the change and dismisses the dialog. Cancel
 * tells the listener and closes it.
 */
public class UserSettingsPasswordDialog extends DABaseDialog {

    /** Told when OK is tapped (v: the OK button). */
    public interface OnPasswordChangeListener {
        void onPasswordChanged(View v);
    }

    private OnPasswordChangeListener passwordChangeListener;
    private EditText currentPasswordField;
    private EditText newPasswordField;

    public void setListener(OnPasswordChangeListener listener) {
        this.passwordChangeListener = listener;
    }

    public String getOldPassword() {
        return currentPasswordField == null ? null : currentPasswordField.getText().toString();
    }

    public String getNewPassword() {
        return newPasswordField == null ? null : newPasswordField.getText().toString();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.change_password_dialog, null);
        currentPasswordField = (EditText) view.findViewById(R.id.change_password_current_password_field);
        newPasswordField = (EditText) view.findViewById(R.id.change_password_new_password_field);

        return createStayOpenDialog(getString(R.string.change_password_dialog_title), view, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (passwordChangeListener != null) {
                    passwordChangeListener.onPasswordChanged(v);
                }
            }
        }, null, null);
    }
}
