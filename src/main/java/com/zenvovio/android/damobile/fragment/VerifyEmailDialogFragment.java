/*
 * Shows a dialog asking the user to verify their email, with two link-style TextViews: one opens
 * account settings and the other requests a new verification mail. onCreateDialog inflates the
 * layout, binds the fields through ButterKnife, fills the second message line and underlines both
 * links, then builds a full-width AlertDialog. The resend path calls the async API and either
 * replaces this dialog with an EmailSentDialogFragment or shows an error toast.
 */
package com.zenvovio.android.damobile.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenvovio.android.damobile.R;
import com.zenvovio.android.damobile.activity.UserSettingsActivity;
import com.zenvovio.android.damobile.util.ActivityRequestCodes;
import com.zenvovio.android.sdk.api.DVNTAsyncAPI;
import com.zenvovio.android.sdk.api.listener.DVNTAsyncRequestListener;
import com.zenvovio.android.sdk.api.model.DVNTEndpointError;
import com.zenvovio.android.sdk.api.model.DVNTSuccess;
import com.zenvovio.android.sdk.utils.DVNTContextUtils;

public class VerifyEmailDialogFragment extends DialogFragment {

    @Bind(R.id.message_line2) TextView messageLine2;
    @Bind(R.id.change_email) TextView changeEmailAddress;
    @Bind(R.id.resend_email) TextView resendEmail;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.dialog_verify_email, null);
        // Binding has to happen before the next two steps, which read the fields and would
        // otherwise find them null.
        ButterKnife.bind(this, dialogView);

        messageLine2.setText(EmailSentDialogFragment.buildEmailMessage(getActivity()));
        underlineEmailLinks();

        return createVerifyDialog(getActivity(), dialogView);
    }

    private void underlineEmailLinks() {
        // OR-ing UNDERLINE_TEXT_FLAG keeps whatever paint flags the view already has and only adds
        // the underline.
        changeEmailAddress.setPaintFlags(changeEmailAddress.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        resendEmail.setPaintFlags(resendEmail.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
    }

    /**
     * Static, so it uses only the context and view passed in; the Got it button just dismisses.
     */
    private static Dialog createVerifyDialog(final Context context, final View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(view)
                .setTitle(R.string.verify_email_header)
                .setPositiveButton(R.string.got_it, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int which) {
                        dialog.dismiss();
                    }
                });

        Dialog dialog = builder.create();

        // Stretch the dialog to the full screen width
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        // copyFrom seeds the new params with the window's current attributes, so only width and
        // height differ from what the dialog already had.
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        dialog.show();
        // The stretched attributes are applied after show(), once the dialog's window is on
        // screen.
        dialog.getWindow().setAttributes(layoutParams);

        return dialog;
    }

    /**
     * Dismisses first, then starts settings from the host activity with REQUEST_SETTINGS, so the
     * activity rather than this dialog receives the result; the slide animations replace the
     * default transition.
     */
    @OnClick(R.id.change_email)
    public void goToSettings() {
        dismiss();
        getActivity().startActivityForResult(UserSettingsActivity.createIntent(getActivity()), ActivityRequestCodes.REQUEST_SETTINGS);
        getActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @OnClick(R.id.resend_email)
    public void resendEmail() {
        DVNTAsyncAPI.resendVerificationEmail().call(getActivity(), new DVNTAsyncRequestListener<DVNTSuccess>() {
            @Override
            public void onSuccess(final DVNTSuccess response) {
                handleSuccess(response);
            }

            public void handleSuccess(final DVNTSuccess success) {
                // The request is asynchronous and the activity may be gone when a callback runs,
                // so both callbacks return early instead of touching a dead context.
                if (DVNTContextUtils.isContextDead(getActivity())) {
                    return;
                }
                dismiss();
                // The follow-up dialog goes on the activity's fragment manager because this
                // fragment has just been dismissed.
                new EmailSentDialogFragment().show(getActivity().getFragmentManager(), "EmailSentDialogFragment");
            }

            @Override
            public void onFailure(final DVNTEndpointError error) {
                if (DVNTContextUtils.isContextDead(getActivity())) {
                    return;
                }
                Toast.makeText(getActivity(), getString(R.string.common_error_msg), Toast.LENGTH_SHORT).show();
            }
        });
    }

}
