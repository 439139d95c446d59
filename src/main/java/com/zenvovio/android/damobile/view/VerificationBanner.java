/*
 * Banner asking the user to verify their email address, with a collapsible instructions panel, a
 * button that resends the verification mail and a button that changes the address. initViews,
 * called from both constructors, does all the wiring. It inflates the layout, fills the message
 * from the cached UserUtils.userEmail, and attaches click handlers that call
 * DVNTAsyncAPI.resendVerificationEmail. formatEmailMessage builds the message with the address in
 * bold and is used both at startup and after a successful change. The context must be an Activity,
 * because dialogs are shown through its FragmentManager.
 */
package com.zenvovio.android.damobile.view;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.zenvovio.android.damobile.R;
import com.zenvovio.android.damobile.fragment.EmailSentDialogFragment;
import com.zenvovio.android.damobile.util.DAFont;
import com.zenvovio.android.damobile.util.UserUtils;
import com.zenvovio.android.damobile.view.dialogs.ChangeEmailDialog;
import com.zenvovio.android.damobile.view.dialogs.DABaseDialog.DADialogListener;
import com.zenvovio.android.sdk.api.DVNTAsyncAPI;
import com.zenvovio.android.sdk.api.listener.DVNTAsyncRequestListener;
import com.zenvovio.android.sdk.api.model.DVNTEndpointError;
import com.zenvovio.android.sdk.api.model.DVNTSuccess;
import com.zenvovio.android.sdk.utils.DVNTContextUtils;

import uk.co.chrisjenx.calligraphy.CalligraphyTypefaceSpan;

public class VerificationBanner extends RelativeLayout {

    /**
     * Receives, on each tap, whether the toggle icon is now selected.
     */
    public interface BannerStatusListener {

        void onToggled(boolean toggled);

    }

    /**
     * May stay null; the toggle handler checks it before calling.
     */
    BannerStatusListener mStatusListener;

    public VerificationBanner(Context context) {
        super(context);
        initViews();
    }

    public VerificationBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public void setBannerStatusListener(BannerStatusListener statusListener) {
        mStatusListener = statusListener;
    }

    public void initViews() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.content_postsignup, this, true);

        final TextView emailMessage = (TextView) ButterKnife.findById(this, R.id.mail_instructions);
        final ImageView toggleIcon = (ImageView) ButterKnife.findById(this, R.id.toggle_description);
        final View detailView = ButterKnife.findById(this, R.id.verify_instructions_container);
        final TextView changeEmailButton = (TextView) ButterKnife.findById(this, R.id.change_email);
        final TextView resendEmailButton = (TextView) ButterKnife.findById(this, R.id.resend_verification_email);

        // The message is only filled in when there is a cached email to insert.
        if (UserUtils.userEmail != null) {
            emailMessage.setText(formatEmailMessage(UserUtils.userEmail));
        }

        toggleIcon.setSelected(false);
        toggleIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selected means collapsed. A tap while selected shows the details, a tap while
                // unselected hides them, and then the selection flips. Starting unselected, the
                // first tap hides the details and reports true to the listener.
                if (toggleIcon.isSelected()) {
                    detailView.setVisibility(VISIBLE);
                } else {
                    detailView.setVisibility(GONE);
                }
                toggleIcon.setSelected(!toggleIcon.isSelected());

                if (mStatusListener != null) {
                    mStatusListener.onToggled(toggleIcon.isSelected());
                }
            }
        });

        // Every ChangeEmailDialog opened from this banner shares this one listener; cancelling
        // does nothing.
        final DADialogListener dialogListener = new DADialogListener() {
            @Override
            public void onDialogCancelled(DialogFragment dialog) {

            }

            @Override
            public void onDialogConfirmed(DialogFragment dialog) {
                // This is an exact class comparison, so only a ChangeEmailDialog itself, not a
                // subclass, starts a request.
                if (dialog.getClass() == ChangeEmailDialog.class) {
                    final ChangeEmailDialog changeEmailDialog = (ChangeEmailDialog) dialog;
                    final String email = changeEmailDialog.getEmail();

                    // The dialog shows its loading state while the request with the new email and
                    // password runs. Only the failure path turns loading off, because success
                    // dismisses the dialog instead.
                    changeEmailDialog.setLoading(true);
                    DVNTAsyncAPI.resendVerificationEmail(email, changeEmailDialog.getPassword())
                            .call(getContext(), new DVNTAsyncRequestListener() {
                                @Override
                                public void onSuccess(Object data) {
                                    onResendSuccess((DVNTSuccess) data);
                                }

                                public void onResendSuccess(DVNTSuccess response) {
                                    // The new address is cached in UserUtils.userEmail even when
                                    // the context is gone, so banners built later show it.
                                    UserUtils.userEmail = email;
                                    // The reply arrives asynchronously, so UI work happens only
                                    // while the context is still alive.
                                    if (!DVNTContextUtils.isContextDead(getContext()) && emailMessage != null) {
                                        emailMessage.setText(formatEmailMessage(email));
                                        new EmailSentDialogFragment().show(((Activity) getContext()).getFragmentManager(), "EmailSentDialogFragment");
                                        changeEmailDialog.dismiss();
                                    }
                                }

                                @Override
                                public void onFailure(DVNTEndpointError endpointError) {
                                    // The toast and the loading reset also require the dialog to
                                    // still be added and not detached.
                                    if (!DVNTContextUtils.isContextDead(getContext()) && changeEmailDialog.isAdded() && !changeEmailDialog.isDetached()) {
                                        // The failure text is the resource string followed
                                        // directly by the endpoint's error description.
                                        Toast.makeText(getContext(), getContext().getString(R.string.enter_verify_email_failed_credentials) + endpointError.getErrorDescription(), Toast.LENGTH_SHORT).show();
                                        changeEmailDialog.setLoading(false);
                                    }
                                }
                            });
                }
            }
        };

        changeEmailButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ChangeEmailDialog changeEmailDialog = new ChangeEmailDialog();
                changeEmailDialog.setListener(dialogListener);
                changeEmailDialog.setTitle(getContext().getString(R.string.enter_verify_email_title));

                changeEmailDialog.show(((Activity) getContext()).getFragmentManager(), "email");
            }
        });

        resendEmailButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the change-email path, this call passes no address or password. Success
                // shows the email-sent dialog, and failure shows only the error description.
                DVNTAsyncAPI.resendVerificationEmail().call(getContext(), new DVNTAsyncRequestListener() {
                    @Override
                    public void onSuccess(Object data) {
                        handleSuccess((DVNTSuccess) data);
                    }

                    public void handleSuccess(DVNTSuccess response) {
                        if (!DVNTContextUtils.isContextDead(getContext())) {
                            new EmailSentDialogFragment().show(((Activity) getContext()).getFragmentManager(), "EmailSentDialogFragment");
                        }
                    }

                    @Override
                    public void onFailure(DVNTEndpointError endpointError) {
                        if (!DVNTContextUtils.isContextDead(getContext())) {
                            Toast.makeText(getContext(), endpointError.getErrorDescription(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });

    }

    final Spannable formatEmailMessage(String email) {
        String message = getContext().getString(R.string.view_verify_email_message).replace("{email}", email);

        Typeface boldCalibreTypeface = DAFont.CALIBRE_BOLD.getTypeface(getContext());
        Spannable boldDALogo = new SpannableString(message);
        boldDALogo.setSpan(new CalligraphyTypefaceSpan(boldCalibreTypeface), message.indexOf(email), message.indexOf(email) + email.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return boldDALogo;
    }

}
