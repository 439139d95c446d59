/*
 * Describes one question of a report form, with optional choice items, which Gson maps from JSON
 * and which is flattened into a Parcel field by field. The Creator must read in the same order
 * that writeToParcel writes. The nullable numbers and the Boolean each carry a leading 0 or 1
 * presence flag, and items are nested as a flag, a count and then each ReportItem's strings.
 */
package com.zenvovio.android.ktsdk.models.report

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ReportQuestion(
    @SerializedName("id")               var id: Int? = null,
    @SerializedName("formid")           var formId: Int? = null,
    @SerializedName("label")            var label: String? = null,
    @SerializedName("type")             var type: String? = null,
    @SerializedName("optional")         var optional: Boolean? = null,
    @SerializedName("items")            var items: List<ReportItem>? = null
): Parcelable, Serializable {
    /**
     * Built from type and id on each access. Kotlin templates print null as "null", so type "text"
     * with id 7 gives "text_7", while both null gives "null_null".
     */
    val name: String
        get() = "${type}_$id"

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        if (id == null) out.writeInt(0) else { out.writeInt(1); out.writeInt(id!!) }
        if (formId == null) out.writeInt(0) else { out.writeInt(1); out.writeInt(formId!!) }
        out.writeString(label)
        out.writeString(type)
        // When set, the Boolean takes two ints, with true written as 1 and false as 0. The reader
        // treats any nonzero value as true.
        if (optional == null) out.writeInt(0) else { out.writeInt(1); out.writeInt(if (optional!!) 1 else 0) }
        if (items == null) out.writeInt(0) else {
            out.writeInt(1)
            out.writeInt(items!!.size)
            items!!.forEach { it.writeToParcel(out, flags) }
        }
    }

    class Creator : Parcelable.Creator<ReportQuestion> {
        override fun createFromParcel(parcel: Parcel) = ReportQuestion(
            id = if (parcel.readInt() == 0) null else parcel.readInt(),
            formId = if (parcel.readInt() == 0) null else parcel.readInt(),
            label = parcel.readString(),
            type = parcel.readString(),
            optional = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            items = if (parcel.readInt() == 0) null else mutableListOf<ReportItem> ().apply {
                val itemsCount = parcel.readInt()
                for (i in 0 until itemsCount) add(ReportItem.CREATOR.createFromParcel(parcel))
            }
        )
        override fun newArray(size: Int): Array<ReportQuestion?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<ReportQuestion> = Creator()
    }
}
