/*
 * Lists the three divider sizes, and SerializedName maps each one to its lowercase JSON value for
 * Gson. A size is parcelled as its constant name.
 */
package com.zenvovio.android.ktsdk.models.markup

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

enum class MarkupDividerSize : Parcelable {
    @SerializedName("small")
    SMALL,
    @SerializedName("medium")
    MEDIUM,
    @SerializedName("large")
    LARGE;

    override fun describeContents(): Int = 0

    /**
     * Writing the name rather than the ordinal keeps the parcel valid if the constants are
     * reordered. valueOf turns "MEDIUM" back into MEDIUM, and an unknown name throws
     * IllegalArgumentException.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
    }

    companion object CREATOR : Parcelable.Creator<MarkupDividerSize> {
        override fun createFromParcel(parcel: Parcel): MarkupDividerSize {
            return MarkupDividerSize.valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<MarkupDividerSize?> {
            return arrayOfNulls(size)
        }
    }
}
