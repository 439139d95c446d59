/*
 * Holds an image reference built from a markup entity: its URL and pixel size, and optionally the
 * DVNTDeviation or DVNTUser it came from. It moves across Android parcels. writeToParcel and the
 * private Parcel constructor must stay in step: src, width, height, then for each optional object
 * an int flag, 0 when absent, or 1 followed by that object's own parcel data.
 */
package com.zenvovio.android.ktsdk.models.markup

import android.os.Parcel
import android.os.Parcelable
import com.zenvovio.android.ktsdk.models.deviation.DVNTDeviation
import com.zenvovio.android.ktsdk.models.user.DVNTUser

data class MarkupImageEntity(val src: String,
                             val width: Int,
                             val height: Int,
                             val deviation: DVNTDeviation? = null,
                             val user: DVNTUser? = null) : MarkupRawEntityBase, Parcelable {
    override fun getType(): MarkupRawEntityType =
        MarkupRawEntityType.GIF

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(src)
        out.writeInt(width)
        out.writeInt(height)
        // The flag goes before the object so the reader knows whether to call
        // DVNTDeviation.CREATOR; reordering here without changing the constructor misreads every
        // later field.
        if (deviation == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            deviation.writeToParcel(out, flags)
        }
        if (user == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            user.writeToParcel(out, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<MarkupImageEntity> = object : Parcelable.Creator<MarkupImageEntity> {
            override fun createFromParcel(`in`: Parcel): MarkupImageEntity? {
                return MarkupImageEntity(`in`)
            }

            override fun newArray(size: Int): Array<MarkupImageEntity?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Reads in exactly the order writeToParcel wrote, and the deviation block must be consumed
     * fully before the user flag, since both come from one position-based stream.
     */
    private constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readInt(),
            parcel.readInt(),
            deviation = parcel.readInt().let { hasDeviation ->
                if (hasDeviation == 0) {
                    null
                } else {
                    DVNTDeviation.CREATOR.createFromParcel(parcel)
                }
            },
            user = parcel.readInt().let { hasUser ->
                if (hasUser == 0) {
                    null
                } else {
                    DVNTUser.CREATOR.createFromParcel(parcel)
                }
            }
    )
}
