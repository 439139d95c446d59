/*
 * Gson-mapped API error body that is also Serializable; error is declared non-null, while
 * description, details and code are nullable, the last two defaulting to null.
 */
package com.zenvovio.android.ktsdk.errors

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class DVNTErrorResponse
(
        var error: String,
        @SerializedName(value = "error_description") var errorDescription: String?,
        @SerializedName(value = "error_details") var errorDetails: Map<String, String>? = null,
        @SerializedName(value = "error_code") var errorCode: String? = null
) : Serializable
