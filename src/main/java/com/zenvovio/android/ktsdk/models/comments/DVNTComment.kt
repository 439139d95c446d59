/*
 * Models a comment parsed by Gson and lets it pass between Android components as a Parcelable.
 * writeToParcel writes the fields in a fixed sequence, and CREATOR.createFromParcel reads them
 * back in that same sequence, so the two must change together. Nullable ints and the text content
 * are each preceded by a 0/1 flag int, and booleans are stored as ints.
 */
package com.zenvovio.android.ktsdk.models.comments

import android.os.Parcel
import android.os.Parcelable
import com.zenvovio.android.ktsdk.models.markup.DVNTTextContent
import com.zenvovio.android.ktsdk.models.markup.DVNTTextContentBodyType
import com.zenvovio.android.ktsdk.models.user.DVNTUser
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class DVNTComment(@SerializedName("commentid") var commentId: String,
                       @SerializedName("body") var body: String?,
                       @SerializedName("user") var user: DVNTUser,
                       @SerializedName("level") var level: Int?,
                       @SerializedName("replies") var repliesCount: Int? = null,
                       @SerializedName("parentid") var parentId: String? = null,
                       @SerializedName("posted") var submissionDate: String? = null,
                       @SerializedName("is_liked") var liked: Boolean = false,
                       @SerializedName("likes") var likes: Int = 0,
                       @SerializedName("is_featured") var featured: Boolean = false,
                       @SerializedName("hidden") var hidden: String?,
                       @SerializedName("text_content") val textContent: DVNTTextContent?)
    : Parcelable, Serializable {

    /**
     * Falls back to NONE when there is no text content or it has no body.
     */
    val textContentType: DVNTTextContentBodyType
        get() = textContent?.body?.type ?: DVNTTextContentBodyType.NONE

    override fun describeContents(): Int
        = 0

    /**
     * The embedded user is written inline by its own writeToParcel, so DVNTUser.CREATOR must read
     * exactly what it writes at this position.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(commentId)
        out.writeString(body)
        user.writeToParcel(out, flags)
        // Flag 0 means null; flag 1 is followed by the value, e.g. level 2 writes 1 then 2.
        if (level == null)
            out.writeInt(0)
        else {
            out.writeInt(1)
            out.writeInt(level!!)
        }
        if (repliesCount == null)
            out.writeInt(0)
        else {
            out.writeInt(1)
            out.writeInt(repliesCount!!)
        }
        out.writeString(parentId)
        out.writeString(submissionDate)
        out.writeInt(if (liked) 1 else 0)
        out.writeInt(likes)
        out.writeInt(if (featured) 1 else 0)
        out.writeString(hidden)

        // Text content uses the same flag scheme, with its own parcel data following flag 1.
        if (textContent == null)
            out.writeInt(0)
        else {
            out.writeInt(1)
            textContent.writeToParcel(out, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DVNTComment> = object :
            Parcelable.Creator<DVNTComment> {
            // Arguments are read in write order; commentId is asserted non-null, so a parcel
            // holding a null id fails here.
            override fun createFromParcel(parcel: Parcel): DVNTComment = DVNTComment(
                parcel.readString()!!,
                parcel.readString(),
                DVNTUser.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readString(),
                if (parcel.readInt() == 0) null else DVNTTextContent.CREATOR.createFromParcel(parcel)
            )

            override fun newArray(size: Int): Array<DVNTComment?> = arrayOfNulls(size)
        }
    }
}
