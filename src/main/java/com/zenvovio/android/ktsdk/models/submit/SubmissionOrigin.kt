package com.zenvovio.android.ktsdk.models.submit

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Information that details about where the
 * deviation was uploaded from.
 *
 * @property application The name of the application that uploaded the deviation.
 * @property infoURL The URL that the deviation was uploaded from.
 */
data class SubmissionOrigin(@SerializedName("app") var application: String? = null,
                            @SerializedName("url") var infoURL: String? = null) : Parcelable, Serializable {

    /**
     * There is no presence flag here; Submission writes its own flag before these two strings and
     * reads them back in this same order.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(application)
        out.writeString(infoURL)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<SubmissionOrigin> {
        override fun createFromParcel(parcel: Parcel): SubmissionOrigin {
            // Reads must mirror writeToParcel: application first, then infoURL. Swapping them
            // silently exchanges the two values.
            return SubmissionOrigin(
                    parcel.readString(),
                    parcel.readString())
        }

        override fun newArray(size: Int): Array<SubmissionOrigin?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SubmissionOrigin> = Creator()
    }
}
