package com.zenvovio.android.damobile.fragment;

import com.zenvovio.android.sdk.api.listener.DVNTAsyncRequestListener;
import com.zenvovio.android.sdk.api.model.DVNTEndpointError;

import java.util.ArrayList;

/**
 * A request listener in the older callback shape: the result comes as a one-item list to
 * success, a failure as a code and a message to failure, and post runs last either way.
 */
abstract class DVNTAbstractAsyncAPICallback<T> extends DVNTAsyncRequestListener<T> {

    protected abstract void success(ArrayList<? extends Object> objects);

    protected void failure(int code, String message) {
    }

    protected void post(boolean success) {
    }

    @Override
    public void onSuccess(T result) {
        ArrayList<T> objects = new ArrayList<>();
        objects.add(result);
        success(objects);
        post(true);
    }

    @Override
    public void onFailure(DVNTEndpointError error) {
        int code = 0;
        try {
            code = error.getErrorCode() != null ? Integer.parseInt(error.getErrorCode()) : 0;
        } catch (NumberFormatException e) {
            code = 0;
        }
        failure(code, error.getErrorDescription());
        post(false);
    }
}
