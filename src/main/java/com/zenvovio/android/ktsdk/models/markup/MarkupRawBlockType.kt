/*
 * Lists the markup block types. Gson maps JSON strings such as header-two to constants through
 * @SerializedName, while parceling stores the Kotlin constant name instead.
 */
package com.zenvovio.android.ktsdk.models.markup

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

enum class MarkupRawBlockType : Parcelable {
    @SerializedName("unstyled")
    UNSTYLED,
    @SerializedName("header-two")
    HEADER_TWO,
    @SerializedName("header-three")
    HEADER_THREE,
    @SerializedName("blockquote")
    BLOCK_QUOTE,
    @SerializedName("ordered-list-item")
    ORDERED_LIST_ITEM,
    @SerializedName("unordered-list-item")
    UNORDERED_LIST_ITEM,
    @SerializedName("atomic")
    ATOMIC;

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Writes name, for example HEADER_TWO rather than header-two. Renaming a constant
        // therefore breaks reading parcels that hold the old name.
        dest.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<MarkupRawBlockType> {
            override fun createFromParcel(source: Parcel): MarkupRawBlockType {
                // valueOf throws IllegalArgumentException for a name with no matching constant.
                return valueOf(source.readString()!!)
            }

            override fun newArray(size: Int): Array<MarkupRawBlockType?> {
                return arrayOfNulls(size)
            }
        }
    }
}
