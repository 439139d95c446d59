/*
 * Wraps a single content_type string. Its whole parcel form is that one string, and readString
 * returns null wherever writeString was given null.
 */
package com.zenvovio.android.ktsdk.models.sidebar

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class LinkSubnavObject (
  @SerializedName("content_type")
  var contentType: String? = null
) : Parcelable, Serializable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(contentType)
    }

    companion object CREATOR : Parcelable.Creator<LinkSubnavObject> {
        /**
         * With only one field, reading is a single readString, matching the single write.
         */
        override fun createFromParcel(source: Parcel): LinkSubnavObject =
                LinkSubnavObject(source.readString())

        override fun newArray(size: Int): Array<LinkSubnavObject?> = arrayOfNulls(size)
    }
}
