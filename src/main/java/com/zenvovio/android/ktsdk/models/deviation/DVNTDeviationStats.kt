/*
 * Carries a deviation's view, favourite, comment and download counts, filled by Gson from the JSON
 * keys in the annotations, and sends them across Android components as a Parcelable. writeToParcel
 * and CREATOR share one layout: for each of the six counts, in constructor order, a presence int
 * comes first, then the value only when it is present. Any change to the field order or encoding
 * in one must be made in the other too.
 */
package com.zenvovio.android.ktsdk.models.deviation

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Holds information about a deviations stats
 */
data class DVNTDeviationStats(
        /** Number of views of the deviation */
        @SerializedName("views")
        val views: Int?,
        /** Number of views of the deviation today */
        @SerializedName("views_today")
        var viewsToday: Int?,
        /** Number of times the deviation has been faved */
        @SerializedName("favourites")
        var favourites: Int?,
        /** Number of comments left in the deviation */
        @SerializedName("comments")
        var comments: Int?,
        /** Number of times the deviation has been downloaded */
        @SerializedName("downloads")
        var downloads: Int?,
        /** Number of times the deviation has been downloaded today */
        @SerializedName("downloads_today")
        var downloadsToday: Int?
) : Parcelable, Serializable {

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flag: Int) {
        // Gives the presence flag written before each count: 0 for null and 1 otherwise, so a null
        // comes back as null and not as a number.
        val nullOrNotChecker = { intAux: Int? -> if (intAux == null) 0 else 1 }

        // Example: views = 5 and viewsToday = null write 1, 5, 0, and then favourites follows. A
        // present count takes two ints and a null count takes one.
        out.writeInt(nullOrNotChecker(views))
        if (views != null) out.writeInt(this.views)
        out.writeInt(nullOrNotChecker(viewsToday))
        if (viewsToday != null) out.writeInt(this.viewsToday!!)
        out.writeInt(nullOrNotChecker(favourites))
        if (favourites != null) out.writeInt(this.favourites!!)
        out.writeInt(nullOrNotChecker(comments))
        if (comments != null) out.writeInt(this.comments!!)
        out.writeInt(nullOrNotChecker(downloads))
        if (downloads != null) out.writeInt(this.downloads!!)
        out.writeInt(nullOrNotChecker(downloadsToday))
        if (downloadsToday != null) out.writeInt(this.downloadsToday!!)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<DVNTDeviationStats> = object : Parcelable.Creator<DVNTDeviationStats> {
            override fun createFromParcel(parcel: Parcel): DVNTDeviationStats {
                // Kotlin evaluates arguments left to right, so each flag read is followed at once
                // by its value read, in writeToParcel's order. A 0 flag skips the value read.
                return DVNTDeviationStats(
                        if (parcel.readInt() == 0) null else parcel.readInt(),
                        if (parcel.readInt() == 0) null else parcel.readInt(),
                        if (parcel.readInt() == 0) null else parcel.readInt(),
                        if (parcel.readInt() == 0) null else parcel.readInt(),
                        if (parcel.readInt() == 0) null else parcel.readInt(),
                        if (parcel.readInt() == 0) null else parcel.readInt())
            }

            override fun newArray(size: Int): Array<DVNTDeviationStats?> {
                return arrayOfNulls(size)
            }
        }
    }
}
