/*
 * Fetches the signed-in user's push notification settings through the service's
 * getPushNotificationsSettings call, sending nothing but the access token.
 */
package com.zenvovio.android.sdk.api.network.request;

import com.zenvovio.android.sdk.api.model.DVNTPushNotificationsSettings;


/**
 * The signed-in user's push notification settings.
 */
public class DVNTGetPushNotificationsSettingsRequestV1 extends DVNTAsyncRequestV1Extra<DVNTPushNotificationsSettings> {

    /**
     * There are no fields, so equality and hashing are left to the base class.
     */
    public DVNTGetPushNotificationsSettingsRequestV1() {
        super(DVNTPushNotificationsSettings.class);
    }

    @Override
    protected DVNTPushNotificationsSettings sendRequest(String accessToken) {
        return getService().getPushNotificationsSettings(accessToken);
    }
}
