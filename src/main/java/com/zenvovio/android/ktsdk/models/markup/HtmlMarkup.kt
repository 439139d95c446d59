/*
 * Holds an HTML string and its CSS. The parcel form is the two strings, html then css, and
 * createFromParcel reads them back in that same order.
 */
package com.zenvovio.android.ktsdk.models.markup

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class HtmlMarkup(
		val html: String,
		val css: String
) : Parcelable, Serializable {

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<HtmlMarkup> = Creator()
	}

	class Creator : Parcelable.Creator<HtmlMarkup> {
		override fun createFromParcel(parcel: Parcel) = HtmlMarkup(parcel.readString(), parcel.readString())
		override fun newArray(size: Int) = arrayOfNulls<HtmlMarkup>(size)
	}

	override fun describeContents() = 0


	override fun writeToParcel(out: Parcel, flags: Int) {
		out.writeString(html)
		out.writeString(css)
	}
}
