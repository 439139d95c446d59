package com.zenvovio.android.ktsdk.models.deviation

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

import java.io.Serializable

/**
 * DVNTDeviationDownloadInfo
 *
 * This is the model for the file download option of a Deviation
 *
 * @param src The URL path to the downloadable resource
 * @param width The source image width
 * @param height The source image height
 * @param fileSize filesize
 * @param filename The source image filename
 */
@Parcelize
data class DVNTDeviationDownloadInfo constructor(
        @SerializedName("src")
        val src: String,
        @SerializedName("width")
        val width: Int,
        @SerializedName("height")
        val height: Int,
        @SerializedName("filesize")
        val fileSize: Int,
        @SerializedName("filename")
        val filename: String
) : Parcelable, Serializable
