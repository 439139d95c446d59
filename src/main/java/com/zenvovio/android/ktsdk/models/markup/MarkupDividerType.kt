/*
 * Lists the four divider line styles, maps each to its lowercase JSON value through Gson's
 * SerializedName, and parcels a style as its constant name.
 */
package com.zenvovio.android.ktsdk.models.markup

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

enum class MarkupDividerType : Parcelable {
    @SerializedName("single")
    SINGLE,
    @SerializedName("double")
    DOUBLE,
    @SerializedName("dashed")
    DASHED,
    @SerializedName("dotted")
    DOTTED;

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
    }

    companion object CREATOR : Parcelable.Creator<MarkupDividerType> {
        /**
         * valueOf matches the exact constant name written by writeToParcel, so "DASHED" comes back
         * as DASHED. The JSON form "dashed" would throw IllegalArgumentException, and a null
         * string fails at !!.
         */
        override fun createFromParcel(parcel: Parcel): MarkupDividerType {
            return MarkupDividerType.valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<MarkupDividerType?> {
            return arrayOfNulls(size)
        }
    }
}
