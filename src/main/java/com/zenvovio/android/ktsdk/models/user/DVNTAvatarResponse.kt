/*
 * Gson maps JSON into this avatar result, renaming uploadid to uploadId.
 */
package com.zenvovio.android.ktsdk.models.user

import com.google.gson.annotations.SerializedName

data class DVNTAvatarResponse(
        val avatar: String,
        @SerializedName("uploadid") val uploadId: String?,
        val ready: Boolean)
