package com.zenvovio.android.damobile.fragment.usersettings;

import android.widget.Toast;

import com.zenvovio.android.damobile.DAMobileApplication;
import com.zenvovio.android.damobile.R;
import com.zenvovio.android.sdk.api.listener.DVNTAsyncRequestListener;
import com.zenvovio.android.sdk.api.model.DVNTEndpointError;
import com.zenvovio.android.sdk.api.model.DVNTSuccess;

/**
 * Listener for updateUserProfile. It has no success hook, so a successful update changes nothing
 * visible.
 */
class UserSettingsBaseFragment$4
extends DVNTAsyncRequestListener {
    final UserSettingsBaseFragment fragment;

    UserSettingsBaseFragment$4(UserSettingsBaseFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object object) {
        handleUpdateResult((DVNTSuccess) object);
    }

    public void handleUpdateResult(DVNTSuccess success) {
        // A response with isSuccess false shows a toast only when the application context is
        // non-null.
        if (!success.isSuccess() && DAMobileApplication.getContext() != null) {
            Toast.makeText(DAMobileApplication.getContext(), R.string.usersettings_update_failed, 0).show();
        }
    }

    @Override
    public void onFailure(DVNTEndpointError error) {
        Toast.makeText(DAMobileApplication.getContext(), R.string.usersettings_update_failed, 0).show();
    }

    @Override
    public void onException(Exception exception) {
        Toast.makeText(DAMobileApplication.getContext(), R.string.usersettings_update_failed, 0).show();
    }
}
