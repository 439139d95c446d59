package com.zenvovio.android.damobile.fragment.usersettings;

import android.widget.Toast;

import com.zenvovio.android.damobile.DAMobileApplication;
import com.zenvovio.android.damobile.R;
import com.zenvovio.android.sdk.api.listener.DVNTAsyncRequestListener;
import com.zenvovio.android.sdk.api.model.DVNTEndpointError;
import com.zenvovio.android.sdk.api.model.DVNTWhoAmIResponse;

/**
 * Listener for loadWhoAmI that passes the response to onWhoAmILoaded. On an endpoint error or
 * exception it shows the same short toast and never calls the hook.
 */
class UserSettingsBaseFragment$2
extends DVNTAsyncRequestListener {
    final UserSettingsBaseFragment fragment;

    UserSettingsBaseFragment$2(UserSettingsBaseFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object object) {
        handleWhoAmI((DVNTWhoAmIResponse) object);
    }

    public void handleWhoAmI(DVNTWhoAmIResponse response) {
        fragment.onWhoAmILoaded(response);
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
