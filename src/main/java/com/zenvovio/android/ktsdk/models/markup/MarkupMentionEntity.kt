/*
 * Holds a mention entity's user name and member type string, reported as MENTION by getType. Both
 * are parceled as two strings in a fixed order.
 */
package com.zenvovio.android.ktsdk.models.markup

import android.os.Parcel
import android.os.Parcelable

data class MarkupMentionEntity(val userName: String, val memberTypeString: String) : MarkupRawEntityBase, Parcelable {

    override fun getType(): MarkupRawEntityType = MarkupRawEntityType.MENTION

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(userName)
        dest.writeString(memberTypeString)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<MarkupMentionEntity> {
            override fun createFromParcel(source: Parcel): MarkupMentionEntity {
                // Arguments are evaluated left to right, so the first string read becomes
                // userName, matching writeToParcel. A null string in the parcel throws
                // NullPointerException at the !! check.
                return MarkupMentionEntity(source.readString()!!, source.readString()!!)
            }

            override fun newArray(size: Int): Array<MarkupMentionEntity?> {
                return arrayOfNulls(size)
            }
        }
    }
}
