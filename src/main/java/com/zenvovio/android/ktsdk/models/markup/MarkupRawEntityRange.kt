/*
 * Records one entity range in a block: an offset and a length paired with an int key, parceled as
 * three ints.
 */
package com.zenvovio.android.ktsdk.models.markup

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class MarkupRawEntityRange(val offset: Int, val length: Int, val key: Int) : Parcelable, Serializable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(offset)
        dest.writeInt(length)
        dest.writeInt(key)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<MarkupRawEntityRange> {
            override fun createFromParcel(source: Parcel): MarkupRawEntityRange {
                // Reads run left to right, so the three ints fill offset, length and key in the
                // same order writeToParcel wrote them.
                return MarkupRawEntityRange(source.readInt(), source.readInt(), source.readInt())
            }

            override fun newArray(size: Int): Array<MarkupRawEntityRange?> {
                return arrayOfNulls(size)
            }
        }
    }
}
