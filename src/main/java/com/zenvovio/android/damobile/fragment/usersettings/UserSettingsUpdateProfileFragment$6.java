package com.zenvovio.android.damobile.fragment.usersettings;

import android.content.DialogInterface;

class UserSettingsUpdateProfileFragment$6 implements DialogInterface.OnClickListener {
	final UserSettingsUpdateProfileFragment outerFragment;
    final String[] labels;
    final String[] tags;

    UserSettingsUpdateProfileFragment$6(UserSettingsUpdateProfileFragment fragment, String[] labels, String[] tags) {
        this.outerFragment = fragment;
        this.labels = labels;
        this.tags = tags;
    }

    /**
     * `which` indexes both arrays, so labels and tags must be parallel. The tag keeps the value
     * beside the shown label.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        outerFragment.artistLevel.setText(this.labels[which]);
        outerFragment.artistLevel.setTag(this.tags[which]);
        outerFragment.accountChanged = true;
        dialog.dismiss();
    }
}
