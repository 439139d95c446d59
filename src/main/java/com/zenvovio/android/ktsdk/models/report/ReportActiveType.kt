/*
 * Holds one active report type and its questions, which Gson maps from JSON through the serialized
 * names and which can be passed between Android components as a Parcel. Each nullable Int is
 * written as a presence flag: 0 for null, or 1 followed by the value. The Creator must read the
 * fields in exactly the order writeToParcel writes them, so adding or reordering a field means
 * changing both methods together. Questions are nested inline as a flag, a count and then each
 * ReportQuestion's own fields, which ReportQuestion.CREATOR decodes.
 */
package com.zenvovio.android.ktsdk.models.report

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ReportActiveType(
    @SerializedName("id")               var id: Int? = null,
    @SerializedName("formid")           var formId: Int? = null,
    @SerializedName("label")            var label: String? = null,
    @SerializedName("hint")             var hint: String? = null,
    @SerializedName("abbreviation")     var abbreviation: String? = null,
    @SerializedName("color")            var color: String? = null,
    @SerializedName("weight")           var weight: Int? = null,
    @SerializedName("actions")          var actions: Int? = null,
    @SerializedName("questions")        var questions: List<ReportQuestion>? = null
): Parcelable, Serializable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // For id = 5 this writes 1 and then 5. For null it writes only 0, which the Creator's
        // first readInt maps back to null without reading a second int.
        if (id == null) out.writeInt(0) else { out.writeInt(1); out.writeInt(id!!) }
        if (formId == null) out.writeInt(0) else { out.writeInt(1); out.writeInt(formId!!) }
        out.writeString(label)
        out.writeString(hint)
        out.writeString(abbreviation)
        out.writeString(color)
        if (weight == null) out.writeInt(0) else { out.writeInt(1); out.writeInt(weight!!) }
        if (actions == null) out.writeInt(0) else { out.writeInt(1); out.writeInt(actions!!) }
        if (questions == null) out.writeInt(0) else {
            out.writeInt(1)
            out.writeInt(questions!!.size)
            // Each question writes its fields directly with no class marker, so the reader must
            // already know the element type.
            questions!!.forEach { it.writeToParcel(out, flags) }
        }
    }

    class Creator : Parcelable.Creator<ReportActiveType> {
        override fun createFromParcel(parcel: Parcel) = ReportActiveType(
            id = if (parcel.readInt() == 0) null else parcel.readInt(),
            formId = if (parcel.readInt() == 0) null else parcel.readInt(),
            label = parcel.readString(),
            hint = parcel.readString(),
            abbreviation = parcel.readString(),
            color = parcel.readString(),
            weight = if (parcel.readInt() == 0) null else parcel.readInt(),
            actions = if (parcel.readInt() == 0) null else parcel.readInt(),
            questions = if (parcel.readInt() == 0) null else mutableListOf<ReportQuestion>().apply {
                val questionsCount = parcel.readInt()
                for (i in 0 until questionsCount) add(ReportQuestion.CREATOR.createFromParcel(parcel))
            }
        )
        override fun newArray(size: Int): Array<ReportActiveType?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<ReportActiveType> = Creator()
    }
}
