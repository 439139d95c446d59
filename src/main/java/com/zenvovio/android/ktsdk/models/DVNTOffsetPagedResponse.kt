/*
 * Holds one page of an offset-paged API result: its items, whether more exist, and the offset to
 * request next.
 */
package com.zenvovio.android.ktsdk.models

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class DVNTOffsetPagedResponse<out T>(
    @SerializedName("has_more") val hasMore: Boolean?,
    @SerializedName("next_offset") val nextOffset: Int?,
    val results: List<T>
) : Serializable {
}
