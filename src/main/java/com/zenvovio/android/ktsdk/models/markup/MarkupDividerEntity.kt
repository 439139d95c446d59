/*
 * Describes a divider markup entity by line style, size and alignment string. Its Parcel form
 * holds these three values in a fixed order: type, size, then alignment.
 */
package com.zenvovio.android.ktsdk.models.markup

import android.os.Parcel
import android.os.Parcelable

data class MarkupDividerEntity(val dividerType: MarkupDividerType,
                               val size: MarkupDividerSize,
                               val alignment: String) : MarkupRawEntityBase, Parcelable {
    override fun getType(): MarkupRawEntityType = MarkupRawEntityType.DIVIDER

    override fun describeContents(): Int = 0

    /**
     * Each enum writes its own constant name, so the parcel holds three strings in a row.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        dividerType.writeToParcel(out, flags)
        size.writeToParcel(out, flags)
        out.writeString(alignment)
    }

    companion object CREATOR : Parcelable.Creator<MarkupDividerEntity> {
        /**
         * Reads in the same order writeToParcel writes. The !! on alignment expects a non-null
         * string, which holds because the property is non-nullable when written.
         */
        override fun createFromParcel(parcel: Parcel): MarkupDividerEntity {
            return MarkupDividerEntity(
                MarkupDividerType.CREATOR.createFromParcel(parcel),
                MarkupDividerSize.CREATOR.createFromParcel(parcel),
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<MarkupDividerEntity?> {
            return arrayOfNulls(size)
        }
    }
}
