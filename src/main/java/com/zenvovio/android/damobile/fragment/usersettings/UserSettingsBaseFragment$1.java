package com.zenvovio.android.damobile.fragment.usersettings;

import android.widget.Toast;

import com.zenvovio.android.damobile.DAMobileApplication;
import com.zenvovio.android.damobile.R;
import com.zenvovio.android.sdk.api.listener.DVNTAsyncRequestListener;
import com.zenvovio.android.sdk.api.model.DVNTEndpointError;
import com.zenvovio.android.sdk.api.model.DVNTUserProfile;

/**
 * Listener for loadUserProfile that passes the profile to onUserProfileLoaded. Endpoint errors and
 * exceptions both show the same short toast (0 is Toast.LENGTH_SHORT) and skip the hook.
 */
class UserSettingsBaseFragment$1
extends DVNTAsyncRequestListener {
    final UserSettingsBaseFragment fragment;

    UserSettingsBaseFragment$1(UserSettingsBaseFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object object) {
        handleUserProfile((DVNTUserProfile) object);
    }

    public void handleUserProfile(DVNTUserProfile profile) {
        fragment.onUserProfileLoaded(profile);
    }

    @Override
    public void onFailure(DVNTEndpointError error) {
        Toast.makeText(DAMobileApplication.getContext(), R.string.usersettings_load_failed, 0).show();
    }

    @Override
    public void onException(Exception exception) {
        Toast.makeText(DAMobileApplication.getContext(), R.string.usersettings_load_failed, 0).show();
    }
}
