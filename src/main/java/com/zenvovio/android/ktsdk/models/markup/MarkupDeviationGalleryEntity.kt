/*
 * Holds an ordered list of deviations as a markup entity of type GALLERY. It is parcelled as a
 * count followed by each deviation in list order, and rebuilt by reading that count and then that
 * many deviations.
 */
package com.zenvovio.android.ktsdk.models.markup

import android.os.Parcel
import android.os.Parcelable
import com.zenvovio.android.ktsdk.models.deviation.DVNTDeviation

data class MarkupDeviationGalleryEntity(val deviations: List<DVNTDeviation>) : MarkupRawEntityBase,
    Parcelable {
    override fun getType(): MarkupRawEntityType = MarkupRawEntityType.GALLERY

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The count goes first so createFromParcel knows how many deviations follow; an empty list
        // writes only 0.
        out.writeInt(deviations.size)
        deviations.forEach {
            it.writeToParcel(out, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<MarkupDeviationGalleryEntity> {
        override fun createFromParcel(parcel: Parcel): MarkupDeviationGalleryEntity {
            // With a count of 3, exactly three deviations are read back in the order they were
            // written; a count of 0 gives an empty list.
            val size = parcel.readInt()
            val deviations = ArrayList<DVNTDeviation>(size)

            repeat(size) {
                deviations.add(DVNTDeviation.CREATOR.createFromParcel(parcel))
            }

            return MarkupDeviationGalleryEntity(deviations)
        }

        override fun newArray(size: Int): Array<MarkupDeviationGalleryEntity?> {
            return arrayOfNulls(size)
        }
    }
}
