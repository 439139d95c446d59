/*
 * Holds the deviations Gson reads from the "results" key. It parcels them as a count followed by
 * each deviation in order, and CREATOR reads them back with DVNTDeviation's own creator.
 */
package com.zenvovio.android.ktsdk.models

import android.os.Parcel
import android.os.Parcelable
import com.zenvovio.android.ktsdk.models.deviation.DVNTDeviation
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class DVNTMltMeterResult(
    @SerializedName("results")
    var results: List<DVNTDeviation>
): Parcelable, Serializable {
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<DVNTMltMeterResult> = object : Parcelable.Creator<DVNTMltMeterResult> {
            override fun createFromParcel(source: Parcel) = DVNTMltMeterResult(source.readInt().let{val list = ArrayList<DVNTDeviation>(it); for (index in 0 until it) list.add(DVNTDeviation.CREATOR.createFromParcel(source)); list})
            override fun newArray(size: Int): Array<DVNTMltMeterResult?> = arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0
    
    override fun writeToParcel(out: Parcel, flags: Int) {
        // An empty list writes only the count 0 and reads back as an empty list.
        out.writeInt(results.size)
        for (deviation in results) {
            deviation.writeToParcel(out, flags)
        }
    }
}
