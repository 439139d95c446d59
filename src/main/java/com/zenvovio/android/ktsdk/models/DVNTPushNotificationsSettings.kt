/*
 * Wraps the push-notification send settings so they can travel as Gson JSON under the "send" key,
 * through Java serialization and through Android parcels. Parcelling is handed entirely to the
 * wrapped DVNTSendPushNotificationsSettings, so this object writes no bytes of its own. deepCopy
 * likewise leans on that class's own copy.
 */
package com.zenvovio.android.ktsdk.models

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class DVNTPushNotificationsSettings(
        @SerializedName("send") val sendSettings: DVNTSendPushNotificationsSettings
) : Parcelable, Serializable {
    /**
     * Reads back exactly what writeToParcel wrote, so both must keep the nested settings' field
     * order.
     */
    constructor(parcel: Parcel) : this(
            DVNTSendPushNotificationsSettings.createFromParcel(parcel)
    )


    override fun writeToParcel(parcel: Parcel, flags: Int) {
        sendSettings.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DVNTPushNotificationsSettings> {
        override fun createFromParcel(parcel: Parcel): DVNTPushNotificationsSettings {
            return DVNTPushNotificationsSettings(parcel)
        }

        override fun newArray(size: Int): Array<DVNTPushNotificationsSettings?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Returns a new wrapper around a copied settings object, so changing the copy leaves this one
     * untouched.
     */
    fun deepCopy(): DVNTPushNotificationsSettings {
        return DVNTPushNotificationsSettings(sendSettings.deepCopy())
    }
}
