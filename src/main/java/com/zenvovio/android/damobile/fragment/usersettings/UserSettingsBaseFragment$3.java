package com.zenvovio.android.damobile.fragment.usersettings;

import android.widget.Toast;

import com.zenvovio.android.damobile.DAMobileApplication;
import com.zenvovio.android.damobile.R;
import com.zenvovio.android.sdk.api.listener.DVNTAsyncRequestListener;
import com.zenvovio.android.sdk.api.model.DVNTEndpointError;
import com.zenvovio.android.sdk.api.model.DVNTSuccess;

/**
 * Listener for updateAccount. onAccountUpdated runs only when a response arrives and reports
 * success.
 */
class UserSettingsBaseFragment$3
extends DVNTAsyncRequestListener {
    final UserSettingsBaseFragment fragment;

    UserSettingsBaseFragment$3(UserSettingsBaseFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object object) {
        handleUpdateResult((DVNTSuccess) object);
    }

    public void handleUpdateResult(DVNTSuccess success) {
        // A response with isSuccess false shows the same toast as a failed request and skips the
        // hook.
        if (!success.isSuccess()) {
            Toast.makeText(DAMobileApplication.getContext(), R.string.usersettings_update_failed, 0).show();
            return;
        }
        fragment.onAccountUpdated();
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
