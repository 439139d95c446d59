package com.zenvovio.android.ktsdk.models.deviation

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

import java.io.Serializable

/**
 * DVNTDeviationContent
 *
 * This is the content of a Deviation.
 *
 * @param html The HTML version of the Deviation contents
 * @param original_markup The original markup written by the creator
 */
@Parcelize
data class DVNTDeviationContent(
        var html: String? = null,
        var original_markup: String? = null
) : Parcelable, Serializable
