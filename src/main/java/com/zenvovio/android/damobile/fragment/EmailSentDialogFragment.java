package com.zenvovio.android.damobile.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;

import com.zenvovio.android.damobile.R;
import com.zenvovio.android.damobile.util.UserUtils;

/**
 * Tells the user that a verification email was sent, and to which address.
 */
public class EmailSentDialogFragment extends DialogFragment {

    /**
     * "We sent an email to <address>", with the user's address when it is known.
     */
    public static CharSequence buildEmailMessage(Context context) {
        String email = UserUtils.userEmail;
        if (email == null || email.isEmpty()) {
            return context.getString(R.string.email_sent_message_no_address);
        }
        return context.getString(R.string.email_sent_message, email);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.email_sent_title)
                .setMessage(buildEmailMessage(getActivity()))
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
