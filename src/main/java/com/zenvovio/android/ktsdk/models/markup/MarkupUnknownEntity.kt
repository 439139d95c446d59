/*
 * Stands for a markup entity of the UNKNOWN kind that carries no fields. Its parcel form is one
 * marker int, which the creator reads and discards.
 */
package com.zenvovio.android.ktsdk.models.markup

import android.os.Parcel
import android.os.Parcelable

class MarkupUnknownEntity : MarkupRawEntityBase, Parcelable {

    override fun getType(): MarkupRawEntityType = MarkupRawEntityType.UNKNOWN

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<MarkupUnknownEntity> {
            override fun createFromParcel(source: Parcel): MarkupUnknownEntity {
                // Consumes the int written by writeToParcel so that reads after this entry stay
                // aligned.
                source.readInt()
                return MarkupUnknownEntity()
            }

            override fun newArray(size: Int): Array<MarkupUnknownEntity?> {
                return arrayOfNulls(size)
            }
        }
    }
}
