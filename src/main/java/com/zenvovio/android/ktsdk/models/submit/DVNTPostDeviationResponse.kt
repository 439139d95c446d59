package com.zenvovio.android.ktsdk.models.submit

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize
import java.io.Serializable

/**
 * An object which is returned when posting a deviation.
 * */
@Parcelize
data class DVNTPostDeviationResponse(
        /** DeviationId of the created item */
        @SerializedName("deviationid")
        var deviationId: String? = null
) : Parcelable, Serializable
