/*
 * Pairs a DVNTUser with two watch-relationship flags and an optional last-visit string. The parcel
 * holds the user's own encoding first, then the flags and the string, so reading hands off to
 * DVNTUser.CREATOR before consuming the rest.
 */
package com.zenvovio.android.ktsdk.models.user

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class DVNTUserWithFriends(
        val user: DVNTUser,
        @SerializedName("is_watching")
        val isWatching: Boolean,
        @SerializedName("watches_you")
        val watchesYou: Boolean,
        @SerializedName("lastvisit")
        val lastvisit: String?) : Parcelable, Serializable {

    /**
     * Parcelable boilerplate
     */

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The nested user is written inline rather than with writeParcelable, so no class name is
        // stored and the reader must call DVNTUser.CREATOR directly at this same position.
        user.writeToParcel(out, flags)
        // Booleans are stored as the ints 1 or 0; the reader treats any nonzero value as true.
        out.writeInt(if (isWatching) 1 else 0)
        out.writeInt(if (watchesYou) 1 else 0)
        out.writeString(lastvisit)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<DVNTUserWithFriends> {
            override fun createFromParcel(`in`: Parcel) = DVNTUserWithFriends(
                    DVNTUser.CREATOR.createFromParcel(`in`),
                    `in`.readInt() != 0,
                    `in`.readInt() != 0,
                    `in`.readString())

            override fun newArray(size: Int): Array<DVNTUserWithFriends?> = arrayOfNulls(size)
        }
    }
}
