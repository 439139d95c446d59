/*
 * Turns a push settings object into form fields and posts them to the push settings update route.
 * buildFields runs inside each sendRequest, so the map is rebuilt from the current settings every
 * time. The settings object itself is what equality and hashing compare.
 */
package com.zenvovio.android.sdk.api.network.request;

import com.zenvovio.android.sdk.api.model.DVNTPushNotificationsSettings;
import com.zenvovio.android.sdk.api.model.DVNTSuccess;

import com.google.common.base.Objects;

import java.util.HashMap;
import java.util.Map;

/**
 * Saves the signed-in user's push notification settings: which events send a notification
 * (send[note], send[comment_reply], send[watcher], send[mention], send[favourite]).
 */
public class DVNTUpdatePushNotificationsSettingsRequestV1 extends DVNTAsyncRequestV1Extra<DVNTSuccess> {

    private final DVNTPushNotificationsSettings settings;

    public DVNTUpdatePushNotificationsSettingsRequestV1(DVNTPushNotificationsSettings settings) {
        super(DVNTSuccess.class);
        this.settings = settings;
    }

    /**
     * Returns an empty map when settings or its send part is null, and the post then carries no
     * settings fields. Otherwise note, comment_reply, watcher and mention are always written, each
     * as String.valueOf of its getter; for example, a true note becomes send[note]=true. favourite
     * is written only when its getter returns non-null. HashMap has no fixed order, so the field
     * order in the body can vary.
     */
    Map<String, String> buildFields() {
        Map<String, String> fields = new HashMap<>();
        DVNTPushNotificationsSettings.DVNTSendPushNotificationsSettings send = settings == null ? null : settings.getSendSettings();
        if (send != null) {
            fields.put("send[note]", String.valueOf(send.getNote()));
            fields.put("send[comment_reply]", String.valueOf(send.getCommentReply()));
            fields.put("send[watcher]", String.valueOf(send.getWatcher()));
            fields.put("send[mention]", String.valueOf(send.getMention()));
            if (send.getFavourite() != null) {
                fields.put("send[favourite]", send.getFavourite().toString());
            }
        }
        return fields;
    }

    @Override
    protected DVNTSuccess sendRequest(String accessToken) {
        return getService().updatePushNotificationsSettings(accessToken, buildFields());
    }

    /**
     * It changes data on the server: cancelAllRequests leaves it running.
     */
    @Override
    public boolean isCancellable() {
        return false;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        DVNTUpdatePushNotificationsSettingsRequestV1 that = (DVNTUpdatePushNotificationsSettingsRequestV1) o;

        return Objects.equal(this.settings, that.settings);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(super.hashCode(), settings);
    }
}
