package com.zenvovio.android.damobile.fragment.usersettings;

import android.content.DialogInterface;

class UserSettingsUpdateProfileFragment$11 implements DialogInterface.OnClickListener {
	final UserSettingsUpdateProfileFragment outerFragment;
    final String[] locations;
    final String[] locationTags;

    UserSettingsUpdateProfileFragment$11(UserSettingsUpdateProfileFragment fragment, String[] labels, String[] tags) {
        this.outerFragment = fragment;
        this.locations = labels;
        this.locationTags = tags;
    }

    /**
     * `which` indexes both arrays, so labels and tags must be parallel and of equal length.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        outerFragment.location.setText(this.locations[which]);
        outerFragment.location.setTag(this.locationTags[which]);
        // Location counts as an account change, not a profile change.
        outerFragment.accountChanged = true;
        dialog.dismiss();
    }
}
