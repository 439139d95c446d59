package com.zenvovio.android.ktsdk.models.deviation

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Response wrapper class for less-like-this request
 */
data class LessLikeThisResponse(
    val success: Boolean,
    
    @SerializedName("error_description")
    val errorDescription: String?,
    
    @SerializedName("updated_cursor")
    val updatedCursor: String?
) : Serializable
