package com.zenvovio.android.damobile.fragment.usersettings;

import android.app.DialogFragment;

import com.zenvovio.android.damobile.view.dialogs.ChangeEmailDialog;
import com.zenvovio.android.damobile.view.dialogs.DABaseDialog;

/**
 * Listener for changing email
 */
class UserSettingsUpdateProfileFragment$1 implements DABaseDialog.DADialogListener {
    final UserSettingsUpdateProfileFragment outerFragment;
    final ChangeEmailDialog dialog;

    UserSettingsUpdateProfileFragment$1(UserSettingsUpdateProfileFragment fragment, ChangeEmailDialog dialog) {
        this.outerFragment = fragment;
        this.dialog = dialog;
    }

    /**
     * Reads from the dialog captured at construction, not the DialogFragment parameter.
     */
    @Override
    public void onDialogConfirmed(DialogFragment dialog) {
        outerFragment.changeEmail(this.dialog.getPassword(), this.dialog.getEmail());

        // pendingEmail is set right after changeEmail is called, whatever that request later
        // returns.
        outerFragment.pendingEmail = this.dialog.getEmail();

    	// dismiss dialog
    	this.dialog.dismiss();
    }

    /**
     * Cancelling leaves the email and pendingEmail untouched.
     */
    @Override
    public void onDialogCancelled(DialogFragment dialog) {
    }
}
