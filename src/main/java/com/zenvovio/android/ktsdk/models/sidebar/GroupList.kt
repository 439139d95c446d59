/*
 * Holds a page of DVNTUser groups together with a has_more flag and a cursor string. Its parcel
 * layout is, in order, a flagged and length-prefixed list, a flagged Boolean, and the cursor
 * string. createFromParcel reads that same sequence back.
 */
package com.zenvovio.android.ktsdk.models.sidebar

import android.os.Parcel
import android.os.Parcelable

import com.zenvovio.android.ktsdk.models.user.DVNTUser
import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class GroupList (
    @SerializedName("groups")
    var groups: List<DVNTUser>? = null,

    @SerializedName("has_more")
    var hasMore: Boolean? = false,

    @SerializedName("cursor")
    var cursor: String? = null
) : Parcelable, Serializable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (groups == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(groups!!.size)
            groups!!.forEach { it.writeToParcel(dest, flags) }
        }
        // hasMore defaults to false but is nullable, so it still needs a presence flag.
        if (hasMore == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (hasMore!!) 1 else 0)
        }
        // writeString accepts null and readString returns it as null, so the cursor needs no
        // separate flag.
        dest.writeString(cursor)
    }

    companion object CREATOR : Parcelable.Creator<GroupList> {
        override fun createFromParcel(source: Parcel): GroupList {
            val groups = when (source.readInt()) {
                0    -> null
                else -> {
                    val size = source.readInt()
                    val list = ArrayList<DVNTUser>(size)
                    // Each entry is read by DVNTUser.CREATOR and so must take exactly what
                    // DVNTUser.writeToParcel wrote.
                    repeat(size) {
                        list.add(DVNTUser.CREATOR.createFromParcel(source))
                    }
                    list
                }
            }
            // The flag is read first, and the value int only when the flag is nonzero. For
            // example, 1, 1 gives true, and a lone 0 gives null.
            val hasMore = if (source.readInt() != 0) (source.readInt() != 0) else null
            val cursor = source.readString()
            return GroupList(groups, hasMore, cursor)
        }

        override fun newArray(size: Int): Array<GroupList?> = arrayOfNulls(size)
    }
}
