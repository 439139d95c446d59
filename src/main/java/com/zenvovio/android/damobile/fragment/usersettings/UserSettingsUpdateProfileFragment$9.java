package com.zenvovio.android.damobile.fragment.usersettings;

import android.app.DialogFragment;

import com.zenvovio.android.damobile.view.dialogs.DABaseDialog;
import com.zenvovio.android.damobile.view.dialogs.UserSettingsEditTextDialog;

/**
 * Listener for updating real name
 */
class UserSettingsUpdateProfileFragment$9 implements DABaseDialog.DADialogListener {
    final UserSettingsUpdateProfileFragment outerFragment;
    final UserSettingsEditTextDialog dialog;

    UserSettingsUpdateProfileFragment$9(UserSettingsUpdateProfileFragment fragment, UserSettingsEditTextDialog dialog) {
        this.outerFragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onDialogConfirmed(DialogFragment dialog) {
        // The real name field takes the dialog text as given, even when empty.
        outerFragment.realName.setText(this.dialog.getText());

        outerFragment.accountChanged = true;

    	// dismiss dialog
    	this.dialog.dismiss();
    }

    /**
     * Cancelling leaves the real name field and accountChanged untouched.
     */
    @Override
    public void onDialogCancelled(DialogFragment dialog) {
    }
}
