/*
 * Enumerates the markup entity kinds that the entity classes return from getType, and parcels each
 * constant as its name string.
 */
package com.zenvovio.android.ktsdk.models.markup

import android.os.Parcel
import android.os.Parcelable

enum class MarkupRawEntityType : Parcelable {
    DEVIATION,
    GALLERY,
    UNKNOWN,
    MATURE,
    LINK,
    LINK_PREVIEW,
    ANCHOR,
    MENTION,
    GIF,
    VIDEO,
    DIVIDER;

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<MarkupRawEntityType> {
            override fun createFromParcel(source: Parcel): MarkupRawEntityType {
                // Reverses writeToParcel by looking up the stored name, for example MENTION, with
                // valueOf. valueOf throws for unknown names, and !! throws on a null string.
                return valueOf(source.readString()!!)
            }

            override fun newArray(size: Int): Array<MarkupRawEntityType?> {
                return arrayOfNulls(size)
            }
        }
    }
}
