/*
 * Models one page of a comment thread with paging offsets and parcels it for Android. The paging
 * flags and optional counts are written first, each nullable int behind a 0/1 flag, then the
 * comment count followed by each comment's own parcel data. createFromParcel reads in that exact
 * order and delegates each comment to DVNTComment.CREATOR.
 */
package com.zenvovio.android.ktsdk.models.comments

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class DVNTCommentResponse(@SerializedName("has_more") val hasMore: Boolean,
                               @SerializedName("has_less") val hasLess: Boolean,
                               @SerializedName("next_offset") val nextOffset: Int?,
                               @SerializedName("prev_offset") val prevOffset: Int?,
                               @SerializedName("total") val total: Int?,
                               @SerializedName("thread") val result: List<DVNTComment>) : Parcelable, Serializable {
    override fun describeContents(): Int
            = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(if (hasMore) 1 else 0)
        out.writeInt(if (hasLess) 1 else 0)
        if (nextOffset == null)
            out.writeInt(0)
        else {
            out.writeInt(1)
            out.writeInt(nextOffset)
        }
        if (prevOffset == null)
            out.writeInt(0)
        else {
            out.writeInt(1)
            out.writeInt(prevOffset)
        }
        if (total == null)
            out.writeInt(0)
        else {
            out.writeInt(1)
            out.writeInt(total)
        }

        // The size comes first so the reader knows how many comments to read; an empty list writes
        // just 0.
        out.writeInt(result.size)
        result.forEach { it.writeToParcel(out, flags) }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DVNTCommentResponse> = object :
            Parcelable.Creator<DVNTCommentResponse> {
            override fun createFromParcel(parcel: Parcel): DVNTCommentResponse {
                val hasMore = parcel.readInt() != 0
                val hasLess = parcel.readInt() != 0
                // A zero flag yields null without reading a value, matching the writer skipping
                // it.
                val nextOffset = if (parcel.readInt() == 0) null else parcel.readInt()
                val prevOffset = if (parcel.readInt() == 0) null else parcel.readInt()
                val total = if (parcel.readInt() == 0) null else parcel.readInt()

                val resultSize = parcel.readInt()
                // Pre-sizes the list and reads resultSize comments back to back, e.g. size 3 reads
                // three comment records.
                val result = (0 until resultSize).mapTo(ArrayList<DVNTComment>(resultSize)) {
                    DVNTComment.CREATOR.createFromParcel(parcel)
                }

                return DVNTCommentResponse(hasMore, hasLess, nextOffset, prevOffset, total, result)
            }

            override fun newArray(size: Int): Array<DVNTCommentResponse?> = arrayOfNulls(size)
        }
    }
}
