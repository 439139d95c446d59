package com.zenvovio.android.ktsdk.models.submit

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize
import java.io.Serializable

/**
 * An object which is returned when publishing a stash item.
 * */
@Parcelize
data class DVNTPublishStashItemResponse(
        /** Status of the publish. */
        @SerializedName("status")
        var status: String? = null,
        /** Deviation URL */
        @SerializedName("url")
        var deviationURL: String? = null,
        /** DeviationId of the published deviation */
        @SerializedName("deviationid")
        var deviationId: String? = null
) : Parcelable, Serializable
