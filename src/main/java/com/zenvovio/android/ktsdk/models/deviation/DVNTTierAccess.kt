/*
 * Lists the three access states of a tier, matched to lowercase JSON strings through
 * SerializedName, and parcels each constant by its Kotlin name.
 */
package com.zenvovio.android.ktsdk.models.deviation

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * DVNTTierAccess enum class representing fields and meta-data coming from
 * API.
 */

enum class DVNTTierAccess : Parcelable {

    @SerializedName("locked")
    LOCKED,

    @SerializedName("unlocked")
    UNLOCKED,

    @SerializedName("locked-subscribed")
    LOCKED_SUBSCRIBED;

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(this.name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DVNTTierAccess> {
        override fun createFromParcel(parcel: Parcel): DVNTTierAccess {
            // This reads the constant name, for example LOCKED_SUBSCRIBED rather than
            // locked-subscribed. A null name throws here, and an unknown name makes valueOf throw
            // IllegalArgumentException.
            return valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<DVNTTierAccess?> {
            return arrayOfNulls(size)
        }
    }
}
