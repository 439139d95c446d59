package com.zenvovio.android.ktsdk.models.submit

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize
import java.io.Serializable

/**
 * An object which is returned when posting a status
 * */
@Parcelize
data class DVNTPostStatusResponse(
    /** ID of the status */
    @SerializedName("statusid")
    var statusId: String? = null,
) : Parcelable, Serializable
