/*
 * Wraps the list of deviation metadata that Gson reads from the JSON key "metadata". It parcels
 * the list as a count followed by each element written by that element's own writeToParcel.
 * CREATOR reads the count back and rebuilds that many elements in order.
 */
package com.zenvovio.android.ktsdk.models

import android.os.Parcel
import android.os.Parcelable
import com.zenvovio.android.ktsdk.models.deviation.DVNTDeviationMetadata
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class DVNTMetadataWrapper(
    @SerializedName("metadata")
    var results: List<DVNTDeviationMetadata>
): Parcelable, Serializable{
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<DVNTMetadataWrapper> = object : Parcelable.Creator<DVNTMetadataWrapper> {
            // The count both sizes the ArrayList and bounds the loop, so a count of 0 gives an
            // empty list.
            override fun createFromParcel(source: Parcel) = DVNTMetadataWrapper(source.readInt().let{val list = ArrayList<DVNTDeviationMetadata>(it); for (index in 0 until it) list.add(DVNTDeviationMetadata.CREATOR.createFromParcel(source)); list})
            override fun newArray(size: Int): Array<DVNTMetadataWrapper?> = arrayOfNulls(size)
        }
    }
    
    override fun describeContents() = 0
    
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(results.size)
        for (metadata in results) {
            metadata.writeToParcel(out, flags)
        }
    }
}
