/*
 * Describes one inline style span in a block: an offset and a length with a style string, parceled
 * as two ints followed by a string.
 */
package com.zenvovio.android.ktsdk.models.markup

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class MarkupRawInlineStyle(val offset: Int, val length: Int, val style: String) : Parcelable, Serializable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(offset)
        dest.writeInt(length)
        dest.writeString(style)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<MarkupRawInlineStyle> {
            override fun createFromParcel(source: Parcel): MarkupRawInlineStyle {
                // Arguments are evaluated left to right, matching the write order. A null style
                // string fails the !! check.
                return MarkupRawInlineStyle(source.readInt(), source.readInt(), source.readString()!!)
            }

            override fun newArray(size: Int): Array<MarkupRawInlineStyle?> {
                return arrayOfNulls(size)
            }
        }
    }
}
