/*
 * Cursor-paged user list with the same paging fields as DVNTCursorPagedResponse, but users is
 * nullable and not generic, so callers must handle a missing list.
 */
package com.zenvovio.android.ktsdk.models

import com.zenvovio.android.ktsdk.models.user.DVNTUser
import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class DVNTCursorPagedUserResponse(
    @SerializedName("has_more") val hasMore: Boolean?,
    @SerializedName("next_cursor") val nextCursor: String?,
    @SerializedName("prev_cursor") val prevCursor: String?,
    @SerializedName("estimated_total") val total: Int?,
    val users: List<DVNTUser>?
) : Serializable
