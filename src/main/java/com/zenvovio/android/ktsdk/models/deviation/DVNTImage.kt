/*
 * Describes one image of a deviation, with its source URL, pixel height and width, and
 * transparency value. Gson fills it from JSON, and it can be passed as a Parcelable or
 * Serializable.
 */
package com.zenvovio.android.ktsdk.models.deviation

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class DVNTImage(
        /** URL to the image */
        @SerializedName("src")
        val src: String? = null,
        /** Height of the image */
        @SerializedName("height")
        val height: Int,
        /** Width of the image */
        @SerializedName("width")
        val width: Int,
        /** Indicates if the image has transparency */
        @SerializedName("transparency")
        val isTransparent: String? = null
) : Parcelable, Serializable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * writeString encodes null by itself, so src and isTransparent need no presence flag. Height
     * and width are non-null Ints and are written directly.
     */
    override fun writeToParcel(out: Parcel, flag: Int) {
        out.writeString(this.src)
        out.writeInt(this.height)
        out.writeInt(this.width)
        out.writeString(this.isTransparent)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<DVNTImage> = object : Parcelable.Creator<DVNTImage> {
            // Reads the fields in writeToParcel's order. Swapping the two readInt calls would swap
            // height and width without any error.
            override fun createFromParcel(input: Parcel): DVNTImage {
                return DVNTImage(
                        input.readString(),
                        input.readInt(),
                        input.readInt(),
                        input.readString())
            }

            override fun newArray(size: Int): Array<DVNTImage?> {
                return arrayOfNulls(size)
            }
        }
    }
}
