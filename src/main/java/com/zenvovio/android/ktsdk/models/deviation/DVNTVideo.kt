/*
 * Holds a video's source together with its optional quality, file size and duration, filled by
 * Gson from the SerializedName keys and passable through an Android Parcel. writeToParcel writes
 * the two strings and then each nullable Int as a presence flag followed by the value, and Creator
 * reads them back in the same order.
 */
package com.zenvovio.android.ktsdk.models.deviation

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class DVNTVideo(@SerializedName("src")
                     var source: String,

                     @SerializedName("quality")
                     var quality: String? = null,

                     @SerializedName("filesize")
                     var fileSize: Int? = null,

                     @SerializedName("duration")
                     var duration: Int? = null): Parcelable, Serializable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {

        dest.writeString(source)
        dest.writeString(quality)

        // A null Int is written as a lone 0, while a value is written as 1 followed by the number,
        // so fileSize = 500 writes 1, 500.
        if (fileSize == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(fileSize ?: 0)
        }

        if (duration == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(duration ?: 0)
        }
    }

    class Creator: Parcelable.Creator<DVNTVideo> {

        override fun createFromParcel(parcel: Parcel): DVNTVideo {
            // Kotlin evaluates these arguments in the order they are written, so the reads follow
            // the write order, and each conditional reads its value only after a nonzero flag.
            return DVNTVideo(source = parcel.readString(),
                            quality = parcel.readString(),
                            fileSize = if (parcel.readInt() == 0) null else parcel.readInt(),
                            duration = if (parcel.readInt() == 0) null else parcel.readInt())
        }

        override fun newArray(size: Int): Array<DVNTVideo?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * Android's Parcelable machinery finds this static CREATOR field when it rebuilds a
         * DVNTVideo.
         */
        @JvmField val CREATOR: Parcelable.Creator<DVNTVideo> = Creator()
    }
}
