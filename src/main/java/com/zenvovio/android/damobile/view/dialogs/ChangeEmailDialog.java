package com.zenvovio.android.damobile.view.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenvovio.android.damobile.R;

/**
 * Asks for a new email address and the current password. OK does not close the dialog by itself:
 * it tells the listener, which checks the fields, sends the change and dismisses the dialog (or sets
 * it loading while the request runs, and back on failure). Cancel tells the listener and closes it.
 */
public class ChangeEmailDialog extends DABaseDialog {

    /** Told when OK is tapped (v: the OK button). */
    public interface OnEmailPasswordChangeListener {
        void onEmailPasswordChanged(View v);
    }

    /** A "change email" link's click handler that also hears the dialog's OK and Cancel. */
    public interface ChangeEmailNoticeListener extends View.OnClickListener {
        void onEmailChangeConfirmed(DialogFragment dialog);

        void onEmailChangeDismissed(DialogFragment dialog);
    }

    private OnEmailPasswordChangeListener emailPasswordChangeListener;
    private ChangeEmailNoticeListener noticeListener;
    private String title;
    private String message;
    private boolean loading;

    private EditText emailField;
    private EditText passwordField;
    private ProgressBar progressBar;

    public void setListener(OnEmailPasswordChangeListener listener) {
        this.emailPasswordChangeListener = listener;
    }

    public void setListener(ChangeEmailNoticeListener listener) {
        this.noticeListener = listener;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getEmail() {
        return emailField == null ? null : emailField.getText().toString().trim();
    }

    public String getPassword() {
        return passwordField == null ? null : passwordField.getText().toString();
    }

    /** While loading, a spinner shows and the fields and buttons can't be used. */
    public void setLoading(boolean loading) {
        this.loading = loading;
        applyLoading();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.change_email_dialog, null);
        emailField = (EditText) view.findViewById(R.id.change_email_email_field);
        passwordField = (EditText) view.findViewById(R.id.change_email_current_password_field);
        progressBar = (ProgressBar) view.findViewById(R.id.change_email_progress);
        TextView messageView = (TextView) view.findViewById(R.id.change_email_message);
        if (message != null) {
            messageView.setText(message);
            messageView.setVisibility(View.VISIBLE);
        } else {
            messageView.setVisibility(View.GONE);
        }

        return createStayOpenDialog(title != null ? title : getString(R.string.change_email_dialog_title), view, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (emailPasswordChangeListener != null) {
                    emailPasswordChangeListener.onEmailPasswordChanged(v);
                }
                if (noticeListener != null) {
                    noticeListener.onEmailChangeConfirmed(ChangeEmailDialog.this);
                }
            }
        }, new Runnable() {
            @Override
            public void run() {
                if (noticeListener != null) {
                    noticeListener.onEmailChangeDismissed(ChangeEmailDialog.this);
                }
            }
        }, new Runnable() {
            @Override
            public void run() {
                applyLoading();
            }
        });
    }

    private void applyLoading() {
        if (progressBar != null) {
            progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
            emailField.setEnabled(!loading);
            passwordField.setEnabled(!loading);
        }
        AlertDialog dialog = (AlertDialog) getDialog();
        if (dialog != null) {
            Button ok = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
            Button cancel = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
            if (ok != null) {
                ok.setEnabled(!loading);
            }
            if (cancel != null) {
                cancel.setEnabled(!loading);
            }
        }
    }
}
