/*
 * Models a folder with an optional thumbnail, premium data and nested subfolders, filled by Gson
 * from the JSON keys named in the annotations and passed between Android components as a
 * Parcelable. writeToParcel and CREATOR.createFromParcel must handle the fields in the same order.
 * Each nullable field is preceded by an int flag, 0 for null and 1 for present, and subfolders are
 * written recursively with the same layout.
 */
package com.zenvovio.android.ktsdk.models

import android.os.Parcel
import android.os.Parcelable
import com.zenvovio.android.ktsdk.models.deviation.DVNTDeviation
import com.zenvovio.android.ktsdk.models.deviation.DVNTPremiumData
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class DVNTGallection constructor(
    @SerializedName("folderid") val folderId: String,
    @SerializedName("name") var name: String,
    @SerializedName("description") var description: String? = null,
    @SerializedName("size") var size: Int? = null,
    @SerializedName("thumb") var thumb: DVNTDeviation? = null,
    @SerializedName("premium_folder_data") val premiumData: DVNTPremiumData? = null,
    @SerializedName("has_subfolders") val hasSubfolders: Boolean? = null,
    @SerializedName("subfolders") var subfolders: List<DVNTGallection>? = null,
    @SerializedName("parent") val parent: String? = null,
    var isSubfolder: Boolean = false,
    var isGallery: Boolean = true
): Parcelable, Serializable{
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<DVNTGallection> = object : Parcelable.Creator<DVNTGallection> {
            // Reads the fields in exactly the order writeToParcel writes them, taking each flag
            // before its value. For size, a flag of 1 followed by 42 gives 42, while a flag of 0
            // gives null and reads no value. Subfolders are rebuilt by calling this same creator
            // once per counted entry.
            override fun createFromParcel(source: Parcel) = DVNTGallection(source.readString()!!, source.readString()!!, source.readString(), if (source.readInt()== 0) null else source.readInt(),if (source.readInt()== 0) null else DVNTDeviation.CREATOR.createFromParcel(source),if (source.readInt()== 0) null else DVNTPremiumData.CREATOR.createFromParcel(source),if (source.readInt()== 0) null else source.readInt()!= 0,if (source.readInt()== 0) null else {val count = source.readInt();val subfolderList = ArrayList<DVNTGallection>(count);for (index in 0 until count) subfolderList.add(DVNTGallection.CREATOR.createFromParcel(source));subfolderList},source.readString(),source.readInt()!=0,source.readInt()!=0)
            override fun newArray(size: Int): Array<DVNTGallection?> = arrayOfNulls(size)
        }
        
        /**
         * Builds a folder with a blank name and every other field at its default, so isGallery is
         * true and isSubfolder is false.
         */
        fun createEmpty(folderId: String): DVNTGallection {
            return DVNTGallection(folderId, "")
        }
    }
    
    /**
     * Exact, case-sensitive match on the display name.
     */
    fun isFeatured(): Boolean {
        return name == "Featured"
    }
    
    /**
     * Returns null when this folder's own size is null. Otherwise it adds the sizes of direct
     * subfolders only, counting null sizes as 0, so size 10 with subfolders of sizes 3 and null
     * gives 13.
     */
    fun sizeIncludingSubfolders(): Int? {
        return size?.let { it -> it + (subfolders?.sumBy { it?.size ?: 0 } ?: 0) }
    }
    
    override fun describeContents() = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(folderId)
        out.writeString(name)
        out.writeString(description)
        with(size){
            if (this == null)
                out.writeInt(0)
            else {
                out.writeInt(1)
                out.writeInt(this)
            }
        }
        with(thumb){
            if (this == null)
                out.writeInt(0)
            else {
                out.writeInt(1)
                this.writeToParcel(out, flags)
            }
        }
        with(premiumData){
            if (this == null)
                out.writeInt(0)
            else {
                out.writeInt(1)
                this.writeToParcel(out, flags)
            }
        }
        with(hasSubfolders){
            if (this == null)
                out.writeInt(0)
            else {
                out.writeInt(1)
                out.writeInt((if(this) 1 else 0))
            }
        }
        // Writes the count and then each subfolder in full, at any depth. An empty list writes
        // flag 1 and count 0, so it reads back as an empty list rather than null.
        with(subfolders){
            if (this == null)
                out.writeInt(0)
            else {
                out.writeInt(1)
                out.writeInt(this.size)
                for (aSubfolder in this) {
                    aSubfolder.writeToParcel(out, flags)
                }

            }
        }
        out.writeString(parent)
        out.writeInt(if (isSubfolder) 1 else 0)
        out.writeInt(if (isGallery) 1 else 0)
    }
}
