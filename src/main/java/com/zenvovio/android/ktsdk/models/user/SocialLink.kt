/*
 * Holds a social link whose JSON "value" key maps to url, and carries it through a Parcel or Java
 * serialization.
 */
package com.zenvovio.android.ktsdk.models.user

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class SocialLink(
    @SerializedName("id") var id: Int,
    @SerializedName("value") var url: String
) : Parcelable, Serializable  {

    override fun describeContents(): Int = 0

    /**
     * Writes the int id before url, and createFromParcel reads them back in that exact order.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(id)
        out.writeString(url)
    }
    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<SocialLink> = object : Parcelable.Creator<SocialLink> {

            // Any field added later must be written and read at the same position on both sides.
            override fun createFromParcel(parcel: Parcel): SocialLink {
                return SocialLink(parcel.readInt(), parcel.readString())
            }

            override fun newArray(size: Int): Array<SocialLink?> {
                return arrayOfNulls(size)
            }

        }

    }

}
