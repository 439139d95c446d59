/*
 * Static helpers for the sign-up screens: switching between an edit text's hint and a separate
 * label, calling the SDK account validation endpoint, and colouring a field for success or error.
 * It also holds a birth-date picker dialog fragment whose title stays fixed once set, and an
 * abstract AsyncTask that waits about a second before handing its first argument to onPostExecute.
 * The validation call tags each response with the APIValidationType the caller passed, so one
 * listener can tell which field was being checked.
 */
package com.zenvovio.android.damobile.util;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.zenvovio.android.damobile.R;
import com.zenvovio.android.damobile.view.EditTextWithClearFocus;
import com.zenvovio.android.sdk.api.DVNTAsyncAPI;
import com.zenvovio.android.sdk.api.listener.DVNTAsyncRequestListener;
import com.zenvovio.android.sdk.api.model.DVNTAccountValidateResponse;
import com.zenvovio.android.sdk.api.model.DVNTEndpointError;
import com.zenvovio.android.sdk.utils.DVNTContextUtils;

public class SignUpHelper {


    /**
     * On focus the hint is cleared and the label shown. On blur the hint is restored, and the
     * label is hidden only when the field is empty, so filled fields keep their label. Nothing
     * happens if either view is null.
     */
    public static void updateHint(
            boolean hasFocus,
            EditTextWithClearFocus editText,
            TextView textView,
            int resId) {

        if (editText != null && textView != null) {

            if (hasFocus) {
                editText.setHint(null);
                textView.setVisibility(View.VISIBLE);
            } else {
                editText.setHint(resId);
                if (editText.getText().length() == 0) {
                    textView.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * The username, password and email are always sent together; validationType is only echoed
     * back to the listener.
     */
    public static void validateAccount(
            final Context context,
            final String username,
            final String password,
            final String email,
            final APIValidationType validationType,
            final ValidationListener listener) {

        if (!DVNTContextUtils.isContextDead(context)) {

            DVNTAsyncAPI.validateAccount(username, password, email)
                    .call(context, new DVNTAsyncRequestListener() {
                        @Override
                        public void onSuccess(Object result) {
                            handleResponse((DVNTAccountValidateResponse) result);
                        }

                        public void handleResponse(DVNTAccountValidateResponse response) {
                            // The context is checked again here because the response arrives
                            // later; if the context is dead by then, the listener is not called.
                            if (listener != null && !DVNTContextUtils.isContextDead(context)) {
                                listener.onValidated(response, validationType);
                            }
                        }

                        @Override
                        public void onFailure(DVNTEndpointError failure) {
                            // Failures and exceptions are only logged; the listener is not called
                            // for them.
                            Log.d("callValidateAccountAPI", "Error during validateAccount call: " + failure.getError() + failure.getErrorDescription());

                        }

                        @Override
                        public void onException(Exception exception) {
                            Log.d("callValidateAccountAPI", "net err");
                        }
                    });
        }
    }

    public static void showFieldError(
            Context context,
            TextView fieldTextView,
            TextView hintTextView,
            String error) {

        // A null error means the field is valid: it is activated, given the success colour, and
        // its hint is hidden. Otherwise it is deactivated, and both views turn the error colour,
        // with the error text shown.
        if (error == null) {
            fieldTextView.setActivated(true);
            fieldTextView.setTextColor(context.getResources()
                    .getColor(R.color.signup_account_created));
            hintTextView.setVisibility(View.GONE);
        } else {
            fieldTextView.setActivated(false);
            fieldTextView.setTextColor(context.getResources().getColor(R.color.note_recipient_not_found));
            hintTextView.setTextColor(context.getResources().getColor(R.color.note_recipient_not_found));
            hintTextView.setText(error);
            hintTextView.setVisibility(View.VISIBLE);
        }
    }

    public enum APIValidationType {
        USERNAME,
        PASSWORD,
        EMAIL
    }

    public interface ValidationListener {
        void onValidated(DVNTAccountValidateResponse validationData, APIValidationType validationType);
    }

    public static class BirthDateDialogFragment extends DialogFragment {

        /**
         * Supplied through show rather than through fragment arguments, and read in
         * onCreateDialog.
         */
        private DatePickerDialog.OnDateSetListener dateSetListener;

        public static BirthDateDialogFragment newInstance() {
            return new BirthDateDialogFragment();
        }

        /**
         * Sets the listener before the dialog is created, so this overload must be used instead of
         * the plain show.
         */
        public void show(FragmentManager manager, String tag, DatePickerDialog.OnDateSetListener listener) {
            dateSetListener = listener;
            super.show(manager, tag);
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // The theme and the starting year, month and day come from resources referenced by raw
            // integer ids. DatePickerDialog takes a zero-based month.
            DatePickerDialogWithTitle dialog = new DatePickerDialogWithTitle(
                    getActivity(),
                    2131427386,
                    this.dateSetListener,
                    this.getResources().getInteger(2131492873),
                    this.getResources().getInteger(2131492872),
                    this.getResources().getInteger(2131492871));
            dialog.setTitle(getString(2131230817));
            // From this point, every setTitle call, including the ones the picker makes as the
            // date changes, shows this stored title.
            dialog.setCustomTitle(getString(2131230817));
            return dialog;
        }

        // Keeps a fixed title instead of the one the picker sets on date changes
        class DatePickerDialogWithTitle extends DatePickerDialog {

            /**
             * Null until setCustomTitle is called; while null, setTitle passes titles through
             * unchanged.
             */
            String title;

            public DatePickerDialogWithTitle(Context context,
                    int theme,
                    OnDateSetListener listener,
                    int year,
                    int monthOfYear,
                    int dayOfMonth) {
                super(context, theme, listener, year, monthOfYear, dayOfMonth);
            }

            @Override
            public void setTitle(CharSequence title) {
                if (this.title == null) {
                    super.setTitle(title);
                } else {
                    super.setTitle(this.title);
                }
            }

            public void setCustomTitle(String title) {
                this.title = title;
            }

        }

    }

    /**
     * Subclasses supply onPostExecute. execute must be given at least one string, because
     * doInBackground returns params[0] and an empty array throws.
     */
    public static abstract class ValidateUserInfoTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected String doInBackground(String... params) {

            try {
                // The one-second wait runs on the background thread, so the UI is not blocked.
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                // Thread.interrupted() clears the interrupt flag, and the task then returns
                // params[0] early.
                Thread.interrupted();
            }

            return params[0];
        }

        @Override
        protected void onProgressUpdate(Void... values) {

        }

        @Override
        protected abstract void onPostExecute(String result);
    }

}
