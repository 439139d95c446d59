package com.zenvovio.android.ktsdk.models.user

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * @constructor creates a new {@link DVNTSubNav}
 * @param type the {@link String} name of the sub navigation menu
 * @param currentValue the {@link String} value of the current nav menu state
 * @param options a {@link List} of the {@link SubnavOption}s of the sub menu
 */
data class DVNTSubNav(@SerializedName("type") var type: String? = null,
                      @SerializedName("current_value") var currentValue: String? = null,
                      @SerializedName("options") var options: List<SubnavOption>? = null) : Parcelable, Serializable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<DVNTSubNav> {
            override fun createFromParcel(parcel: Parcel): DVNTSubNav = DVNTSubNav(parcel)
            override fun newArray(size: Int): Array<DVNTSubNav?> = arrayOfNulls(size)
        }
    }

    /**
     * Reads fields in the same order writeToParcel writes them. A 0 flag restores null options.
     * Otherwise a count follows, then that many SubnavOption entries.
     */
    private constructor(parcel: Parcel) : this(parcel.readString(), parcel.readString(), parcel.run {
        if (readInt() == 0) null else ArrayList<SubnavOption>().apply { run { repeat(readInt()) { add(SubnavOption.CREATOR.createFromParcel(parcel)) } } }
    })

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        parcel.writeString(currentValue)
        parcel.run {
            // A presence flag keeps null and empty lists distinct after a round trip. For example,
            // an empty list writes 1, 0 and null writes only 0.
            if (options == null) writeInt(0) else {
                writeInt(1)
                writeInt(options!!.size)
                options!!.forEach { it.writeToParcel(parcel, flags) }
            }
        }
    }
}
