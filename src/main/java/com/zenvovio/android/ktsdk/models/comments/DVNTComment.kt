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
     * Falls back to NONE when textContent or its body is null.
     */
    val textContentType: DVNTTextContentBodyType
        get() = textContent?.body?.type ?: DVNTTextContentBodyType.NONE

    override fun describeContents(): Int
        = 0

    /**
     * Field order here must match the argument order read in CREATOR, so any change must be made
     * in both places.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        val writeTarget = out

        writeTarget.writeString(commentId)
        writeTarget.writeString(body)
        // The user is written inline, so DVNTUser's own write and read must stay in step with this
        // layout.
        user.writeToParcel(writeTarget, flags)
        // Nullable ints are written as a presence flag (0 or 1), followed by the value only when
        // present.
        if (level == null)
            writeTarget.writeInt(0)
        else {
            writeTarget.writeInt(1)
            writeTarget.writeInt(level!!)
        }
        if (repliesCount == null)
            writeTarget.writeInt(0)
        else {
            writeTarget.writeInt(1)
            writeTarget.writeInt(repliesCount!!)
        }
        writeTarget.writeString(parentId)
        writeTarget.writeString(submissionDate)
        // Booleans are written as ints, 1 for true and 0 for false.
        writeTarget.writeInt(if (liked) 1 else 0)
        writeTarget.writeInt(likes)
        writeTarget.writeInt(if (featured) 1 else 0)
        writeTarget.writeString(hidden)

        // Same flag scheme: 0 means no text content follows.
        if (textContent == null)
            writeTarget.writeInt(0)
        else {
            writeTarget.writeInt(1)
            textContent.writeToParcel(writeTarget, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DVNTComment> = object :
            Parcelable.Creator<DVNTComment> {
            // The id read uses !!, so a null id in the parcel throws. Each zero flag yields null
            // and skips the value read.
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
