/*
 * Pairs a user with a Long time value whose unit goes unstated.
 */
package com.zenvovio.android.ktsdk.models.users

import com.zenvovio.android.sdk.api.model.DVNTUser

data class DVNTUserWithTime(val user: DVNTUser, val time: Long)
