/*
 * Pairs a DVNTUser with a Long time value; the parcel holds the user's own encoding followed by
 * one long, and createFromParcel reads them back in that order.
 */
package com.zenvovio.android.ktsdk.models.user

import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable

data class DVNTUserWithTime(
    val user: DVNTUser,
    val time: Long
    ) : Parcelable, Serializable {

    /**
     * Parcelable boilerplate
     */

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        user.writeToParcel(out, flags)
        out.writeLong(time)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<DVNTUserWithTime> {
            // DVNTUser.CREATOR must consume exactly what user.writeToParcel wrote, or readLong
            // picks up the wrong bytes.
            override fun createFromParcel(`in`: Parcel) = DVNTUserWithTime(
                    DVNTUser.CREATOR.createFromParcel(`in`),
                    `in`.readLong()
            )
            override fun newArray(size: Int): Array<DVNTUserWithTime?> = arrayOfNulls(size)
        }
    }
}
