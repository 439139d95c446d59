/*
 * Wraps a DVNTUtilService so that each call first gets an access token from the inherited
 * getAccessToken and then passes it, with the caller's arguments, to the matching service method,
 * returning the result unchanged. The push-notification methods call getAccessToken with true,
 * while log, mltMeter and placebo call it with false.
 */
package com.zenvovio.android.ktsdk.services.common

import com.zenvovio.android.ktsdk.models.DVNTMltMeterResult
import com.zenvovio.android.ktsdk.models.DVNTPushNotificationsSettings
import com.zenvovio.android.ktsdk.models.DVNTStatus
import com.zenvovio.android.ktsdk.models.DVNTSuccess
import com.zenvovio.android.ktsdk.models.logs.DVNTLogResponse
import com.zenvovio.android.ktsdk.models.logs.DVNTTopicEvent
import com.zenvovio.android.ktsdk.services.DVNTBaseServiceImpl
import com.zenvovio.android.ktsdk.tokenManagers.DVNTTokenManager

class DVNTUtilServiceImpl (tokenManager: DVNTTokenManager, private val service: DVNTUtilService) : DVNTBaseServiceImpl(tokenManager) {

    suspend fun getPushNotificationSettings(): DVNTPushNotificationsSettings {
        val accessToken = getAccessToken(true)
        return service.getPushNotificationSettings(accessToken)
    }

    suspend fun log(logEvents: List<DVNTTopicEvent>): DVNTLogResponse {
        val accessToken = getAccessToken(false)
        return service.log(accessToken, logEvents)
    }

    suspend fun mltMeter(username: String, excludeIDs: List<String>, depth: Int = 5): DVNTMltMeterResult {
        val accessToken = getAccessToken(false)
        // The last argument is always the fixed string "user.watch", and depth is 5 unless the
        // caller gives another value.
        return service.mltMeter(accessToken, username, excludeIDs, depth, "user.watch")
    }

    suspend fun placebo(): DVNTStatus {
        val accessToken = getAccessToken(false)
        return service.placebo(accessToken)
    }

    suspend fun registerForPushNotifications(pushNotificationToken: String): DVNTSuccess {
        val accessToken = getAccessToken(true)
        return service.registerForPushNotifications(accessToken, pushNotificationToken)
    }

    suspend fun updatePushNotificationsSettings(settings: DVNTPushNotificationsSettings): DVNTSuccess {
        // Turns the send settings into bracketed form keys: note, commentReply, watcher and
        // mention go through toString, while favourite uses favString as it is.
        val data = settings.sendSettings.let { sendSettings ->
            mapOf(
                "send[note]" to sendSettings.note.toString(),
                "send[comment_reply]" to sendSettings.commentReply.toString(),
                "send[watcher]" to sendSettings.watcher.toString(),
                "send[mention]" to sendSettings.mention.toString(),
                "send[favourite]" to sendSettings.favString
            )
        }
        // The token is requested only after the map is built, so an exception while reading the
        // settings means no token is requested.
        val accessToken = getAccessToken(true)
        return service.updatePushNotificationsSettings(accessToken, data)
    }

}
