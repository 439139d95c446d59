/*
 * Describes a gallery or collection folder parsed from JSON, which can nest child folders of the
 * same type and travel between Android components as a Parcelable. writeToParcel and
 * Creator.createFromParcel must agree on field order: three strings, then a presence flag before
 * each nullable primitive, then the thumb and premium data as Serializable, then a flag, a count
 * and the recursively written children. A secondary constructor adapts the older gallection model
 * and fills the fields that model lacks with defaults.
 */
package com.zenvovio.android.ktsdk.models.user

import android.os.Parcel
import android.os.Parcelable
import com.zenvovio.android.ktsdk.models.deviation.DVNTDeviationV2
import com.zenvovio.android.sdk.api.model.DVNTGallection
import com.zenvovio.android.sdk.api.model.DVNTPremiumData
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class DVNTGallectionV2(

    @SerializedName("folderid")
    val folderId: String,

    @SerializedName("name")
    val name: String,

    @SerializedName("description")
    val description: String,

    @SerializedName("size")
    val size: Int?,

    @SerializedName("thumb")
    val thumb: DVNTDeviationV2?,

    @SerializedName("premium_folder_data")
    val premiumData: DVNTPremiumData?,

    @SerializedName("has_subfolders")
    val hasSubfoldersOptional: Boolean?,

    @SerializedName("subfolders")
    val subfoldersOptional: List<DVNTGallectionV2>?

) : Parcelable, Serializable {

    val hasSubfolders: Boolean
        get() = hasSubfoldersOptional ?: false

    val subfolders: List<DVNTGallectionV2>
        get() = subfoldersOptional ?: emptyList()

    companion object {
        // @JvmField exposes CREATOR as a static field, which is where Android's Parcelable
        // mechanism looks for it.
        @JvmField
        val CREATOR: Parcelable.Creator<DVNTGallectionV2> = Creator()
    }

    class Creator : Parcelable.Creator<DVNTGallectionV2> {
        override fun createFromParcel(parcel: Parcel): DVNTGallectionV2 =
            DVNTGallectionV2(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readInt() else null,
                parcel.readSerializable() as DVNTDeviationV2?,
                parcel.readSerializable() as DVNTPremiumData?,
                if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
                if (parcel.readInt() != 0) {
                    // Each child is read recursively through CREATOR, so a nested folder consumes
                    // all of its own fields before the next sibling is read.
                    val size = parcel.readInt()
                    val list = ArrayList<DVNTGallectionV2>(size)
                    for (i in 0 until size) {
                        list.add(CREATOR.createFromParcel(parcel))
                    }
                    list
                } else null
            )

        override fun newArray(size: Int): Array<DVNTGallectionV2?> =
                arrayOfNulls(size)
    }

    /**
     * Description becomes empty, thumb becomes null and subfolders becomes an empty non-null list,
     * so hasSubfolders reads false.
     */
    constructor(
        oldGallection: DVNTGallection
    ) : this(
        folderId = oldGallection.folderId,
        name = oldGallection.name,
        description = "",
        size = oldGallection.size,
        thumb = null,
        premiumData = oldGallection.premiumData,
        hasSubfoldersOptional = false,
        subfoldersOptional = listOf()
    )

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeString(folderId)
            writeString(name)
            writeString(description)

            // A leading 1 or 0 tells the reader whether a value follows, so null stays distinct
            // from 0. For example, a size of 5 writes 1 then 5, while null writes only 0.
            if (size != null) {
                writeInt(1)
                writeInt(size)
            } else {
                writeInt(0)
            }

            writeSerializable(thumb)
            writeSerializable(premiumData)

            if (hasSubfoldersOptional != null) {
                writeInt(1)
                writeInt(if (hasSubfoldersOptional) 1 else 0)
            } else {
                writeInt(0)
            }

            if (subfoldersOptional != null) {
                writeInt(1)
                writeInt(subfoldersOptional.size)
                subfoldersOptional.forEach {
                    // Children are written in place with flags 0, which matches the recursive read
                    // in Creator.
                    it.writeToParcel(this, 0)
                }
            } else {
                writeInt(0)
            }
        }
    }
}
