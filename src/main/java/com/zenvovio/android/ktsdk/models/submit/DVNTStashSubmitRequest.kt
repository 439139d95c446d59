/*
 * Holds the fields of a stash submission request and moves them across Android process or
 * component boundaries as a Parcel, or through Java serialization. writeToParcel writes each field
 * in constructor order, and CREATOR.createFromParcel reads them back in that same order. Nullable
 * numbers, booleans and enums are written as a presence int followed by the value, while strings
 * and string lists rely on Parcel's own null handling. Any field added, removed or reordered has
 * to change in both methods at once.
 */
package com.zenvovio.android.ktsdk.models.submit

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

/**
 * Every field except id can be changed after construction. A new instance starts with isMature
 * false, agreeSubmission and agreeTOS true, resetJournalCover false and isUpdate false. The data
 * class generates equals, copy and toString from all 25 constructor properties.
 */
data class DVNTStashSubmitRequest(val id: String? = null,
                                  var title: String? = null,
                                  var description: String? = null,
                                  var folder: String? = null,
                                  var tags: List<String>? = null,
                                  var file1: String? = null,
                                  var file2: String? = null,
                                  var stashId: Long? = null,
                                  var isMature: Boolean? = false,
                                  var matureLevel: DVNTMatureLevel? = null,
                                  var matureClassificationList: List<DVNTMatureClassification>? = null,
                                  var categoryPath: String? = null,
                                  var allowComments: Boolean? = null,
                                  var allowFreeDownloads: Boolean? = null,
                                  var agreeSubmission: Boolean? = true,
                                  var agreeTOS: Boolean? = true,
                                  var galleries: List<String>? = null,
                                  var watermark: Boolean? = null,
                                  var displayResolution: Int? = null,
                                  var isCCLicense: Boolean? = null,
                                  var isOkForCommercialUse: Boolean? = null,
                                  var licenseModification: DVNTLicenseModificationOption? = null,
                                  var resetJournalCover: Boolean? = false,
                                  var isUpdate: Boolean = false
                                     ): Parcelable, Serializable {

    companion object {
        /**
         * JvmField turns CREATOR into a real static field on the class, where the Android
         * Parcelable machinery looks for it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<DVNTStashSubmitRequest> = object : Parcelable.Creator<DVNTStashSubmitRequest> {
            // Arguments are read positionally, so each one must match the write at the same
            // position in writeToParcel. A missing or extra read shifts every later value.
            override fun createFromParcel(parcel: Parcel): DVNTStashSubmitRequest = DVNTStashSubmitRequest(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.createStringArrayList(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        parcel.readLong()
                    },
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        // Booleans travel as ints, and any nonzero value reads back as true.
                        parcel.readInt() != 0
                    },
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        // valueOf throws IllegalArgumentException if the written name is not a
                        // constant of this enum type.
                        DVNTMatureLevel.valueOf(parcel.readString()!!)
                    },
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        (0..parcel.readInt() - 1)
                                .map { DVNTMatureClassification.valueOf(parcel.readString()!!) }
                                .toList()
                    },
                    parcel.readString(),
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        parcel.readInt() != 0
                    },
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        parcel.readInt() != 0
                    },
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        parcel.readInt() != 0
                    },
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        parcel.readInt() != 0
                    },
                    parcel.createStringArrayList(),
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        parcel.readInt() != 0
                    },
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        // displayResolution is read as a raw int after its presence flag, with no
                        // range check.
                        parcel.readInt()
                    },
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        parcel.readInt() != 0
                    },
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        parcel.readInt() != 0
                    },
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        // Decoded by name, the same way as matureLevel, and it throws if the name
                        // is unknown.
                        DVNTLicenseModificationOption.valueOf(parcel.readString()!!)
                    },
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        parcel.readInt() != 0
                    },
                    parcel.readInt() != 0
                                                                           )

            // Returns an array of nulls that the framework fills in when it unparcels arrays of
            // this type.
            override fun newArray(size: Int): Array<DVNTStashSubmitRequest?> = arrayOfNulls(size)
        }
    }

    // Zero signals that no file descriptors are written into the parcel.
    override fun describeContents(): Int = 0

    // Nullable values are preceded by a 0/1 presence flag.
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(this.id)
        out.writeString(this.title)
        out.writeString(this.description)
        out.writeString(this.folder)
        // writeStringList handles a null list itself, so tags needs no presence flag here.
        out.writeStringList(this.tags)
        out.writeString(this.file1)
        out.writeString(this.file2)

        if (this.stashId == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // The null check above makes this unwrap safe, because stashId is read only once in
            // this branch.
            out.writeLong(this.stashId!!)
        }

        if (this.isMature == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (this.isMature!!) 1 else 0)
        }

        if (this.matureLevel == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // Only the constant's name is written, so renaming a constant breaks reading of data
            // written before the rename.
            out.writeString(this.matureLevel!!.name)
        }

        if (matureClassificationList == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // The size is written before the elements so that createFromParcel knows how many
            // strings to read back.
            out.writeInt(matureClassificationList!!.count())
            for (cls in matureClassificationList!!) {
                out.writeString(cls.name)
            }
        }

        // categoryPath is a plain string between the classification list and allowComments, and it
        // has no flag because writeString encodes null itself.
        out.writeString(this.categoryPath)

        if (this.allowComments == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (this.allowComments!!) 1 else 0)
        }

        if (this.allowFreeDownloads == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (this.allowFreeDownloads!!) 1 else 0)
        }

        if (this.agreeSubmission == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (this.agreeSubmission!!) 1 else 0)
        }

        if (this.agreeTOS == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (this.agreeTOS!!) 1 else 0)
        }

        // galleries uses the same self-describing null encoding as tags.
        out.writeStringList(this.galleries)

        if (this.watermark == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (this.watermark!!) 1 else 0)
        }

        if (this.displayResolution == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // The int goes out unchanged, and the reader restores it with a single readInt.
            out.writeInt(this.displayResolution!!)
        }

        if (this.isCCLicense == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (this.isCCLicense!!) 1 else 0)
        }

        if (this.isOkForCommercialUse == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (this.isOkForCommercialUse!!) 1 else 0)
        }

        if (this.licenseModification == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // The license option is written by name, like matureLevel, and createFromParcel
            // restores it with valueOf.
            out.writeString(this.licenseModification!!.name)
        }

        if (this.resetJournalCover == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (this.resetJournalCover!!) 1 else 0)
        }

        // isUpdate is always the last value written, so readers expect exactly one trailing int
        // after resetJournalCover.
        out.writeInt(if (this.isUpdate) 1 else 0)

    }
}
