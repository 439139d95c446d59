/*
 * Holds a user's country name, numeric country id and time zone, read by Gson from country,
 * countryid and timezone, and copies them through an Android Parcel. The parcel layout is the
 * country string, then a presence flag followed by the id when it is set, then the time zone
 * string. createFromParcel reads these in that same order.
 */
package com.zenvovio.android.ktsdk.models.user

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class DVNTUserGeo(
        @SerializedName("country") public var country: String? = null,
        @SerializedName("countryid") public var countryId: Int? = null,
        @SerializedName("timezone") public var timeZone: String? = null
): Parcelable, Serializable {


    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(country)
        // A local copy of the var property lets the compiler smart-cast it to Int for writeInt.
        val countryId = this.countryId
        if (countryId == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(countryId)
        }
        out.writeString(timeZone)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DVNTUserGeo> = object: Parcelable.Creator<DVNTUserGeo> {
            override fun createFromParcel(parcel: Parcel): DVNTUserGeo {
                val country = parcel.readString()
                // For example, countryId 42 is written as 1 then 42, while null is written as 0
                // alone. The time zone string is therefore read directly after the flag when no id
                // follows.
                val countryId = if (parcel.readInt() == 0) { null } else { parcel.readInt() }
                val timeZone = parcel.readString()
                return DVNTUserGeo(country, countryId, timeZone)
            }

            override fun newArray(size: Int): Array<DVNTUserGeo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
