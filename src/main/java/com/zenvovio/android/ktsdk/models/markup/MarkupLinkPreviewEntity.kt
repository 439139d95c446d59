/*
 * Carries a link preview: a required target URL plus an optional thumbnail URL, title and
 * description, reported as LINK_PREVIEW. It is parceled as four strings in a fixed order, and the
 * private constructor behind CREATOR reads them back in that same order.
 */
package com.zenvovio.android.ktsdk.models.markup

import android.os.Parcel
import android.os.Parcelable

data class MarkupLinkPreviewEntity(val linkUrl: String, val previewUrl: String?,
                                   val title: String?, val description: String?) : MarkupRawEntityBase, Parcelable {
    override fun getType(): MarkupRawEntityType =
        MarkupRawEntityType.LINK_PREVIEW

    /**
     * Null optional fields are written as null strings and read back as null, so unlike
     * MarkupImageEntity no presence flags are needed.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(linkUrl)
        out.writeString(previewUrl)
        out.writeString(title)
        out.writeString(description)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<MarkupLinkPreviewEntity> = object : Parcelable.Creator<MarkupLinkPreviewEntity> {
            override fun createFromParcel(`in`: Parcel): MarkupLinkPreviewEntity? {
                return MarkupLinkPreviewEntity(`in`)
            }

            override fun newArray(size: Int): Array<MarkupLinkPreviewEntity?> {
                return arrayOfNulls(size)
            }
        }
    }

    private constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()
    )
}
