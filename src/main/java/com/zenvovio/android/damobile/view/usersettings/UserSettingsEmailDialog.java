/*
 * Dialog for changing the account email, which asks for the current password and a new address.
 * Each edit of the address cancels the running SignUpHelper.ValidateUserInfoTask and starts a new
 * one, whose result goes to the validateAccount API. The response sets or clears the field's
 * error, and checkCompletion then decides whether OK is enabled. Views are bound in onCreateDialog
 * and nulled in onDestroyView, so the async callbacks check for null views first.
 */
package com.zenvovio.android.damobile.view.usersettings;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import butterknife.ButterKnife;
import butterknife.Bind;
import butterknife.OnTextChanged;

import com.zenvovio.android.damobile.R;
import com.zenvovio.android.damobile.util.SignUpHelper;
import com.zenvovio.android.sdk.api.DVNTAsyncAPI;
import com.zenvovio.android.sdk.api.listener.DVNTAsyncRequestListener;
import com.zenvovio.android.sdk.api.model.DVNTAccountValidateResponse;
import com.zenvovio.android.sdk.api.model.DVNTEndpointError;

public class UserSettingsEmailDialog extends UserSettingsBaseDialog {

    @Bind(R.id.current_password)
    EditText currentPassword;

    @Bind(R.id.new_email)
    EditText newEmail;

    @Bind(R.id.new_email_progress_bar)
    ProgressBar newEmailProgressBar;

    /**
     * Holds the latest validation task, which is cancelled whenever the text changes again or the
     * view is destroyed.
     */
    private SignUpHelper.ValidateUserInfoTask validateTask;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.DialogTheme);

        LayoutInflater inflater = getActivity().getLayoutInflater();

        // Inflate the dialog's view
        View v = inflater.inflate(R.layout.user_settings_email_dialog, null);
        // Binds the fields and the email TextWatcher to this view. They stay set until
        // onDestroyView resets them.
        UserSettingsEmailDialog$$ViewInjector.inject(ButterKnife.Finder.VIEW, this, v);

        builder.setTitle(R.string.settings_change_email)
                .setView(v)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        if (UserSettingsEmailDialog.this.listener != null) {
                            UserSettingsEmailDialog.this.listener.onDialogPositiveClick(UserSettingsEmailDialog.this);
                        }
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        if (UserSettingsEmailDialog.this.listener != null) {
                            UserSettingsEmailDialog.this.listener.onDialogNegativeClick(UserSettingsEmailDialog.this);
                        }
                    }
                });

        final Dialog dlg = builder.create();
        // An AlertDialog's buttons exist only once it is shown, so OK is disabled here. After
        // that, only checkCompletion enables it.
        dlg.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                AlertDialog alertDialog = (AlertDialog) dialog;
                Button okButton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                okButton.setEnabled(false);
            }
        });
        return dlg;
    }

    @Override
    public void onDestroyView() {
        // Clearing the fields first means late API callbacks see null views and return. Cancelling
        // the task keeps a pending validation from reaching the API.
        UserSettingsEmailDialog$$ViewInjector.reset(this);
        if (validateTask != null) {
            // Cancel any pending validation
            validateTask.cancel(true);
        }
        super.onDestroyView();
    }

    /**
     * Reads the field directly, so it works only while the view exists, for example from the
     * listener during a button click.
     */
    public String getCurrentPassword() {
        return currentPassword.getText().toString();
    }

    public String getNewEmail() {
        return newEmail.getText().toString();
    }

    @OnTextChanged(R.id.new_email)
    public void emailTextChanged(CharSequence text) {
        // Cancelling first means onPostExecute never runs for older text, so only the latest value
        // reaches the API.
        if (validateTask != null) {
            validateTask.cancel(true);
        }

        // An empty address hides the spinner and rechecks completion, which disables OK because
        // the email is empty.
        if (text.length() == 0) {
            newEmailProgressBar.setVisibility(View.GONE);
            checkCompletion();
        } else {
            // Clears any earlier error while the new value is validated.
            newEmail.setError(null);
            newEmailProgressBar.setVisibility(View.VISIBLE);
            validateTask = new SignUpHelper.ValidateUserInfoTask() {
                @Override
                protected void onPostExecute(final String text) {
                    callValidateEmailAPI(text);
                }
            };
            validateTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, text.toString());
        }
    }

    private void callValidateEmailAPI(String email) {
        DVNTAsyncAPI.DVNTContextualizedAsyncAPI async = DVNTAsyncAPI.with(getActivity());
        async.validateAccount(null, null, email, new DVNTAsyncRequestListener<DVNTAccountValidateResponse>() {
            @Override
            public void onSuccess(DVNTAccountValidateResponse dvntAccountValidateResponse) {
                // The view may have been destroyed while the request ran, and reset then leaves
                // these fields null.
                if (newEmailProgressBar == null || newEmail == null) {
                    return;
                }

                newEmailProgressBar.setVisibility(View.GONE);

                // A non-null validation result becomes the field's error, which checkCompletion
                // treats as incomplete.
                if (dvntAccountValidateResponse.getEmailValidationResult() != null) {
                    newEmail.setError(dvntAccountValidateResponse.getEmailValidationResult());
                } else {
                    newEmail.setError(null);
                }
                checkCompletion();
            }

            @Override
            public void onFailure(DVNTEndpointError dvntEndpointError) {
                if (newEmailProgressBar != null) {
                    newEmailProgressBar.setVisibility(View.GONE);
                }
                Log.e("ValidateEmail","Failed to validate an email address: " + dvntEndpointError.getErrorDescription());
            }

            @Override
            public void onException(Exception e) {
                if (newEmailProgressBar != null) {
                    newEmailProgressBar.setVisibility(View.GONE);
                }
                Log.e("ValidateEmail", "Failed to validate an email address: " + e.getMessage());
            }
        });
    }

    public void checkCompletion() {
        // OK is enabled only when the password and email are non-empty and the email has no error.
        // getDialog must return the shown AlertDialog.
        boolean isComplete =
                currentPassword.getText() != null &&
                        !currentPassword.getText().toString().isEmpty() &&
                        newEmail.getText() != null &&
                        !newEmail.getText().toString().isEmpty() &&
                        newEmail.getError() == null;
        AlertDialog dialog = ((AlertDialog) getDialog());
        Button okButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        okButton.setEnabled(isComplete);
    }
}
