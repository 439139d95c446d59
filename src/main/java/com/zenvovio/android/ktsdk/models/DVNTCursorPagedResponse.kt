/*
 * Generic cursor-paged result: results holds one page, while the nullable cursors, hasMore flag
 * and estimated total describe paging around it.
 */
package com.zenvovio.android.ktsdk.models

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class DVNTCursorPagedResponse<T> (
    @SerializedName("has_more") val hasMore: Boolean?,
    @SerializedName("next_cursor") val nextCursor: String?,
    @SerializedName("prev_cursor") val prevCursor: String?,
    @SerializedName("estimated_total") val total: Int?,
    val results: List<T>
) : Serializable
