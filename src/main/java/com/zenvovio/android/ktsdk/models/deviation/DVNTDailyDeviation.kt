package com.zenvovio.android.ktsdk.models.deviation

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

import java.io.Serializable

/**
 * DVNTDailyDeviation
 *
 * This is the model class for a Daily Deviation.
 *
 * @param body The body of the daily deviation
 * @param time The time of the daily deviation
 */
@Parcelize
data class DVNTDailyDeviation(
        var body: String? = null,
        var time: String? = null
) : Parcelable, Serializable
