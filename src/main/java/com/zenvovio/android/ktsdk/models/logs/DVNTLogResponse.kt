/*
 * Holds the position the server reports in received_up_to, mapped from JSON by Gson. It crosses
 * Android parcels as a single string, and Java serialization covers its one field.
 */
package com.zenvovio.android.ktsdk.models.logs

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class DVNTLogResponse(
    @SerializedName("received_up_to")
    val receivedUpTo: String
) : Parcelable, Serializable {

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<DVNTLogResponse> = Creator()
	}

	class Creator : Parcelable.Creator<DVNTLogResponse> {
		/**
		 * Reads back the one string that writeToParcel wrote.
		 */
		override fun createFromParcel(parcel: Parcel) = DVNTLogResponse(parcel.readString())
		override fun newArray(size: Int) = arrayOfNulls<DVNTLogResponse>(size)
	}

	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(out: Parcel, flags: Int) {
		out.writeString(receivedUpTo)
	}
}
