/*
 * An entity that carries only an anchor id and reports ANCHOR as its type. It goes into a parcel
 * as that one string.
 */
package com.zenvovio.android.ktsdk.models.markup

import android.os.Parcel
import android.os.Parcelable

data class MarkupAnchorEntity(val anchorId: String) : MarkupRawEntityBase {
	companion object {
		@JvmField val CREATOR: Parcelable.Creator<MarkupAnchorEntity> = Creator()
	}

	class Creator : Parcelable.Creator<MarkupAnchorEntity> {
		override fun createFromParcel(source: Parcel): MarkupAnchorEntity {
			return MarkupAnchorEntity(source.readString())
		}

		override fun newArray(size: Int): Array<MarkupAnchorEntity?> {
			return arrayOfNulls(size)
		}
	}

	/**
	 * Every instance reports ANCHOR, whatever its anchor id.
	 */
	override fun getType(): MarkupRawEntityType = MarkupRawEntityType.ANCHOR

	override fun describeContents(): Int = 0

	override fun writeToParcel(dest: Parcel, flags: Int) {
		dest.writeString(this.anchorId)
	}
}
