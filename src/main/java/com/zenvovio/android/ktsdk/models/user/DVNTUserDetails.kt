/*
 * Holds a user's sex, join date and age as read by Gson from the keys sex, joindate and age, and
 * copies them to and from an Android Parcel. writeToParcel and CREATOR.createFromParcel must agree
 * on one layout: two strings, then a presence flag for age, then the age only when it is set.
 */
package com.zenvovio.android.ktsdk.models.user

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class DVNTUserDetails (
        @SerializedName("sex") public var sex: String? = null,
        @SerializedName("joindate") public var joinDate: String? = null,
        @SerializedName("age") public var age: Int? = null
): Parcelable, Serializable {


    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(sex)
        out.writeString(joinDate)
        // Copied to a local because age is a var, and only a local can be smart-cast to Int after
        // the null check.
        val age = this.age
        if (age == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(age)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DVNTUserDetails> = object: Parcelable.Creator<DVNTUserDetails> {
            override fun createFromParcel(parcel: Parcel): DVNTUserDetails {
                val sex = parcel.readString()
                val joinDate = parcel.readString()
                // The flag is read first. For example, age 30 is written as 1 then 30, while a
                // null age is written as a single 0, so the second readInt runs only when the flag
                // is nonzero.
                val age = if (parcel.readInt() == 0) { null } else { parcel.readInt() }
                return DVNTUserDetails(sex, joinDate, age)
            }
            override fun newArray(size: Int): Array<DVNTUserDetails?> {
                return arrayOfNulls(size)
            }
        }
    }
}
