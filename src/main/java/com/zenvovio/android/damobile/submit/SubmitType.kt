/*
 * Each submission kind holds three string resource ids. The strings are looked up through the
 * application context on every read of label, title or displayName, not stored. A parcel holds
 * only the constant's name, and valueOf turns it back into the constant.
 */
package com.zenvovio.android.damobile.submit

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.StringRes
import com.zenvovio.android.damobile.DAMobileApplication
import com.zenvovio.android.damobile.R
import java.io.Serializable

/**
 * The kinds of submission. label is shown while uploading, title when the upload failed and
 * displayName names the kind in the "is live" message.
 */
enum class SubmitType(
    @StringRes private val labelRes: Int,
    @StringRes private val titleRes: Int,
    @StringRes private val displayNameRes: Int
) : Parcelable, Serializable {
    PHOTO(R.string.submit_uploading_deviation, R.string.submit_failed_deviation, R.string.submit_type_deviation),
    JOURNAL(R.string.submit_uploading_journal, R.string.submit_failed_journal, R.string.submit_type_journal),
    LITERATURE(R.string.submit_uploading_literature, R.string.submit_failed_literature, R.string.submit_type_literature),
    STATUS(R.string.submit_uploading_status, R.string.submit_failed_status, R.string.submit_type_status);

    /**
     * Each read calls getString again, so the text follows the current resources.
     */
    val label: String get() = DAMobileApplication.context.getString(labelRes)
    val title: String get() = DAMobileApplication.context.getString(titleRes)
    val displayName: String get() = DAMobileApplication.context.getString(displayNameRes)

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Only the name is written: JOURNAL goes into the parcel as "JOURNAL".
        out.writeString(name)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SubmitType> = object : Parcelable.Creator<SubmitType> {
            // A null string fails the !! check. A name that matches no constant makes valueOf
            // throw.
            override fun createFromParcel(parcel: Parcel): SubmitType = valueOf(parcel.readString()!!)
            // The array's slots stay null until the caller fills them.
            override fun newArray(size: Int): Array<SubmitType?> = arrayOfNulls(size)
        }
    }
}
