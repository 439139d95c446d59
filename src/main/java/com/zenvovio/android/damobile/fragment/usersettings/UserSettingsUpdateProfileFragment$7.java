package com.zenvovio.android.damobile.fragment.usersettings;

import android.content.DialogInterface;

class UserSettingsUpdateProfileFragment$7 implements DialogInterface.OnClickListener {
    final UserSettingsUpdateProfileFragment outerFragment;

    UserSettingsUpdateProfileFragment$7(UserSettingsUpdateProfileFragment fragment) {
        this.outerFragment = fragment;
    }

    /**
     * Only closes the dialog it was clicked in; no fragment state changes.
     */
    @Override
    public void onClick(DialogInterface dialog, int id) {
    	dialog.dismiss();
	}
}
