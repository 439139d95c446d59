/*
 * Holds the result of a stash submit call. Gson fills it from the JSON names given in
 * @SerializedName, and httpStatusCode is the one field without such a name. The object can move
 * between Android components as a Parcelable or go through Java serialization. writeToParcel
 * writes the fields in constructor order, and the nested Creator reads them back in that same
 * order, so the two must change together. The companion's CREATOR field is what the Parcelable
 * framework looks up to rebuild instances.
 */
package com.zenvovio.android.ktsdk.models.submit

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class DVNTStashSubmitResponse(
        @SerializedName("status")
        var status: String? = null,
        @SerializedName("itemid")
        var itemId: Long? = null,
        @SerializedName("stack")
        var stack: String? = null,
        @SerializedName("stackid")
        var stackId: Long? = null,
        @SerializedName("error")
        var error: String? = null,
        @SerializedName("error_description")
        var errorDescription: String? = null,
        @SerializedName("error_details")
        var errorDetails: HashMap<String, String>? = null,
        @SerializedName("error_code")
        var errorCode: String? = null,
        var httpStatusCode: Int? = null
) : Parcelable, Serializable {
    /**
     * No special contents such as file descriptors are flagged, so 0 is returned.
     */
    override fun describeContents(): Int {
        return 0
    }

    // Nullable numbers and the map are preceded by a presence flag (0 = null, 1 = value follows)
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(status)

        // Copying the var into a local lets Kotlin smart-cast it to a non-null Long for writeLong,
        // since the property itself could change between the null check and the write.
        val itemId = this.itemId
        if (itemId == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(itemId)
        }

        out.writeString(stack)

        val stackId = this.stackId
        if (stackId == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(stackId)
        }

        out.writeString(error)
        out.writeString(errorDescription)

        val errorDetails = this.errorDetails
        if (errorDetails == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // The entry count goes before the pairs so the reader knows how many strings to read.
            // For example, a two-entry map writes 1, then 2, then four strings.
            out.writeInt(errorDetails.size)
            for ((key, value) in errorDetails) {
                out.writeString(key)
                out.writeString(value)
            }
        }

        out.writeString(errorCode)

        val httpStatusCode = this.httpStatusCode
        if (httpStatusCode == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(httpStatusCode)
        }
    }

    /**
     * Reads values in exactly the order writeToParcel wrote them, reading each presence flag
     * before deciding whether a value follows. Reading out of order would shift every later field.
     */
    class Creator : Parcelable.Creator<DVNTStashSubmitResponse> {
        override fun createFromParcel(parcel: Parcel): DVNTStashSubmitResponse {
            return DVNTStashSubmitResponse(
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readLong(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readLong(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        val size = parcel.readInt()
                        // The written count is used as the initial capacity, so the map does not
                        // rehash while it is filled.
                        val hashMap = java.util.HashMap<String, String>(size)
                        for (i in 0 until size) {
                            // The key is read before the value, matching the write loop, because
                            // Kotlin evaluates call arguments left to right.
                            hashMap.put(parcel.readString(), parcel.readString())
                        }
                        hashMap
                    },
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt())
        }

        /**
         * Supplies the null-filled array Android uses when unparcelling arrays of this type.
         */
        override fun newArray(size: Int): Array<DVNTStashSubmitResponse?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<DVNTStashSubmitResponse> = Creator()
    }
}
