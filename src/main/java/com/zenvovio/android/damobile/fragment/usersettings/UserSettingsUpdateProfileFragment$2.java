package com.zenvovio.android.damobile.fragment.usersettings;

import android.app.DialogFragment;

import com.zenvovio.android.damobile.view.dialogs.DABaseDialog;
import com.zenvovio.android.damobile.view.dialogs.UserSettingsPasswordDialog;

/**
 * Listener for changing password
 */
class UserSettingsUpdateProfileFragment$2 implements DABaseDialog.DADialogListener {
    final UserSettingsUpdateProfileFragment outerFragment;
    final UserSettingsPasswordDialog dialog;

    UserSettingsUpdateProfileFragment$2(UserSettingsUpdateProfileFragment fragment, UserSettingsPasswordDialog dialog) {
        this.outerFragment = fragment;
        this.dialog = dialog;
    }

    /**
     * Reads from the captured dialog, not the parameter. Unlike the email flow, nothing is stored
     * on the fragment.
     */
    @Override
    public void onDialogConfirmed(DialogFragment dialog) {
        // Change password using provided params
        outerFragment.changePassword(this.dialog.getOldPassword(), this.dialog.getNewPassword());

    	// dismiss dialog
    	this.dialog.dismiss();
    }

    /**
     * Cancelling sends no password change.
     */
    @Override
    public void onDialogCancelled(DialogFragment dialog) {
    }
}
