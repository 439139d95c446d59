/*
 * Models a user status that Gson fills from JSON through the SerializedName keys, and that can
 * also be passed through an Android Parcel. writeToParcel writes every field in a fixed order, and
 * Creator.createFromParcel reads them back in exactly that order before calling the constructor.
 * Nullable Boolean and Int fields, and textContent, are written as a presence flag followed by the
 * value, while repostItems is written as a count followed by each item. The author, text content
 * and repost items write and read their own bytes through their own writeToParcel methods and
 * CREATOR objects.
 */
package com.zenvovio.android.ktsdk.models.deviation

import android.os.Parcel
import android.os.Parcelable
import com.zenvovio.android.ktsdk.models.markup.DVNTTextContent
import com.zenvovio.android.ktsdk.models.markup.DVNTTextContentBodyType
import com.zenvovio.android.ktsdk.models.user.DVNTUser
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class DVNTUserStatus(@SerializedName("statusid")
                          var statusId: String,

                          @SerializedName("body")
                          var body: String? = null,

                          @SerializedName("ts")
                          var time: String? = null,

                          @SerializedName("url")
                          var url: String? = null,

                          /**
                           * If not null, whether the status was shared or not
                           */
                          @SerializedName("is_share")
                          var isShare: Boolean? = null,

                          @SerializedName("comments_count")
                          var commentsCount: Int? = null,

                          @SerializedName("author")
                          var author: DVNTUser,

                          /**
                           * Nullable.
                           */
                          @SerializedName("is_deleted")
                          var isDeleted: Boolean? = null,

                          @SerializedName("text_content")
                          val textContent: DVNTTextContent?,

                          @SerializedName("items")
                          val repostItems : List<DVNTRepostItem>): Parcelable, Serializable {

    /**
     * Falls back to NONE when textContent, its body, or the body's type is null, so a status
     * without text_content still reports a type.
     */
    val textContentType: DVNTTextContentBodyType
        get() = this.textContent?.body?.type?: DVNTTextContentBodyType.NONE

    override fun describeContents(): Int = 0

    /**
     * The sequence of writes here is the format createFromParcel expects, so adding, removing or
     * reordering a field must be done in both places.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(statusId)
        out.writeString(body)
        out.writeString(time)
        out.writeString(url)

        // A null Boolean is written as a single 0. Otherwise the writer puts a 1 and then the
        // value as 1 or 0, so isShare = false writes 1, 0.
        if (isShare == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (isShare == true) 1 else 0)
        }

        if (commentsCount == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(commentsCount ?: 0)
        }

        // The author has no presence flag because it is non-null, and its bytes sit between
        // commentsCount and isDeleted.
        author.writeToParcel(out, flags)

        if (isDeleted == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (isDeleted == true) 1 else 0)
        }

        if (textContent == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            textContent.writeToParcel(out, flags)
        }

        // The count comes before the items so the reader knows how many to read. For example, two
        // items write 2 followed by each item's own data.
        out.writeInt(repostItems.size)
        repostItems.forEach { it.writeToParcel(out, flags) }
    }

    class Creator : Parcelable.Creator<DVNTUserStatus> {
        override fun createFromParcel(parcel: Parcel): DVNTUserStatus {

            val statusId = parcel.readString()
            val body = parcel.readString()
            val time = parcel.readString()
            val url = parcel.readString()

            // The second readInt runs only when the flag is nonzero, which mirrors the writer
            // leaving out the value for null.
            val isShare = if (parcel.readInt() == 0) null else parcel.readInt() != 0

            val commentsCount = if (parcel.readInt() == 0) null else parcel.readInt()

            val author = DVNTUser.CREATOR.createFromParcel(parcel)

            val isDeleted = if (parcel.readInt() == 0) null else parcel.readInt() != 0

            val textContent = if (parcel.readInt() == 0) null else DVNTTextContent.CREATOR.createFromParcel(parcel)

            // A count of 0 yields an empty list and reads no items.
            val repostItemSize = parcel.readInt()
            val repostItems = ArrayList<DVNTRepostItem>(repostItemSize)
            for (i in 0 until repostItemSize) {
                repostItems.add(DVNTRepostItem.CREATOR.createFromParcel(parcel))
            }

            return DVNTUserStatus(statusId, body, time, url, isShare, commentsCount, author,
                                    isDeleted, textContent, repostItems)
        }

        override fun newArray(i: Int): Array<DVNTUserStatus?> = arrayOfNulls(i)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<DVNTUserStatus> = Creator()
    }
}
