package com.zenvovio.android.damobile.fragment.usersettings;

import android.app.DialogFragment;

import com.zenvovio.android.damobile.view.dialogs.DABaseDialog;
import com.zenvovio.android.damobile.view.dialogs.UserSettingsEditTextDialog;

/**
 * Listener for updating website
 */
class UserSettingsUpdateProfileFragment$12 implements DABaseDialog.DADialogListener {
    final UserSettingsUpdateProfileFragment outerFragment;
    final UserSettingsEditTextDialog dialog;

    UserSettingsUpdateProfileFragment$12(UserSettingsUpdateProfileFragment fragment, UserSettingsEditTextDialog dialog) {
        this.outerFragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onDialogConfirmed(DialogFragment dialog) {
        // The website field takes the dialog text as given, with no trimming or format check here.
        outerFragment.website.setText(this.dialog.getText());

        outerFragment.accountChanged = true;

    	// dismiss dialog
    	this.dialog.dismiss();
    }

    /**
     * Cancelling leaves the website field and accountChanged untouched.
     */
    @Override
    public void onDialogCancelled(DialogFragment dialog) {
    }
}
