package com.zenvovio.android.ktsdk.models.deviation

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

import java.io.Serializable

/**
 * DVNTDeviationBaseStats
 *
 * This model class wraps the base stats of a Deviation.
 *
 * @param comments The number of comments attached to the Deviation
 * @param favourites The number of favourites the Deviation has
 */
@Parcelize
data class DVNTDeviationBaseStats constructor(
        @SerializedName("comments")
        var comments: Int,
        @SerializedName("favourites")
        var favourites: Int?
) : Parcelable, Serializable
