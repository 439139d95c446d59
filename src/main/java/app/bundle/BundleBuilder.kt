/*
 * Builds an Android Bundle from key/value pairs by picking the typed put method that matches each
 * value's runtime type. The method walks the pairs in order. A later pair with a repeated key
 * overwrites the earlier one, because a Bundle keeps one value per key. A value of an unsupported
 * type throws IllegalArgumentException, so no partly filled Bundle is returned to the caller.
 */
package app.bundle

import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.os.Parcelable
import android.util.Size
import android.util.SizeF
import java.io.Serializable

object BundleBuilder {
    fun bundleOf(vararg pairs: Pair<String, *>): Bundle {
        // Sized to the pair count, since each pair adds at most one entry.
        val b = Bundle(pairs.size)
        for (pair in pairs) {
            val key = pair.first
            val value = pair.second
            // A null value is stored as a null String entry, so the key is still present and reads
            // back as null; for example Pair("country", null) leaves containsKey("country") true.
            if (value == null) {
                b.putString(key, null)
                continue
            }
            // Branch order matters. Bundle is itself Parcelable, so it is tested before
            // Parcelable. Array<*> is tested before Serializable because every Java object array
            // is Serializable and would otherwise never reach the typed array puts.
            when (value) {
                is Boolean -> {
                    b.putBoolean(key, value)
                }

                is Byte -> {
                    b.putByte(key, value)
                }

                is Char -> {
                    b.putChar(key, value)
                }

                is Double -> {
                    b.putDouble(key, value)
                }

                is Float -> {
                    b.putFloat(key, value)
                }

                is Int -> {
                    b.putInt(key, value)
                }

                is Long -> {
                    b.putLong(key, value)
                }

                is Short -> {
                    b.putShort(key, value)
                }

                is Bundle -> {
                    b.putBundle(key, value)
                }

                is CharSequence -> {
                    b.putCharSequence(key, value)
                }

                is Parcelable -> {
                    b.putParcelable(key, value)
                }

                is BooleanArray -> {
                    b.putBooleanArray(key, value)
                }

                is ByteArray -> {
                    b.putByteArray(key, value)
                }

                is CharArray -> {
                    b.putCharArray(key, value)
                }

                is DoubleArray -> {
                    b.putDoubleArray(key, value)
                }

                is FloatArray -> {
                    b.putFloatArray(key, value)
                }

                is IntArray -> {
                    b.putIntArray(key, value)
                }

                is LongArray -> {
                    b.putLongArray(key, value)
                }

                is ShortArray -> {
                    b.putShortArray(key, value)
                }

                is Array<*> -> {
                    // The array's element class decides the put. String is tested before
                    // CharSequence, so an Array<String> goes to putStringArray. An element type
                    // that is only Serializable stores the whole array as one Serializable.
                    val valueType = value.javaClass.componentType
                    if (Parcelable::class.java.isAssignableFrom(valueType!!)) {
                        b.putParcelableArray(key, value as Array<Parcelable>)
                    } else if (String::class.java.isAssignableFrom(valueType)) {
                        b.putStringArray(key, value as Array<String>)
                    } else if (CharSequence::class.java.isAssignableFrom(valueType)) {
                        b.putCharSequenceArray(key, value as Array<CharSequence>)
                    } else if (Serializable::class.java.isAssignableFrom(valueType)) {
                        b.putSerializable(key, value as Serializable)
                    } else {
                        val valueTypeName = valueType.canonicalName
                        throw IllegalArgumentException("Illegal value array type $valueTypeName for key \"$key\"")
                    }
                }

                is Serializable -> {
                    b.putSerializable(key, value)
                }

                else -> {
                    // IBinder needs API 18 and Size/SizeF need API 21; on older devices these
                    // values fall through to the exception like any other unsupported type.
                    if (Build.VERSION.SDK_INT >= 18 && value is IBinder) {
                        b.putBinder(key, value)
                    } else if (Build.VERSION.SDK_INT >= 21 && value is Size) {
                        b.putSize(key, value)
                    } else if (Build.VERSION.SDK_INT >= 21 && value is SizeF) {
                        b.putSizeF(key, value)
                    } else {
                        val valueType = value.javaClass.canonicalName
                        throw IllegalArgumentException("Illegal value type $valueType for key \"$key\"")
                    }
                }
            }
        }
        return b
    }
}
