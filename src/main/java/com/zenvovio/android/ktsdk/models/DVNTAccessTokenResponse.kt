package com.zenvovio.android.ktsdk.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Access token response model
 */
data class DVNTAccessTokenResponse(
        @SerializedName("expires_in") val expiresIn: Long,
        val status: String,
        @SerializedName("access_token") val rawAccessToken: String,
        @SerializedName("token_type") val tokenType: String,
        @SerializedName("refresh_token") val refreshToken: String? = null,
        val scope: String? = null
) : Serializable
