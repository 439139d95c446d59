/*
 * Holds a user interest (numeric id plus label and value text) that Gson fills from JSON and that
 * can travel between Android components as a Parcel or through Java serialization.
 */
package com.zenvovio.android.ktsdk.models.user

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Interest(
    @SerializedName("id") var id: Int,
    @SerializedName("label") var label: String = "",
    @SerializedName("value") var value: String = ""
) : Parcelable, Serializable  {

    override fun describeContents(): Int = 0

    /**
     * Writes the int id, then label, then value, in the same order createFromParcel reads them
     * back.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(id)
        out.writeString(label)
        out.writeString(value)
    }
    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<Interest> = object : Parcelable.Creator<Interest> {

            override fun createFromParcel(parcel: Parcel): Interest {
                // Changing the read order on only one side would shift every later field.
                return Interest(parcel.readInt(), parcel.readString(), parcel.readString())
            }

            override fun newArray(size: Int): Array<Interest?> {
                return arrayOfNulls(size)
            }

        }

    }

}
