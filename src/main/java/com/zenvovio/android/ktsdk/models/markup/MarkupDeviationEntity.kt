/*
 * Wraps one deviation and an optional link URL as a markup entity of type DEVIATION, and flattens
 * both into a Parcel so the entity can pass between Android components.
 */
package com.zenvovio.android.ktsdk.models.markup

import android.os.Parcel
import android.os.Parcelable
import com.zenvovio.android.ktsdk.models.deviation.DVNTDeviation

data class MarkupDeviationEntity(val deviation: DVNTDeviation, val linkUrl: String? = null) :
    MarkupRawEntityBase, Parcelable {

    override fun getType(): MarkupRawEntityType = MarkupRawEntityType.DEVIATION

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        deviation.writeToParcel(out, flags)
        out.writeString(linkUrl)
    }

    companion object CREATOR : Parcelable.Creator<MarkupDeviationEntity> {
        /**
         * Reads the deviation first and then the link, the same order writeToParcel uses; swapping
         * them would misread the stream. A null linkUrl is written as a null string and comes back
         * as null.
         */
        override fun createFromParcel(parcel: Parcel): MarkupDeviationEntity {
            return MarkupDeviationEntity(
                DVNTDeviation.CREATOR.createFromParcel(parcel),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<MarkupDeviationEntity?> {
            return arrayOfNulls(size)
        }
    }
}
