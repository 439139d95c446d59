/*
 * Holds watcher and friend counts as non-null Ints mapped from Gson keys, parcelled as exactly two
 * ints with no presence flags.
 */
package com.zenvovio.android.ktsdk.models.user

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class DVNTUserStats(
        @SerializedName("watchers")
        var watchers: Int,
        @SerializedName("friends")
        var friends: Int) : Parcelable, Serializable {

    /**
     * Parcelable boilerplate
     */

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(watchers)
        out.writeInt(friends)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<DVNTUserStats> {
            // Reads watchers first, then friends, matching writeToParcel; arguments are evaluated
            // left to right, so swapping the writes would swap the values.
            override fun createFromParcel(`in`: Parcel) = DVNTUserStats(`in`.readInt(), `in`.readInt())

            override fun newArray(size: Int): Array<DVNTUserStats?> = arrayOfNulls(size)
        }
    }
}
