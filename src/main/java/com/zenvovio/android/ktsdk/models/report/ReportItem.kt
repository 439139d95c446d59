/*
 * Carries the label and help text for one choice of a report question, parcelled as two strings in
 * a fixed order.
 */
package com.zenvovio.android.ktsdk.models.report

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ReportItem(
    @SerializedName("label")
    var label: String? = null,
    @SerializedName("help")
    var help: String? = null
): Parcelable, Serializable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(label)
        out.writeString(help)
    }

    class Creator : Parcelable.Creator<ReportItem> {
        /**
         * Reads label before help to match writeToParcel. Parcel strings keep null, so a missing
         * field comes back as null.
         */
        override fun createFromParcel(parcel: Parcel): ReportItem {
            return ReportItem(
                label = parcel.readString(),
                help = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<ReportItem?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<ReportItem> = Creator()
    }
}
