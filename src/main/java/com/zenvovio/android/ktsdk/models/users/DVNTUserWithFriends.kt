/*
 * Pairs a user with two watch-relationship flags and an optional last-visit string, with field
 * names matched to JSON keys for Gson.
 */
package com.zenvovio.android.ktsdk.models.users

import com.zenvovio.android.sdk.api.model.DVNTUser
import com.google.gson.annotations.SerializedName

/**
 * SerializedName maps the snake_case JSON keys onto the two flags.
 */
data class DVNTUserWithFriends(val user: DVNTUser,
                               @SerializedName("is_watching") val isWatching: Boolean,
                               @SerializedName("watches_you") val watchesYou: Boolean,
                               val lastvisit: String?)
