/*
 * Records which app submitted an item and its URL as two nullable strings taken from the JSON keys
 * app and url. Writing and reading the Parcel both follow the order app then url, so swapping
 * either side would exchange the two values.
 */
package com.zenvovio.android.ktsdk.models.deviation

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class DVNTSubmittedWith(
        @SerializedName("app")
        val app: String?,
        @SerializedName("url")
        var url: String?
) : Parcelable, Serializable {

    /**
     * Null strings pass through unchanged, since writeString and readString both accept null.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString())

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(this.app)
        out.writeString(this.url)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DVNTSubmittedWith> = object : Parcelable.Creator<DVNTSubmittedWith> {
            override fun createFromParcel(parcel: Parcel): DVNTSubmittedWith {
                return DVNTSubmittedWith(parcel)
            }

            override fun newArray(size: Int): Array<DVNTSubmittedWith?> {
                return arrayOfNulls(size)
            }
        }
    }

}
