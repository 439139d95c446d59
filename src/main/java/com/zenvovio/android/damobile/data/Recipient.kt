/*
 * Pairs a user with its validation state and makes the pair parcelable. writeToParcel writes the
 * user and then the state's name, and the creator reads both back in the same order, turning the
 * name into a ValidationState.
 */
package com.zenvovio.android.damobile.data

import android.os.Parcel
import android.os.Parcelable
import com.zenvovio.android.ktsdk.models.user.DVNTUser
import java.io.Serializable

data class Recipient (var user: DVNTUser, var status: ValidationState) :
    Parcelable, Serializable {

    class RecipientCreator : Parcelable.Creator<Recipient> {
        override fun createFromParcel(parcel: Parcel): Recipient {
            // The non-null assertions throw on a missing user or state name, and valueOf throws on
            // an unknown name.
            return Recipient(
                parcel.readParcelable(Recipient::class.java.classLoader)!!,
                ValidationState.valueOf(parcel.readString()!!)
            )
        }

        override fun newArray(size: Int): Array<Recipient?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeParcelable(user, flags)
        out.writeString(status.name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Recipient> = RecipientCreator()
    }

}
