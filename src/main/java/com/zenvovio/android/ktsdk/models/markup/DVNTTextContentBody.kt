/*
 * Holds a body type plus optional HTML and draft markup, which default to NONE and null.
 * writeToParcel emits the type name, then a presence flag and fields for HTML, then the same for
 * draft, and createFromParcel reads them in exactly that order.
 */
package com.zenvovio.android.ktsdk.models.markup

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class DVNTTextContentBody(
		val type: DVNTTextContentBodyType = DVNTTextContentBodyType.NONE,
		val htmlMarkup: HtmlMarkup? = null,
		val draftMarkup: DraftMarkup? = null
) : Parcelable, Serializable {

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<DVNTTextContentBody> = Creator()
	}

	class Creator : Parcelable.Creator<DVNTTextContentBody> {
		override fun createFromParcel(parcel: Parcel): DVNTTextContentBody {
			// Argument order matters here: each CREATOR call reads from the current parcel
			// position, so the type, the HTML flag and fields, and the draft flag and fields are
			// read in sequence.
			return DVNTTextContentBody(
					DVNTTextContentBodyType.CREATOR.createFromParcel(parcel),
					if (parcel.readInt() == 0) null else HtmlMarkup.CREATOR.createFromParcel(parcel),
					if (parcel.readInt() == 0) null else DraftMarkup.CREATOR.createFromParcel(parcel)
					)
		}

		override fun newArray(size: Int) = arrayOfNulls<DVNTTextContentBody>(size)
	}

	override fun describeContents() = 0


	override fun writeToParcel(out: Parcel, flags: Int) {
		type.writeToParcel(out, flags)
		if (htmlMarkup == null)
			out.writeInt(0)
		else {
			out.writeInt(1)
			htmlMarkup.writeToParcel(out, flags)
		}
		if (draftMarkup == null)
			out.writeInt(0)
		else {
			out.writeInt(1)
			draftMarkup.writeToParcel(out, flags)
		}
	}
}
