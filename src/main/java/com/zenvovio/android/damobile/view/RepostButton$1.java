package com.zenvovio.android.damobile.view;

import android.widget.Toast;

import com.zenvovio.android.damobile.DAMobileApplication;
import com.zenvovio.android.damobile.R;
import com.zenvovio.android.sdk.api.listener.DVNTAsyncRequestListener;
import com.zenvovio.android.sdk.api.model.DVNTDeviation;
import com.zenvovio.android.sdk.api.model.DVNTEndpointError;

/**
 * Callback for the deviation lookup that runs when RepostButton was built from an id only.
 */
class RepostButton$1 extends DVNTAsyncRequestListener {
    final RepostButton button;

    RepostButton$1(RepostButton button) {
        this.button = button;
    }

    @Override
    public void onSuccess(Object object) {
        // Casts the result to DVNTDeviation and continues sharing as if it had been passed in
        // directly.
        showDeviation((DVNTDeviation) object);
    }

    @Override
    public void onFailure(DVNTEndpointError endpointError) {
        // On failure, shows a short toast. The string is read from the application context, but
        // the toast uses the button's context.
        Toast.makeText(button.getContext(), DAMobileApplication.getAppContext().getString(R.string.tap_and_hold_error), Toast.LENGTH_SHORT).show();
    }

    public void showDeviation(DVNTDeviation deviation) {
        button.shareDeviation(deviation);
    }
}
