/*
 * Wraps a single link URL as a markup entity of type LINK and parcels it as that one string,
 * written by writeToParcel and read back by the private constructor behind CREATOR.
 */
package com.zenvovio.android.ktsdk.models.markup

import android.os.Parcel
import android.os.Parcelable

data class MarkupLinkEntity(val linkUrl: String) : MarkupRawEntityBase, Parcelable {
    override fun getType(): MarkupRawEntityType =
        MarkupRawEntityType.LINK

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(linkUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<MarkupLinkEntity> = object : Parcelable.Creator<MarkupLinkEntity> {
            override fun createFromParcel(`in`: Parcel): MarkupLinkEntity? {
                return MarkupLinkEntity(`in`)
            }

            override fun newArray(size: Int): Array<MarkupLinkEntity?> {
                return arrayOfNulls(size)
            }
        }
    }

    private constructor(parcel: Parcel) : this(
            parcel.readString()
    )
}
