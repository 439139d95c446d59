/*
 * Holds one page of notifications together with Gson-read has_more and cursor values, both of
 * which may be null.
 */
package com.zenvovio.android.ktsdk.models

import com.zenvovio.android.ktsdk.models.notifications.DVNTNotification
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class DVNTNotificationsPagedResponse(
    @SerializedName("has_more") val hasMore: Boolean?,
    @SerializedName("cursor") val nextCursor: String?,
    val results: List<DVNTNotification>
): Serializable
