package com.zenvovio.android.ktsdk.models.submit

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

/**
 * Options you can set for the submitted art.
 *
 * @property allowComments Whether or not to allow comments on the item.
 * @property addWatermark Whether or not to add a watermark.
 * @property allowFreeDownload Whether or not to allow free downloads.
 * @property isCreativeCommons If a creative commons license is applied.
 * @property allowCommercialUse Whether or not commercial use is allowed by this license.
 * @property licenseModification The type of modification that is allowed by this license.
 * @property rememberSettings Whether or not to remember these options when submitting again.
 */
data class SubmitOptions (
        var allowComments: Boolean = true,
        var addWatermark: Boolean = false,
        var allowFreeDownload: Boolean = true,
        var isCreativeCommons: Boolean = false,
        var allowCommercialUse: Boolean = false,
        var licenseModification: DVNTLicenseModificationOption = DVNTLicenseModificationOption.YES,
        var rememberSettings: Boolean = true) : Parcelable, Serializable {

    /**
     * Fields are written by position, so this order must match the createFromParcel argument
     * order. Booleans are written as 1 or 0.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(if (allowComments) 1 else 0)
        out.writeInt(if (addWatermark) 1 else 0)
        out.writeInt(if (allowFreeDownload) 1 else 0)
        out.writeInt(if (isCreativeCommons) 1 else 0)
        out.writeInt(if (allowCommercialUse) 1 else 0)
        // The enum is stored by constant name, so renaming a DVNTLicenseModificationOption
        // constant breaks reading parcels written with the old name.
        out.writeString(licenseModification.name)
        out.writeInt(if (rememberSettings) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<SubmitOptions> {
        override fun createFromParcel(parcel: Parcel): SubmitOptions {
            // Any nonzero int reads as true. valueOf throws IllegalArgumentException if the stored
            // name matches no constant.
            return SubmitOptions(
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    DVNTLicenseModificationOption.valueOf(parcel.readString()),
                    parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<SubmitOptions?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SubmitOptions> = Creator()
    }
}
