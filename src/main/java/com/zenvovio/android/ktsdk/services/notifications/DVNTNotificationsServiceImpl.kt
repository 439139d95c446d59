/*
 * Wraps a notifications service so callers can page mentions, notifications, the feed and stacks,
 * or delete a notification, without handling tokens. Each method first gets an access token from
 * the inherited getAccessToken(true), then passes it and the unchanged arguments to the injected
 * service, returning its response as is.
 */
package com.zenvovio.android.ktsdk.services.notifications

import com.zenvovio.android.ktsdk.models.DVNTNotificationsPagedResponse
import com.zenvovio.android.ktsdk.models.DVNTOffsetPagedResponse
import com.zenvovio.android.ktsdk.models.DVNTSuccess
import com.zenvovio.android.ktsdk.models.notifications.DVNTNotification
import com.zenvovio.android.ktsdk.services.DVNTBaseServiceImpl
import com.zenvovio.android.ktsdk.tokenManagers.DVNTTokenManager

/**
 * The token manager goes only to the base class, and service is the backend every method here
 * calls.
 */
class DVNTNotificationsServiceImpl(tokenManager: DVNTTokenManager, private val service: DVNTNotificationsService) : DVNTBaseServiceImpl(tokenManager) {

    suspend fun browseMentions(username: String?, mature: Boolean, limit: Int?, offset: Int?, page: Int): DVNTOffsetPagedResponse<DVNTNotification> =
            service.browseMentions(getAccessToken(true), username, mature, limit, offset, page)

    suspend fun browseNotifications(folderId: String?, username: String?, mature: Boolean, limit: Int?, offset: Int?, page: Int): DVNTOffsetPagedResponse<DVNTNotification> =
            service.browseNotifications(getAccessToken(true), folderId, username, mature, limit, offset, page)

    /**
     * Unlike the offset-based browse methods, the feed pages by cursor and takes a non-null limit.
     */
    suspend fun browseNotificationsFeed(username: String?, mature: Boolean, cursor: String?, limit: Int): DVNTNotificationsPagedResponse =
            service.browseNotificationsFeed(getAccessToken(true), username, mature, cursor, limit)

    /**
     * The token is the second argument here, matching the parameter order of browseStack, which
     * takes the stack id first.
     */
    suspend fun browseNotificationsStack(stackId: String?, limit: Int?, offset: Int?, page: Int): DVNTOffsetPagedResponse<DVNTNotification> =
            service.browseStack(stackId, getAccessToken(true), limit, offset, page)

    suspend fun deleteNotification(notificationId: String?, username: String?, folderId: String?): DVNTSuccess =
            service.deleteNotification(getAccessToken(true), notificationId, username, folderId)

}
