/*
 * Lists the body kinds. Gson maps "draft" and "writer" to the first two constants, NONE has no
 * JSON name, and a parcel carries the constant's name.
 */
package com.zenvovio.android.ktsdk.models.markup

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

enum class DVNTTextContentBodyType : Parcelable {
	@SerializedName("draft")
	DRAFT,
	@SerializedName("writer")
	WRITER,
	NONE;

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<DVNTTextContentBodyType> = Creator()
	}

	class Creator : Parcelable.Creator<DVNTTextContentBodyType> {
		/**
		 * valueOf throws IllegalArgumentException for any string that is not a constant name, so
		 * renaming a constant breaks reading parcels that hold the old name.
		 */
		override fun createFromParcel(parcel: Parcel) = DVNTTextContentBodyType.valueOf(parcel.readString())
		override fun newArray(size: Int) = arrayOfNulls<DVNTTextContentBodyType>(size)
	}

	override fun describeContents() = 0

	override fun writeToParcel(out: Parcel, flags: Int) {
		out.writeString(name)
	}
}
