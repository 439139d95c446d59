/*
 * Carries the tag list from a tag search response, mapped from the JSON "results" field, and moves
 * it through Android parcels. Writing stores a count and then each tag in turn. The CREATOR reads
 * the count first and then rebuilds that many tags in the same order.
 */
package com.zenvovio.android.ktsdk.models

import android.os.Parcel
import android.os.Parcelable

import com.zenvovio.android.ktsdk.models.submit.DVNTTag
import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Simple wrapper for the object returned by the API when a tag is searched.
 */
class DVNTSearchedTagWrapper(@SerializedName("results") var results: List<DVNTTag>) : Parcelable, Serializable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The count must come first so the reader knows how many tags follow; an empty list writes
        // just 0.
        parcel.writeInt(results.size)
        results.forEach { it.writeToParcel(parcel, flags) }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DVNTSearchedTagWrapper> {
        override fun createFromParcel(parcel: Parcel): DVNTSearchedTagWrapper {
            val tagsSize = parcel.readInt()
            // Sized from the count, so a parcel that held 3 tags yields a list of exactly 3.
            val tags = ArrayList<DVNTTag>(tagsSize)
            for (x in 0 until tagsSize) {
                tags.add(DVNTTag.CREATOR.createFromParcel(parcel))
            }
            return DVNTSearchedTagWrapper(tags)
        }

        override fun newArray(size: Int): Array<DVNTSearchedTagWrapper?> {
            return arrayOfNulls(size)
        }
    }
}
