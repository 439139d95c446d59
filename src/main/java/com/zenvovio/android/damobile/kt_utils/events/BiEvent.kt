/*
 * Defines BiEvent.Info, a screen-and-component pair that can be passed through Android Parcels or
 * Java serialization. Writing stores both enum names as strings, view first, and InfoCreator reads
 * them back in that same order and resolves them with valueOf. Equality and hash both rest on the
 * two fields.
 */
package com.zenvovio.android.damobile.kt_utils.events

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

// Screen and component info of a BI event
class BiEvent {
    class Info(val view: Screen, val component: Component) : Parcelable, Serializable {
        companion object {
            @JvmField val CREATOR: Parcelable.Creator<Info> = InfoCreator()
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Info) return false

            if (this.view != other.view) return false
            if (this.component != other.component) return false

            return true
        }

        override fun hashCode(): Int {
            var result = this.view.hashCode()
            result = 31 * result + this.component.hashCode()
            return result
        }

        override fun toString(): String {
            return "Info(view=$view, component=$component)"
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(this.view.name)
            out.writeString(this.component.name)
        }

        class InfoCreator : Parcelable.Creator<Info> {
            override fun createFromParcel(parcel: Parcel): Info {
                // A null string or a name missing from the enum makes !! or valueOf throw, so
                // renaming a constant breaks parcels written before the rename.
                return Info(
                    Screen.valueOf(parcel.readString()!!),
                    Component.valueOf(parcel.readString()!!)
                )
            }

            override fun newArray(size: Int): Array<Info?> {
                return arrayOfNulls(size)
            }
        }
    }
}
