/*
 * Models one cursor-paged sidebar response: the page's results, cursors in both directions and an
 * estimated total. It can also carry sub-navigation, sidebar and group data. Every field except
 * results may be absent, so all the others are nullable.
 */
package com.zenvovio.android.ktsdk.models

import com.zenvovio.android.ktsdk.models.sidebar.DVNTSideBar
import com.zenvovio.android.ktsdk.models.user.DVNTSubNav
import com.zenvovio.android.ktsdk.models.user.DVNTUser
import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * The names group, total and newPostsAvailable differ from their JSON keys, so renaming them must
 * keep the SerializedName values.
 */
data class DVNTSidebarPagedResponse<out T>(
    @SerializedName("has_more") val hasMore: Boolean?,
    @SerializedName("next_cursor") val nextCursor: String?,
    @SerializedName("prev_cursor") val prevCursor: String?,
    val subnavs: List<DVNTSubNav>?,
    @SerializedName("sidebar") val sidebar: DVNTSideBar?,
    @SerializedName("this_group") val group: DVNTUser?,
    @SerializedName("estimated_total") val total: Int?,
    val results: List<T>,
    @SerializedName("server_results_changed") val newPostsAvailable: Boolean?
) : Serializable
