/*
 * Represents one note decoded from JSON, with Gson mapping keys such as "noteid" and "ts" onto the
 * properties, and carries it between Android components as a Parcelable. writeToParcel writes the
 * fields in a fixed order and hands the sender and each recipient to DVNTUser's own parceling.
 * CREATOR reads that exact sequence back, so any field added or reordered must change both sides
 * together.
 */
package com.zenvovio.android.ktsdk.models.notes

import android.os.Parcel
import android.os.Parcelable
import com.zenvovio.android.ktsdk.models.user.DVNTUser
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class DVNTNote(
        @SerializedName("noteid")
        val noteId: String,
        @SerializedName("ts")
        val timeStamp: String,
        @SerializedName("unread")
        var isUnread: Boolean,
        @SerializedName("starred")
        var isStarred: Boolean,
        @SerializedName("sent")
        val isSent: Boolean,
        @SerializedName("subject")
        val subject: String,
        @SerializedName("preview")
        val preview: String,
        @SerializedName("body")
        val body: String,
        @SerializedName("user")
        val user: DVNTUser,
        @SerializedName("recipients")
        val recipients: List<DVNTUser>
) : Serializable, Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(this.noteId)
        out.writeString(this.timeStamp)
        // Booleans are written as 1 or 0, and createFromParcel reads any nonzero int back as true.
        out.writeInt(if(this.isUnread) 1 else 0)
        out.writeInt(if(this.isStarred) 1 else 0)
        out.writeInt(if(this.isSent) 1 else 0)
        out.writeString(this.subject)
        out.writeString(this.preview)
        out.writeString(this.body)
        // The sender is written inline with no length or marker, so its data sits between the body
        // string and the recipient count.
        this.user.writeToParcel(out, flags)
        // This count prefix tells the reader how many user records follow; for two recipients it
        // writes 2, then two user records.
        out.writeInt(this.recipients.size)
        for(recipient in this.recipients)
        {
            recipient.writeToParcel(out, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object: Parcelable.Creator<DVNTNote> {
            override fun createFromParcel(parcel: Parcel): DVNTNote
            {
                val noteIdput = parcel.readString()
                val timeStampput = parcel.readString()
                val isUnreadput = parcel.readInt() != 0
                val isStarredput = parcel.readInt() != 0
                val isSentput = parcel.readInt() != 0
                val subjectput = parcel.readString()
                val previewput = parcel.readString()
                val bodyput = parcel.readString()
                // This reads the sender record written by user.writeToParcel, which leaves the
                // parcel positioned at the recipient count.
                val userput = DVNTUser.CREATOR.createFromParcel(parcel)
                val recipientsCount = parcel.readInt()
                // The list is mutable so recipients can be appended; a count of 0 leaves it empty.
                val recipientsput = listOf<DVNTUser>().toMutableList()
                for(i in 0 until recipientsCount)
                {
                    recipientsput.add(DVNTUser.CREATOR.createFromParcel(parcel))
                }

                return DVNTNote(
                        noteId = noteIdput,
                        timeStamp = timeStampput,
                        isUnread = isUnreadput,
                        isStarred = isStarredput,
                        isSent = isSentput,
                        subject = subjectput,
                        preview = previewput,
                        body = bodyput,
                        user = userput,
                        recipients = recipientsput
                )
            }
            override fun newArray(size: Int) = arrayOfNulls<DVNTNote>(size)
        }
    }
}
