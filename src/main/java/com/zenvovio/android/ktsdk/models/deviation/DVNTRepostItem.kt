/*
 * Holds a repost entry made of a type string plus an optional user status and an optional
 * deviation, and flattens it to an Android Parcel and back. The nested objects are written inline
 * through their own writeToParcel and read back through their CREATOR, so the argument order in
 * the Parcel constructor must mirror the write order in writeToParcel.
 */
package com.zenvovio.android.ktsdk.models.deviation

import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable

data class DVNTRepostItem(
        var type: String? = null,
        var status: DVNTUserStatus? = null,
        var deviation: DVNTDeviation? = null) : Parcelable, Serializable {


    /**
     * Each nested object is preceded by a 0/1 presence flag, and a 0 yields null without reading
     * any further data for that field.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            if (parcel.readInt() === 0) null else DVNTUserStatus.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() === 0) null else DVNTDeviation.CREATOR.createFromParcel(parcel))

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(this.type)
        if (status == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            status!!.writeToParcel(out, flags)
        }
        if (deviation == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            deviation!!.writeToParcel(out, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<DVNTRepostItem> = object : Parcelable.Creator<DVNTRepostItem> {
            override fun createFromParcel(parcel: Parcel): DVNTRepostItem {
                return DVNTRepostItem(parcel)
            }

            override fun newArray(size: Int): Array<DVNTRepostItem?> {
                return arrayOfNulls(size)
            }
        }
    }

}
