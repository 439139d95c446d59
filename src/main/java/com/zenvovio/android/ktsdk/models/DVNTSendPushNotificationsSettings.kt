/*
 * Holds which push notifications are sent, as four flags plus a favourite mode string, for Gson,
 * Java serialization and parcels. The parcel layout is four ints and then a string, written and
 * read in the same order. getFavourite turns the raw string into an enum value, and deepCopy
 * returns a separate instance.
 */
package com.zenvovio.android.ktsdk.models

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class DVNTSendPushNotificationsSettings(
        @SerializedName("note") var note: Boolean,
        @SerializedName("comment_reply") var commentReply: Boolean,
        @SerializedName("watcher") var watcher: Boolean,
        @SerializedName("mention") var mention: Boolean,
        @SerializedName("favourite") var favString: String) : Parcelable, Serializable {

    /**
     * Any nonzero int reads as true. The !! throws if the parcel held a null string, and any
     * change to the read order shifts every later field.
     */
    constructor(parcel: Parcel) : this(
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readString()!!)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (note) 1 else 0)
        parcel.writeInt(if (commentReply) 1 else 0)
        parcel.writeInt(if (watcher) 1 else 0)
        parcel.writeInt(if (mention) 1 else 0)
        parcel.writeString(favString)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DVNTSendPushNotificationsSettings> {
        override fun createFromParcel(parcel: Parcel): DVNTSendPushNotificationsSettings {
            return DVNTSendPushNotificationsSettings(parcel)
        }

        override fun newArray(size: Int): Array<DVNTSendPushNotificationsSettings?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Only the exact strings "every" and "milestones" match; anything else, including an empty or
     * differently cased string, gives NONE.
     */
    fun getFavourite(): Favourite = when(favString) {
        "every" -> Favourite.EVERY
        "milestones" -> Favourite.MILESTONES
        else -> Favourite.NONE
    }

    fun deepCopy(): DVNTSendPushNotificationsSettings {
        // Copies the four flags by value and builds favString by concatenating it onto an empty
        // string.
        return DVNTSendPushNotificationsSettings(note, commentReply, watcher, mention, "" + favString)
    }
}
