package com.zenvovio.android.damobile.fragment.usersettings;

import android.content.DialogInterface;

class UserSettingsUpdateProfileFragment$3 implements DialogInterface.OnClickListener {
    final UserSettingsUpdateProfileFragment outerFragment;
    final CharSequence[] sexOptions;

    UserSettingsUpdateProfileFragment$3(UserSettingsUpdateProfileFragment fragment, CharSequence[] sequences) {
        this.outerFragment = fragment;
        this.sexOptions = sequences;
    }

    /**
     * `which` must be a valid index into sexOptions. Only the text is set, with no tag.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        outerFragment.sex.setText(this.sexOptions[which]);
        // This choice marks profileChanged, not accountChanged.
        outerFragment.profileChanged = true;
        dialog.dismiss();
    }
}
