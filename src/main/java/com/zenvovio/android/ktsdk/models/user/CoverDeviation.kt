/*
 * Carries a cover deviation with its vertical offset, image size and crop rectangle, where every
 * field is nullable, and parcels them one at a time. Each field is written as a 1/0 flag followed
 * by its value only when the flag is 1. createFromParcel rebuilds the eight constructor arguments
 * in declaration order, reading each flag immediately before its value.
 */
package com.zenvovio.android.ktsdk.models.user

import android.os.Parcel
import android.os.Parcelable
import com.zenvovio.android.ktsdk.models.deviation.DVNTDeviation
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The cover deviation with its offset, image size and crop area
 */
data class CoverDeviation(
        @SerializedName("cover_deviation")
        val coverDeviation: DVNTDeviation?,
        @SerializedName("cover_deviationid_offset_y")
        val coverDeviationidOffsetY: Int?,
        @SerializedName("image_width")
        val imageWidth: Int?,
        @SerializedName("image_height")
        val imageHeight: Int?,
        @SerializedName("crop_x")
        val cropX: Int?,
        @SerializedName("crop_y")
        val cropY: Int?,
        @SerializedName("crop_width")
        val cropWidth: Int?,
        @SerializedName("crop_height")
        val cropHeight: Int?) : Parcelable, Serializable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // A present deviation writes 1 followed by whatever DVNTDeviation's writeToParcel emits,
        // and DVNTDeviation.CREATOR must consume exactly that on the way back.
        coverDeviation?.let {
            out.writeInt(1)
            coverDeviation.writeToParcel(out, flags)
        } ?: out.writeInt(0)
        // Example: an offset of 40 writes 1, 40, while null writes only 0. The parcel's length
        // therefore depends on how many fields are set.
        coverDeviationidOffsetY?.let {
            out.writeInt(1)
            out.writeInt(it)
        } ?: out.writeInt(0)
        imageWidth?.let {
            out.writeInt(1)
            out.writeInt(it)
        } ?: out.writeInt(0)
        imageHeight?.let {
            out.writeInt(1)
            out.writeInt(it)
        } ?: out.writeInt(0)
        cropX?.let {
            out.writeInt(1)
            out.writeInt(it)
        } ?: out.writeInt(0)
        cropY?.let {
            out.writeInt(1)
            out.writeInt(it)
        } ?: out.writeInt(0)
        cropWidth?.let {
            out.writeInt(1)
            out.writeInt(it)
        } ?: out.writeInt(0)
        cropHeight?.let {
            out.writeInt(1)
            out.writeInt(it)
        } ?: out.writeInt(0)
    }

    class Creator : Parcelable.Creator<CoverDeviation> {
        override fun createFromParcel(parcel: Parcel): CoverDeviation {
            // Left-to-right evaluation pairs each flag read with its value read. Example: cropX
            // null and cropY 12 is read as 0, then 1, 12.
            return CoverDeviation(
                    if (parcel.readInt() != 0) DVNTDeviation.CREATOR.createFromParcel(parcel) else null,
                    if (parcel.readInt() != 0) parcel.readInt() else null,
                    if (parcel.readInt() != 0) parcel.readInt() else null,
                    if (parcel.readInt() != 0) parcel.readInt() else null,
                    if (parcel.readInt() != 0) parcel.readInt() else null,
                    if (parcel.readInt() != 0) parcel.readInt() else null,
                    if (parcel.readInt() != 0) parcel.readInt() else null,
                    if (parcel.readInt() != 0) parcel.readInt() else null
                    )
        }

        override fun newArray(size: Int): Array<CoverDeviation?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        @JvmField val CREATOR: Parcelable.Creator<CoverDeviation> = Creator()

    }
}
