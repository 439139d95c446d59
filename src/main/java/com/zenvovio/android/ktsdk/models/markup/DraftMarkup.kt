/*
 * Holds draft markup: raw blocks plus entities keyed by int, with the entities read from JSON key
 * entityMap. Each collection goes into the parcel as a flag, a count and then its items, and
 * createFromParcel reads them back in that order.
 */
package com.zenvovio.android.ktsdk.models.markup

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class DraftMarkup(
		val blocks: List<MarkupRawBlock>? = emptyList(),
		@SerializedName("entityMap") val entities: Map<Int, MarkupRawEntityBase>?
) : Parcelable, Serializable {

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<DraftMarkup> = Creator()
	}

	class Creator : Parcelable.Creator<DraftMarkup> {
		override fun createFromParcel(parcel: Parcel): DraftMarkup {
			var blocks: MutableList<MarkupRawBlock>? = null
			// Flag 0 means null, so a null list stays null while an empty list returns as empty
			// (flag 1, size 0).
			if(parcel.readInt() != 0) {
				val size = parcel.readInt()
				blocks = ArrayList(size)
				for(i in 0 until size) {
					blocks.add(MarkupRawBlock.CREATOR.createFromParcel(parcel))
				}
			}

			var entityMap: MutableMap<Int, MarkupRawEntityBase>? = null
			if(parcel.readInt() != 0) {
				val size = parcel.readInt()
				entityMap = LinkedHashMap(size)
				for(i in 0 until size) {
					// writeParcelable records each entity's concrete class, so readParcelable,
					// given this class loader, can rebuild any entity type.
					entityMap[parcel.readInt()] = parcel.readParcelable<MarkupRawEntityBase>(DraftMarkup::class.java.classLoader)
				}
			}
			return DraftMarkup(blocks, entityMap)
		}

		override fun newArray(size: Int) = arrayOfNulls<DraftMarkup>(size)
	}

	override fun describeContents() = 0


	override fun writeToParcel(out: Parcel, flags: Int) {
		if (blocks == null)
			out.writeInt(0)
		else {
			out.writeInt(1)
			out.writeInt(blocks.size)
			for(block in blocks) {
				block.writeToParcel(out, flags)
			}
		}
		if (entities == null)
			out.writeInt(0)
		else {
			out.writeInt(1)
			out.writeInt(entities.size)
			for(entity in entities) {
				out.writeInt(entity.key)
				out.writeParcelable(entity.value, flags)
			}
		}
	}
}
