package com.zenvovio.android.ktsdk.models.deviation

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class DVNTPremiumData(
        /** One of the types PAID_ACCESS, WATCHERS_ACCESS or CORE_ACCESS */
        @SerializedName("type")
        val type: String,
        /** Indicates if the requesting user has access to a deviation */
        @SerializedName("has_access")
        var hasAccess: Boolean) : Parcelable, Serializable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flag: Int) {
        out.writeString(this.type)
        // hasAccess is stored as the int 1 or 0, and createFromParcel treats any non-zero value as
        // true.
        out.writeInt(if (hasAccess) 1 else 0)
    }

    companion object {
        /** Access type for paid deviations */
        const val PAID_ACCESS = "paid"
        /** Access type for watchers-only deviations */
        const val WATCHERS_ACCESS = "watchers"
        /** Access type for privileged (core) deviations */
        const val CORE_ACCESS = "privileged"

        @JvmField
        val CREATOR: Parcelable.Creator<DVNTPremiumData> = object : Parcelable.Creator<DVNTPremiumData> {
            override fun createFromParcel(input: Parcel): DVNTPremiumData {
                // Values are read in the order writeToParcel wrote them: type first, then the
                // access flag.
                return DVNTPremiumData(
                        input.readString(),
                        input.readInt() != 0)
            }

            override fun newArray(size: Int): Array<DVNTPremiumData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
