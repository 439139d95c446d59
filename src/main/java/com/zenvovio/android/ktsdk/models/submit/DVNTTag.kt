/*
 * Describes a tag with optional sponsorship details and an optional list of deviations. Gson
 * parses it from the JSON names in @SerializedName, and it is passed between Android components as
 * a Parcelable. toString gives the tag name behind a hash sign. writeToParcel and the Creator
 * mirror each other field by field. The deviation list is flattened by handing each element to
 * DVNTDeviation's own writeToParcel and CREATOR, so that class's parcel layout becomes part of
 * this one's.
 */
package com.zenvovio.android.ktsdk.models.submit

import android.os.Parcel
import android.os.Parcelable
import com.zenvovio.android.ktsdk.models.deviation.DVNTDeviation
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class DVNTTag(
        @SerializedName("tag_name")
        var tagName: String? = null,
        @SerializedName("sponsored")
        var sponsored: Boolean?,
        @SerializedName("sponsor")
        var sponsor: String?,
        @SerializedName("tracking")
        var tracking: String?,
        @SerializedName("deviations")
        var deviations: List<DVNTDeviation>?
) : Parcelable, Serializable {

    /**
     * A null tagName yields "#null" through string templating.
     */
    override fun toString(): String {
        return "#$tagName"
    }

    override fun describeContents(): Int {
        return 0
    }

    // Nullable values are preceded by a presence flag (0 = null, 1 = value follows)
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(tagName)
        val sponsored = this.sponsored
        if (sponsored == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // The Boolean is stored as an int, 1 for true and 0 for false. The reader turns any
            // non-zero value back into true.
            out.writeInt(if (sponsored) 1 else 0)
        }
        out.writeString(sponsor)
        out.writeString(tracking)
        val deviations = this.deviations
        if (deviations == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(deviations.size)
            for (deviation in deviations) {
                // Each element writes itself into the same parcel with the same flags, directly
                // after the count.
                deviation.writeToParcel(out, flags)
            }
        }
    }

    class Creator : Parcelable.Creator<DVNTTag> {
        override fun createFromParcel(parcel: Parcel): DVNTTag {
            return DVNTTag(
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        // This count is the one written before the elements. Each createFromParcel
                        // call then reads one deviation's data in turn.
                        val length = parcel.readInt()
                        val list = ArrayList<DVNTDeviation>(length)
                        for (i in 0 until length) {
                            list.add(DVNTDeviation.CREATOR.createFromParcel(parcel))
                        }
                        list
                    }
            )
        }

        /**
         * Supplies the null-filled array Android uses when unparcelling arrays of DVNTTag.
         */
        override fun newArray(size: Int): Array<DVNTTag?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<DVNTTag> = Creator()
    }
}
