package com.zenvovio.android.damobile.view;

import android.view.View;

import com.zenvovio.android.damobile.R;
import com.zenvovio.android.sdk.api.listener.DVNTAsyncRequestListener;
import com.zenvovio.android.sdk.api.model.DVNTEndpointError;
import com.zenvovio.android.sdk.api.model.DVNTSuccess;

/**
 * Callback for the account-recovery request. Both outcomes hide the spinner and bring back the
 * button label.
 */
class LoginRecoverUserNameLayout$1 extends DVNTAsyncRequestListener {
    final LoginRecoverUserNameLayout layout;

    LoginRecoverUserNameLayout$1(LoginRecoverUserNameLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onSuccess(Object object) {
        showRecoverSuccess((DVNTSuccess) object);
    }

    @Override
    public void onFailure(DVNTEndpointError endpointError) {
        // unbind sets these fields to null. A response that arrives after that is dropped without
        // touching the UI.
        if(layout.loading != null && layout.recoverButtonText != null && layout.message != null){
            layout.loading.setVisibility(View.GONE);
            layout.recoverButtonText.setVisibility(View.VISIBLE);
            layout.message.setTextColor(layout.getContext().getResources().getColor(R.color.error_red));
            // The server's error description is shown word for word, in red.
            layout.message.setText(endpointError.getErrorDescription());
        }
    }

    /**
     * The success payload is never read. A fixed success string is shown in green.
     */
    public void showRecoverSuccess(DVNTSuccess success){
        if(layout.loading != null && layout.recoverButtonText != null && layout.message != null){
            layout.loading.setVisibility(View.GONE);
            layout.recoverButtonText.setVisibility(View.VISIBLE);
            layout.message.setTextColor(layout.getContext().getResources().getColor(R.color.green_none));
            layout.message.setText(layout.getContext().getString(R.string.login_recover_username_success));
        }

    }
}
