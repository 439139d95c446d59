/*
 * Models a badge that Gson fills from the JSON keys given in @SerializedName, and flattens it into
 * an Android Parcel. writeToParcel and Creator.createFromParcel share one positional format, and
 * CREATOR exposes the Creator as the static field that Parcelable lookup expects.
 */
package com.zenvovio.android.ktsdk.models.user

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Badge(
        // type
        @SerializedName("typeid")
        val typeId: Int,
        @SerializedName("name")
        val name: String,
        @SerializedName("title")
        val title: String,
        @SerializedName("baseTitle")
        val baseTitle: String,
        @SerializedName("description")
        val description: String,
        @SerializedName("stackCount")
        val stackCount: Int,
        //url to display image
        @SerializedName("imageUrl")
        val imageUrl: String) : Parcelable, Serializable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order is the format: typeId, name, title, baseTitle, description, stackCount,
     * imageUrl. Moving or adding a field here requires the same change in createFromParcel.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.run {
            writeInt(typeId)
            writeString(name)
            writeString(title)
            writeString(baseTitle)
            writeString(description)
            writeInt(stackCount)
            writeString(imageUrl)
        }
    }

    class Creator : Parcelable.Creator<Badge> {
        override fun createFromParcel(parcel: Parcel): Badge {
            // Arguments are evaluated left to right, so the first readInt becomes typeId and the
            // second becomes stackCount, mirroring the writes.
            return Badge(parcel.readInt(), parcel.readString(), parcel.readString(),
                    parcel.readString(), parcel.readString(), parcel.readInt(),
                    parcel.readString())
        }

        override fun newArray(size: Int): Array<Badge?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        @JvmField val CREATOR: Parcelable.Creator<Badge> = Creator()

    }
}
