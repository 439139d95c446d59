/*
 * Pairs an optional subnav string with an optional new-content flag, and keeps a null flag
 * distinct from false when the object passes through a Parcel.
 */
package com.zenvovio.android.ktsdk.models.user

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class SubnavOption(
    @SerializedName("subnav") var subnav: String? = null,
    @SerializedName("has_new_content") var hasNewContent: Boolean? = null
) : Parcelable, Serializable  {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(subnav)
        // Copies the property into a local so the smart cast to Boolean holds for a mutable var.
        val hasNewContent = hasNewContent
        when (hasNewContent) {
            // A leading 0 marks null, and a leading 1 is followed by the value, so true writes 1,1
            // and false writes 1,0.
            null -> out.writeInt(0)
            else -> {
                out.writeInt(1)
                out.writeInt(if (hasNewContent) 1 else 0)
            }
        }
    }
    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<SubnavOption> = object : Parcelable.Creator<SubnavOption> {

            override fun createFromParcel(parcel: Parcel): SubnavOption {
                return SubnavOption(
                    parcel.readString(),
                    when(parcel.readInt()) {
                        0 -> null
                        else -> parcel.readInt() != 0
                    }
                )
            }

            override fun newArray(size: Int): Array<SubnavOption?> {
                return arrayOfNulls(size)
            }

        }

    }

}
