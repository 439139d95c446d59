/*
 * Holds a folder id and name, mapped from JSON by Gson and transferable either as a Parcelable or
 * through Java serialization.
 */
package com.zenvovio.android.ktsdk.models

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class DVNTCreateFolder(
    @SerializedName("folderid") val folderId: String,
    @SerializedName("name") val name: String
) : Parcelable, Serializable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(folderId)
        out.writeString(name)
    }

    class Creator : Parcelable.Creator<DVNTCreateFolder> {
        override fun createFromParcel(parcel: Parcel): DVNTCreateFolder {
            // Reads fields in the order writeToParcel writes them, folderId then name; a null
            // string read back throws a NullPointerException.
            return DVNTCreateFolder(parcel.readString()!!, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<DVNTCreateFolder?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which the Android Parcelable mechanism looks
         * up by that name.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<DVNTCreateFolder> = Creator()
    }
}
