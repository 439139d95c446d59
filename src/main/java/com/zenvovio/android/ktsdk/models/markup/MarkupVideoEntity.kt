/*
 * Holds a video entity's src string, reported as VIDEO by getType, and parcels it as a single
 * string that the creator reads back.
 */
package com.zenvovio.android.ktsdk.models.markup

import android.os.Parcel
import android.os.Parcelable

data class MarkupVideoEntity(val src: String) : MarkupRawEntityBase, Parcelable {

    override fun getType(): MarkupRawEntityType = MarkupRawEntityType.VIDEO

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(src)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<MarkupVideoEntity> {
            override fun createFromParcel(source: Parcel): MarkupVideoEntity {
                // A null string in the parcel makes !! throw NullPointerException, because src is
                // non-nullable.
                return MarkupVideoEntity(source.readString()!!)
            }

            override fun newArray(size: Int): Array<MarkupVideoEntity?> {
                return arrayOfNulls(size)
            }
        }
    }
}
