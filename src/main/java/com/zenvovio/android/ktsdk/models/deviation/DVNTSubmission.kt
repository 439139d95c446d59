/*
 * Carries submission metadata (creation time, category, file size, resolution and the submitting
 * tool), which Gson fills from JSON through the SerializedName keys, and parcels it for Android.
 * writeToParcel emits the four strings in declaration order, followed by a presence flag and the
 * inline submittedWith data. The Parcel constructor reads them back in that same order.
 */
package com.zenvovio.android.ktsdk.models.deviation

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class DVNTSubmission(
        @SerializedName("creation_time")
        val creationTime: String,
        @SerializedName("category")
        var category: String?,
        @SerializedName("file_size")
        var fileSize: String?,
        @SerializedName("resolution")
        var resolution: String?,
        @SerializedName("submitted_with")
        var submittedWith: DVNTSubmittedWith?
) : Parcelable, Serializable {

    /**
     * creationTime is non-null, so a null string at the head of the parcel throws
     * NullPointerException here instead of producing an object.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString(),
            parcel.readString(),                                        // file_size   
            parcel.readString(),                                     // resolution   
            if (parcel.readInt() === 0) null else DVNTSubmittedWith.CREATOR.createFromParcel(parcel))

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(this.creationTime)
        out.writeString(this.category)
        out.writeString(this.fileSize)                                // file_size
        out.writeString(this.resolution)                          // resolution
        // An absent submittedWith is stored as a lone 0, while a present one is written as 1
        // followed by its own fields, app then url.
        if (submittedWith == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            submittedWith!!.writeToParcel(out, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DVNTSubmission> = object : Parcelable.Creator<DVNTSubmission> {
            override fun createFromParcel(parcel: Parcel): DVNTSubmission {
                return DVNTSubmission(parcel)
            }

            override fun newArray(size: Int): Array<DVNTSubmission?> {
                return arrayOfNulls(size)
            }
        }
    }

}
