/*
 * Wraps the active_types JSON list so the whole set of report types can travel in a Parcel. The
 * list is encoded as a 0 or 1 presence flag, then a count, then each ReportActiveType's fields in
 * sequence.
 */
package com.zenvovio.android.ktsdk.models.report

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ReportActiveTypes(
    @SerializedName("active_types")
    var activeTypes: List<ReportActiveType>? = null
): Parcelable, Serializable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        if (activeTypes == null) out.writeInt(0) else {
            out.writeInt(1)
            out.writeInt(activeTypes!!.size)
            // An empty list writes 1 and then 0, which reads back as an empty list rather than
            // null.
            activeTypes!!.forEach { it.writeToParcel(out, flags) }
        }
    }

    class Creator : Parcelable.Creator<ReportActiveTypes> {
        override fun createFromParcel(parcel: Parcel) = ReportActiveTypes(
            activeTypes = if (parcel.readInt() == 0) null else mutableListOf<ReportActiveType> ().apply {
                val activeTypesCount = parcel.readInt()
                for (i in 0 until activeTypesCount) add(ReportActiveType.CREATOR.createFromParcel(parcel))
            }
        )
        override fun newArray(size: Int): Array<ReportActiveTypes?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<ReportActiveTypes> = Creator()
    }
}
