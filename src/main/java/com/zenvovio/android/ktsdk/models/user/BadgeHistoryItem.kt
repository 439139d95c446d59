/*
 * Links a giving user and a receiving user with the Badge exchanged and a timestamp string, and
 * writes all of them into one Parcel. Each nested object appends its own fields through its
 * writeToParcel, and createFromParcel reads them back through the nested CREATORs in the same
 * sequence.
 */
package com.zenvovio.android.ktsdk.models.user

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The item of the history of Badge activity
 */
data class BadgeHistoryItem(
        @SerializedName("giver")
        val giver: DVNTUser,
        @SerializedName("receiver")
        val receiver: DVNTUser,
        @SerializedName("badge")
        val badge: Badge,
        @SerializedName("timestamp")
        val date: String) : Parcelable, Serializable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.run {
            // No presence flag is written for giver, receiver or badge, so all three must be
            // non-null, as their types declare.
            giver.writeToParcel(out, flags)
            receiver.writeToParcel(out, flags)
            badge.writeToParcel(out, flags)
            writeString(date)
        }
    }

    class Creator : Parcelable.Creator<BadgeHistoryItem> {
        override fun createFromParcel(parcel: Parcel): BadgeHistoryItem {
            // The two users are told apart only by position: the first one read becomes giver, the
            // second becomes receiver.
            return BadgeHistoryItem(DVNTUser.CREATOR.createFromParcel(parcel),
                    DVNTUser.CREATOR.createFromParcel(parcel), Badge.CREATOR.createFromParcel(parcel),
                    parcel.readString())
        }

        override fun newArray(size: Int): Array<BadgeHistoryItem?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        @JvmField val CREATOR: Parcelable.Creator<BadgeHistoryItem> = Creator()

    }
}
