package com.zenvovio.android.damobile.fragment.usersettings;

import android.content.DialogInterface;

/**
 * Only closes the dialog it was clicked in; no fragment state changes.
 */
class UserSettingsUpdateProfileFragment$10 implements DialogInterface.OnClickListener {
    final UserSettingsUpdateProfileFragment outerFragment;

    UserSettingsUpdateProfileFragment$10(UserSettingsUpdateProfileFragment fragment) {
        this.outerFragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
    	dialog.dismiss();
	}
}
