/*
 * Pairs a page string with an optional LinkSubnavObject, and serves as the element type of the
 * sidebar's main navigation list. Its parcel form is the page string, then a presence int, then
 * the nested object's fields when that int is 1.
 */
package com.zenvovio.android.ktsdk.models.sidebar

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class NewContentObject (
  @SerializedName("page")
  var page: String? = null,

  @SerializedName("link_subnav")
  var linkSubnav: LinkSubnavObject? = null
) : Parcelable, Serializable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(page)
        if (linkSubnav == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            linkSubnav!!.writeToParcel(dest, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<NewContentObject> {
        override fun createFromParcel(source: Parcel): NewContentObject {
            val page = source.readString()
            // A 0 flag stops the read here. Otherwise the next string in the parcel belongs to the
            // nested LinkSubnavObject.
            val linkSubnav = when (source.readInt()) {
                0    -> null
                else -> LinkSubnavObject.CREATOR.createFromParcel(source)
            }

            return NewContentObject(page, linkSubnav)
        }

        override fun newArray(size: Int): Array<NewContentObject?> = arrayOfNulls(size)
    }
}
