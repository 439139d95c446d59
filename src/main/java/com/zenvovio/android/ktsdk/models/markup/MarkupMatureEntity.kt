/*
 * Represents a markup entity of the MATURE kind that has no fields of its own. Its parcel form is
 * a single marker int, which the creator reads and discards before building a new instance.
 */
package com.zenvovio.android.ktsdk.models.markup

import android.os.Parcel
import android.os.Parcelable

class MarkupMatureEntity : MarkupRawEntityBase, Parcelable {

    override fun getType(): MarkupRawEntityType = MarkupRawEntityType.MATURE

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // This write must stay paired with the readInt in createFromParcel. Otherwise later reads
        // from a shared parcel shift by four bytes.
        dest.writeInt(1)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<MarkupMatureEntity> {
            override fun createFromParcel(source: Parcel): MarkupMatureEntity {
                source.readInt()
                return MarkupMatureEntity()
            }

            override fun newArray(size: Int): Array<MarkupMatureEntity?> {
                return arrayOfNulls(size)
            }
        }
    }
}
