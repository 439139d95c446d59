/*
 * Holds the sidebar data that Gson fills from the JSON keys named in each SerializedName, and lets
 * it travel through an Android Parcel or Java serialization. writeToParcel writes each nullable
 * field as an int flag, 0 for null or 1 for present, followed by that field's content. Nested
 * objects write themselves through their own writeToParcel. CREATOR reads the same fields in the
 * same order, handing each nested part to that type's CREATOR, so any change to one method's order
 * must be made in the other.
 */
package com.zenvovio.android.ktsdk.models.sidebar

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class DVNTSideBar (
  @SerializedName("has_new_content")
  var hasNewContent: Boolean? = null,

  @SerializedName("main_nav_new_content")
  var mainNavNewContent: List<NewContentObject>? = null,

  @SerializedName("watched_groups")
  var watchedGroups: GroupList? = null,

  @SerializedName("recommended_groups")
  var recommendedGroups: GroupList? = null,

  @SerializedName("watched")
  val watched: WatchedObject? = null
) : Parcelable, Serializable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A null Boolean writes only the int 0, while false writes 1 then 0, so the reader knows
        // from the first int whether a second int follows.
        if (hasNewContent == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (hasNewContent!!) 1 else 0)
        }

        if (mainNavNewContent == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The size prefix tells the reader how many NewContentObject records follow. An empty
            // list writes 1 then 0 and is restored as an empty list, not as null.
            dest.writeInt(mainNavNewContent!!.size)
            mainNavNewContent!!.forEach {
                it.writeToParcel(dest, flags)
            }
        }

        if (watchedGroups == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            watchedGroups!!.writeToParcel(dest, flags)
        }

        if (recommendedGroups == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            recommendedGroups!!.writeToParcel(dest, flags)
        }

        // watched is a val, so Kotlin smart-casts it after the null check and it needs no !!.
        if (watched == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            watched.writeToParcel(dest, flags)
        }
    }

    /**
     * Android looks up a static CREATOR field to rebuild a Parcelable, and a companion object
     * named CREATOR provides it.
     */
    companion object CREATOR : Parcelable.Creator<DVNTSideBar> {
        override fun createFromParcel(source: Parcel): DVNTSideBar {
            // Any nonzero flag counts as present. For example, the ints 1, 0 give false, and a
            // single 0 gives null.
            val hasNewContent = when (source.readInt()) {
                0    -> null
                else -> source.readInt() != 0
            }

            val mainNavNewContent = when (source.readInt()) {
                0    -> null
                else -> {
                    // The size read here is the count written by writeToParcel. It also sets the
                    // list's initial capacity.
                    val size = source.readInt()
                    val list = ArrayList<NewContentObject>(size)
                    for (i in 0 until size) {
                        list.add(NewContentObject.CREATOR.createFromParcel(source))
                    }
                    list
                }
            }

            val watchedGroups = when (source.readInt()) {
                0    -> null
                else -> GroupList.CREATOR.createFromParcel(source)
            }

            val recommendedGroups = when (source.readInt()) {
                0    -> null
                else -> GroupList.CREATOR.createFromParcel(source)
            }

            val watched = when (source.readInt()) {
                0    -> null
                else -> WatchedObject.CREATOR.createFromParcel(source)
            }

            // The arguments follow the constructor's declared order, which here matches the order
            // the fields were read.
            return DVNTSideBar(hasNewContent, mainNavNewContent, watchedGroups, recommendedGroups, watched)
        }

        override fun newArray(size: Int): Array<DVNTSideBar?> = arrayOfNulls(size)
    }
}
