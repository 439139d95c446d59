/*
 * Sends watch and unwatch requests for a user and reports failures with a toast and a log entry.
 * The requestSent flag, shared by both methods, allows one request at a time. It is set before
 * sending and cleared in every callback, so a call made while a request is pending returns false
 * without sending. On an endpoint or network failure the optional layout is set back to the state
 * before the action.
 */
package com.zenvovio.android.damobile.util;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.zenvovio.android.damobile.R;
import com.zenvovio.android.damobile.view.WatchListUserLayout;
import com.zenvovio.android.sdk.api.DVNTAsyncAPI;
import com.zenvovio.android.sdk.api.listener.DVNTAsyncRequestListener;
import com.zenvovio.android.sdk.api.model.DVNTEndpointError;
import com.zenvovio.android.sdk.api.model.DVNTSuccess;

/**
 * Helper class for Watch/Unwatch operations through API.
 * */
public class APIWatchUnwatchHelper {

    /**
     * Shared by watchUser and unwatchUser; only the request callbacks clear it, so the two actions
     * cannot overlap.
     */
    private boolean requestSent = false;
    /**
     * May be null, and each use checks it. Only the failure callbacks update it, restoring the
     * watch state from before the action.
     */
    private WatchListUserLayout layout;

    public APIWatchUnwatchHelper(WatchListUserLayout layout){
        this.layout = layout;
    }

    /**
     * @return True if request has been sent, false if request already pending
     */
    public boolean watchUser(final Context context, String userName){
        if (requestSent){
            return false;
        }

        // Set before the request goes out so a call made while it is pending returns false.
        requestSent = true;
        DVNTAsyncAPI.with(context).watch(userName, new DVNTAsyncRequestListener<DVNTSuccess>() {
            @Override
            public void onSuccess(DVNTSuccess dvntSuccess) {
                // A reply that reports no success only warns and logs; the layout is left as it
                // is.
                if (!dvntSuccess.isSuccess()) {
                    Toast.makeText(context, context.getString(R.string.error_watch), Toast.LENGTH_SHORT).show();
                    Log.e("watchUser", "Failed to watch user");
                }
                requestSent = false;
            }

            @Override
            public void onFailure(DVNTEndpointError error) {
                Toast.makeText(context, context.getString(R.string.error_watch), Toast.LENGTH_SHORT).show();
                Log.e("watchUser", "Failed to watch user:" + error.getErrorDescription());
                if (layout != null){
                    // The watch did not happen, so the layout goes back to not watching.
                    layout.setIsWatching(false);
                }

                requestSent = false;
            }

            @Override
            public void onException(Exception e) {
                Toast.makeText(context, context.getString(R.string.error_watch), Toast.LENGTH_SHORT).show();
                Log.e("watchUser", "Failed to watch user - network");
                if (layout != null){
                    layout.setIsWatching(false);
                }

                requestSent = false;
            }
        });

        // True means only that the request was handed to the async API; the outcome arrives later
        // through the callbacks.
        return true;
    }

    /**
     * @return True if request has been sent, false if request already pending
     */
    public boolean unwatchUser(final Context context, String userName) {
        if (requestSent){
            return false;
        }

        requestSent = true;
        DVNTAsyncAPI.with(context).unwatch(userName, new DVNTAsyncRequestListener<DVNTSuccess>() {
            @Override
            public void onSuccess(DVNTSuccess dvntSuccess) {
                if (!dvntSuccess.isSuccess()) {
                    Toast.makeText(context, context.getString(R.string.error_unwatch), Toast.LENGTH_SHORT).show();
                    Log.e("unwatchUser", "Failed to unwatch user");
                }

                requestSent = false;

            }

            @Override
            public void onFailure(DVNTEndpointError error) {
                Log.e("unwatchUser", "Failed to unwatch user:" + error.getErrorDescription());
                Toast.makeText(context, context.getString(R.string.error_unwatch), Toast.LENGTH_SHORT).show();
                if (layout != null){
                    // The unwatch did not happen, so the layout goes back to watching.
                    layout.setIsWatching(true);
                }
                requestSent = false;
            }

            @Override
            public void onException(Exception e) {
                Log.e("unwatchUser", "Failed to unwatch user network");
                Toast.makeText(context, context.getString(R.string.error_unwatch), Toast.LENGTH_SHORT).show();
                if (layout != null){
                    layout.setIsWatching(true);
                }
                requestSent = false;
            }
        });

        return true;
    }
}
