/*
 * Represents a plain success flag from the API, read from the JSON "success" field and parcelled
 * as a single int. It defaults to false, so a missing field reads as failure.
 */
package com.zenvovio.android.ktsdk.models

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Used to represent a basic success or failure.
 */
data class DVNTSuccess(@SerializedName("success") var isSuccess: Boolean = false) : Parcelable, Serializable {
    /**
     * Any nonzero int reads as true, mirroring the 1 or 0 that writeToParcel stores.
     */
    constructor(parcel: Parcel) : this(
            parcel.readInt() != 0)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (isSuccess) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DVNTSuccess> {
        override fun createFromParcel(parcel: Parcel): DVNTSuccess {
            return DVNTSuccess(parcel)
        }

        override fun newArray(size: Int): Array<DVNTSuccess?> {
            return arrayOfNulls(size)
        }
    }
}
