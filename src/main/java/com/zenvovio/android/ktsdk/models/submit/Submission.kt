package com.zenvovio.android.ktsdk.models.submit

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A submission object that details information 
 * about the deviation such as where it was submitted from and the resolution
 * that was uploaded.
 *
 * @property fileSize The size of the submitted file.
 * @property resolution The resolution of the submitted image.
 * @property submissionOrigin The origin of the submission.
 */
data class Submission(@SerializedName("file_size") var fileSize: String? = null, 
                    @SerializedName("resolution") var resolution: String? = null, 
                    @SerializedName("submitted_with") var submissionOrigin: SubmissionOrigin? = null) : Parcelable, Serializable {

    /**
     * Write order must match Creator.createFromParcel exactly: file size, resolution, origin flag,
     * then the origin's fields.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(fileSize)
        out.writeString(resolution)
        // A leading flag marks whether an origin follows
        val submissionOrigin = submissionOrigin
        if (submissionOrigin == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // The origin's fields are written inline with no class name, so the reader calls
            // SubmissionOrigin.CREATOR directly instead of readParcelable.
            submissionOrigin.writeToParcel(out, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<Submission> {
        override fun createFromParcel(parcel: Parcel): Submission {
            // A flag of 0 yields a null origin; any other value means the origin's two strings
            // follow.
            return Submission(
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else SubmissionOrigin.CREATOR.createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<Submission?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Submission> = Creator()
    }
}
