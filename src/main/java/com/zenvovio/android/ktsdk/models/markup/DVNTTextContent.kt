/*
 * Pairs an optional excerpt with an optional body and writes both into a Parcel. An int flag comes
 * before the body so the reader knows whether body fields follow.
 */
package com.zenvovio.android.ktsdk.models.markup

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class DVNTTextContent(
		val excerpt: String?,
		val body: DVNTTextContentBody?
) : Parcelable, Serializable {

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<DVNTTextContent> = Creator()
	}

	class Creator : Parcelable.Creator<DVNTTextContent> {
		override fun createFromParcel(parcel: Parcel): DVNTTextContent {
			return DVNTTextContent(
					parcel.readString(),
					if (parcel.readInt() == 0) null else DVNTTextContentBody.CREATOR.createFromParcel(parcel))
		}

		override fun newArray(size: Int) = arrayOfNulls<DVNTTextContent>(size)
	}

	override fun describeContents() = 0


	override fun writeToParcel(out: Parcel, flags: Int) {
		out.writeString(excerpt)
		// This flag (0 absent, 1 present) must match the readInt check in createFromParcel, or
		// every later read shifts.
		if (body == null)
			out.writeInt(0)
		else {
			out.writeInt(1)
			body.writeToParcel(out, flags)
		}
	}
}
