/*
 * Builds an AlertDialog from the arguments that newInstance stores. A user with a session sees the
 * welcome message and an OK button. A signed-out user sees a different message, a sign-in button
 * that calls DVNTAsyncAPI.graduate with the activity, and cancel.
 */
package com.zenvovio.android.damobile.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

import com.zenvovio.android.damobile.R;
import com.zenvovio.android.sdk.api.DVNTAsyncAPI;
import com.zenvovio.android.sdk.utils.DVNTContextUtils;

/**
 * Greets a user who came through a welcome link (its code in "welcome_code"). A signed-out user
 * is offered to sign in.
 */
public class WelcomeDialogFragment extends DialogFragment {

    public static WelcomeDialogFragment newInstance(String code, boolean userSession) {
        WelcomeDialogFragment fragment = new WelcomeDialogFragment();
        Bundle args = new Bundle();
        args.putString("welcome_code", code);
        args.putBoolean("user_session", userSession);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A missing flag reads as false and gives the signed-out dialog.
        boolean userSession = getArguments().getBoolean("user_session");
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setTitle(R.string.welcome_dialog_title);
        if (userSession) {
            builder.setMessage(R.string.welcome_dialog_message)
                    .setPositiveButton(android.R.string.ok, null);
        } else {
            builder.setMessage(R.string.welcome_dialog_message_signed_out)
                    .setPositiveButton(R.string.welcome_dialog_sign_in, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The tap can arrive after the activity has gone. In that case
                            // graduate is skipped.
                            if (!DVNTContextUtils.isContextDead(getActivity())) {
                                DVNTAsyncAPI.graduate(getActivity());
                            }
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, null);
        }
        return builder.create();
    }
}
