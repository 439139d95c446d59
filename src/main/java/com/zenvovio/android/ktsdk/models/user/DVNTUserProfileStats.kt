/*
 * Carries five optional profile counters that Gson fills through the SerializedName keys and that
 * can travel as a Parcel or through Java serialization. writeToParcel and CREATOR.createFromParcel
 * must agree on field order and encoding: each counter is written as a presence flag followed,
 * only when present, by its value, and is read back in the same sequence.
 */
package com.zenvovio.android.ktsdk.models.user

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class DVNTUserProfileStats(
        @SerializedName("user_deviations")
        val userDeviations: Int?,
        @SerializedName("user_favourites")
        val userFavourites: Int?,
        @SerializedName("profile_comments")
        val profileComments: Int?,
        @SerializedName("user_comments")
        val userComments: Int?,
        @SerializedName("profile_pageviews")
        val profilePageviews: Int?) : Parcelable, Serializable {

    /**
     * Parcelable boilerplate
     */

    override fun describeContents(): Int = 0

    /**
     * Each nullable Int becomes one or two ints: null writes just 0, while 7 writes 1 then 7, so
     * the parcel length depends on how many counters are set.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        // This order must match the constructor argument order in createFromParcel; reordering
        // either side shifts every later field.
        userDeviations.let {
            if (it == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeInt(it)
            }
        }

        userFavourites.let {
            if (it == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeInt(it)
            }
        }

        profileComments.let {
            if (it == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeInt(it)
            }
        }

        userComments.let {
            if (it == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeInt(it)
            }
        }

        profilePageviews.let {
            if (it == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeInt(it)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<DVNTUserProfileStats> {
            // Each argument reads a flag and reads the value only if the flag is nonzero; Kotlin
            // evaluates arguments left to right, so the reads follow the write order.
            override fun createFromParcel(`in`: Parcel) = DVNTUserProfileStats(
                    if (`in`.readInt() == 0) null else `in`.readInt(),
                    if (`in`.readInt() == 0) null else `in`.readInt(),
                    if (`in`.readInt() == 0) null else `in`.readInt(),
                    if (`in`.readInt() == 0) null else `in`.readInt(),
                    if (`in`.readInt() == 0) null else `in`.readInt())

            override fun newArray(size: Int): Array<DVNTUserProfileStats?> = arrayOfNulls(size)
        }
    }
}
