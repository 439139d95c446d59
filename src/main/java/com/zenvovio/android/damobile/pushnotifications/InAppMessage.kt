/*
 * Carries one in-app notification (an avatar string, message text and an optional intent) so that
 * it can be passed on as either Serializable or Parcelable. For the Parcelable path, writeToParcel
 * and the companion CREATOR must handle the three fields in the same order.
 */
package com.zenvovio.android.damobile.pushnotifications

import android.content.Intent
import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable

/**
 * Notification in-app message which represents a single notification to display in the UI.
 */
data class InAppMessage(
        val userAvatar: String?,
        val message: String?,
        val actionIntent: Intent?
) : Serializable, Parcelable {
    /**
     * Writes the message to a parcel
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Write order (avatar, message, intent) must match the read order in createFromParcel, or
        // values land in the wrong properties.
        dest.writeString(userAvatar)
        dest.writeString(message)
        dest.writeParcelable(actionIntent, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<InAppMessage> = object : Parcelable.Creator<InAppMessage> {
            override fun createFromParcel(source: Parcel): InAppMessage {
                return InAppMessage(
                        source.readString(),
                        source.readString(),
                        source.readParcelable(InAppMessage::class.java.classLoader)
                )
            }

            override fun newArray(size: Int): Array<InAppMessage?> {
                return arrayOfNulls(size)
            }
        }
    }
}
