/*
 * Describes the watched entry. Its parcel form is an int for hasNewContent, the endpoint string
 * and an int for pinned.
 */
package com.zenvovio.android.ktsdk.models.sidebar

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class WatchedObject (
  @SerializedName("has_new_content")
  var hasNewContent: Boolean = true,

  @SerializedName("endpoint")
  var endpoint: String? = null,

  @SerializedName("is_pinned")
  var pinned: Boolean = false
) : Parcelable, Serializable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (hasNewContent) 1 else 0)
        dest.writeString(endpoint)
        dest.writeInt(if (pinned) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<WatchedObject> {
        override fun createFromParcel(source: Parcel): WatchedObject =
                WatchedObject(source.readInt() != 0, source.readString(), source.readInt() != 0)

        override fun newArray(size: Int): Array<WatchedObject?> = arrayOfNulls(size)
    }
}
