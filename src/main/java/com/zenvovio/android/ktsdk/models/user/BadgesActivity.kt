/*
 * Holds badge sent and received totals plus the history items, and writes them to a Parcel as a
 * flat run of ints followed by each item's parcelled fields. The nullable totalSent gets a 1/0
 * presence marker, and the list is preceded by its size so the reader knows how many items follow.
 */
package com.zenvovio.android.ktsdk.models.user

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The activity of Badge, containing an array of history info of gifted Badges
 */
data class BadgesActivity(
        @SerializedName("totalSent")
        val totalSent: Int?,
        @SerializedName("totalReceived")
        val totalReceived: Int,
        @SerializedName("results")
        val list: List<BadgeHistoryItem>) : Parcelable, Serializable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // let returns Unit here, not null, so the elvis branch runs only when totalSent is null.
        // Example: 5 writes 1 then 5, while null writes a single 0.
        totalSent?.let {
            out.writeInt(1)
            out.writeInt(it)
        } ?: out.writeInt(0)
        out.run {
            writeInt(totalReceived)
            writeInt(list.size)
        }
        list.forEach {
            it.writeToParcel(out, flags)
        }
    }

    class Creator : Parcelable.Creator<BadgesActivity> {
        override fun createFromParcel(parcel: Parcel): BadgesActivity {
            var totalSent: Int? = null
            // Any non-zero marker counts as present, and on 0 no value is read, so the next
            // readInt lines up with totalReceived.
            if (parcel.readInt() != 0) {
                totalSent = parcel.readInt()
            }
            val totalReceived = parcel.readInt()
            val size = parcel.readInt()
            val list = ArrayList<BadgeHistoryItem>(size)
            // When size is 0 the range 0..-1 is empty, so an empty list round-trips as a lone 0.
            for (i in 0..size-1) {
                list.add(BadgeHistoryItem.CREATOR.createFromParcel(parcel))
            }

            return BadgesActivity(totalSent, totalReceived, list)
        }

        override fun newArray(size: Int): Array<BadgesActivity?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        @JvmField val CREATOR: Parcelable.Creator<BadgesActivity> = Creator()

    }
}
