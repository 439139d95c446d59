/*
 * Holds a tier's state string and two nullable subscription flags, and encodes them in a Parcel
 * where each Boolean may also be null.
 */
package com.zenvovio.android.ktsdk.models.deviation

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * DVNTTier class representing fields and meta-data coming from
 * API.
 */

data class DVNTTier(
    @SerializedName("state")
    val state: String?,

    @SerializedName("is_user_subscribed")
    var isUserSubscribed: Boolean?,

    @SerializedName("can_user_subscribe")
    var canUserSubscribe: Boolean?
) : Parcelable, Serializable {

    /**
     * Arguments are evaluated left to right, and the second readInt runs only when the presence
     * flag is nonzero, which matches the layout produced by writeToParcel.
     */
    constructor(inParcel: Parcel) : this(
        inParcel.readString(),
        if (inParcel.readInt() == 0) null else inParcel.readInt() != 0,
        if (inParcel.readInt() == 0) null else inParcel.readInt() != 0
    )

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(this.state)
        // A null flag is stored as a single 0, and a set flag as 1 then its value, so true gives
        // 1,1, false gives 1,0 and null gives just 0.
        if (null == this.isUserSubscribed) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (this.isUserSubscribed!!) 1 else 0)
        }
        if (null == this.canUserSubscribe) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (this.canUserSubscribe!!) 1 else 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DVNTTier> {
        override fun createFromParcel(parcel: Parcel): DVNTTier {
            return DVNTTier(parcel)
        }

        override fun newArray(size: Int): Array<DVNTTier?> {
            return arrayOfNulls(size)
        }
    }
}
