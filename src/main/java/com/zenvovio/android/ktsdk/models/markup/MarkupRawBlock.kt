/*
 * Models one markup block: its key, text, block type, depth, inline style ranges, entity ranges
 * and a free-form data map, with Gson filling inlineStyles from the JSON field inlineStyleRanges.
 * writeToParcel lays these out in a fixed order and writes each list and the map as a count
 * followed by its items. CREATOR reads them back in the same order, delegating to the nested
 * types' own writers and creators. Any change to the write order must be mirrored in
 * createFromParcel, or every later field is misread.
 */
package com.zenvovio.android.ktsdk.models.markup

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.ArrayList
import java.util.LinkedHashMap

data class MarkupRawBlock(
        val key: String,
        val text: String,
        val type: MarkupRawBlockType,
        val depth: Int,
        @SerializedName("inlineStyleRanges")
        val inlineStyles: List<MarkupRawInlineStyle>,
        val entityRanges: List<MarkupRawEntityRange>,
        val data: Map<String, Any>
) : Parcelable, Serializable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(key)
        dest.writeString(text)
        type.writeToParcel(dest, flags)
        dest.writeInt(depth)

        // The count prefix tells the reader how many items to loop over. For example, two styles
        // are written as 2, then two offset, length and style triples.
        dest.writeInt(inlineStyles.size)
        inlineStyles.forEach { it.writeToParcel(dest, flags) }

        dest.writeInt(entityRanges.size)
        entityRanges.forEach { it.writeToParcel(dest, flags) }

        dest.writeInt(data.size)
        data.forEach { entry ->
            dest.writeString(entry.key)
            // writeValue records each value's type alongside it, so readValue can rebuild the
            // value without knowing its type in advance.
            dest.writeValue(entry.value)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<MarkupRawBlock> {
            override fun createFromParcel(source: Parcel): MarkupRawBlock {
                val key = source.readString()!!
                val text = source.readString()!!
                val type = MarkupRawBlockType.CREATOR.createFromParcel(source)
                val depth = source.readInt()

                var size = source.readInt()
                val inlineStyles = ArrayList<MarkupRawInlineStyle>(size)
                repeat(size) {
                    inlineStyles.add(MarkupRawInlineStyle.CREATOR.createFromParcel(source))
                }

                size = source.readInt()
                val entityRanges = ArrayList<MarkupRawEntityRange>(size)
                repeat(size) {
                    entityRanges.add(MarkupRawEntityRange.CREATOR.createFromParcel(source))
                }

                size = source.readInt()
                // Entries are read as written; null keys or values are kept as they are
                val data = LinkedHashMap<String?, Any?>(size)
                repeat(size) {
                    // The class loader of MarkupRawBlock is used to resolve any Parcelable values
                    // stored in the map.
                    data[source.readString()] = source.readValue(MarkupRawBlock::class.java.classLoader)
                }

                @Suppress("UNCHECKED_CAST")
                return MarkupRawBlock(key, text, type, depth, inlineStyles, entityRanges, data as Map<String, Any>)
            }

            override fun newArray(size: Int): Array<MarkupRawBlock?> {
                return arrayOfNulls(size)
            }
        }
    }
}
