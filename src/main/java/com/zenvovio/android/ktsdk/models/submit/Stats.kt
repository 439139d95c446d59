/*
 * Carries four optional view and download counters that Gson parses from JSON, and makes them
 * Parcelable. writeToParcel writes a flag, plus an int when the value is present, for views,
 * viewsToday, downloads and downloadsToday in that order. The Creator reads the same four flag and
 * value pairs in the same order and passes them to the constructor by position. Reordering either
 * side, or the constructor parameters, would swap counters.
 */
package com.zenvovio.android.ktsdk.models.submit

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Stats(
        @SerializedName("views")
        var views: Int? = null,
        @SerializedName("views_today")
        var viewsToday: Int? = null,
        @SerializedName("downloads")
        var downloads: Int? = null,
        @SerializedName("downloads_today")
        var downloadsToday: Int? = null
) : Parcelable, Serializable {

    override fun describeContents(): Int {
        return 0
    }

    // Each value is preceded by a presence flag (0 = null, 1 = value follows)
    override fun writeToParcel(out: Parcel, flags: Int) {
        // The local copy lets the var smart-cast to Int. For example, views = 42 writes 1 then 42,
        // while views = null writes only 0, so a null field takes one int and a present one takes
        // two.
        val nonNullViews = views
        if(nonNullViews == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(nonNullViews)
        }

        val nonNullViewsToday = viewsToday
        if(nonNullViewsToday == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(nonNullViewsToday)
        }

        val nonNullDownloads = downloads
        if(nonNullDownloads == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(nonNullDownloads)
        }

        val nonNullDownloadsToday = downloadsToday
        if(nonNullDownloadsToday == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(nonNullDownloadsToday)
        }
    }

    class Creator : Parcelable.Creator<Stats> {
        override fun createFromParcel(parcel: Parcel): Stats {
            // Arguments are evaluated left to right, so the four flag checks follow the writing
            // order: views, viewsToday, downloads, downloadsToday.
            return Stats(
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        parcel.readInt()
                    },
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        parcel.readInt()
                    },
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        parcel.readInt()
                    },
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        parcel.readInt()
                    }
            )
        }

        /**
         * Supplies the null-filled array Android uses when unparcelling arrays of Stats.
         */
        override fun newArray(size: Int): Array<Stats?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<Stats> = Creator()
    }
}
