package com.zenvovio.android.damobile.fragment.usersettings;

import android.content.DialogInterface;

class UserSettingsUpdateProfileFragment$5 implements DialogInterface.OnClickListener {
    final UserSettingsUpdateProfileFragment outerFragment;

    UserSettingsUpdateProfileFragment$5(UserSettingsUpdateProfileFragment fragment) {
        this.outerFragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
    	// Only closes the dialog it was clicked in; no fragment state changes.
    	dialog.dismiss();
	}
}
