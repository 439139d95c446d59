/*
 * Maps upload quality choices to localized labels and stored integer codes, and reads and writes
 * the current choice in the preference file named by MatureSettings.userName. Settings screens can
 * go from a label to a value with fromLabel, and from a stored code back to a value with
 * fromValue.
 */
package com.zenvovio.android.damobile.util

import android.content.Context
import com.zenvovio.android.damobile.DAMobileApplication
import com.zenvovio.android.damobile.R
import com.zenvovio.android.damobile.Res

/**
 * The codes are not in declaration order: HIGH is 0 and ORIGINAL is 3, so stored values depend on
 * qualityValue, not on ordinal.
 */
enum class ImageUploadQuality(private val labelResId: Int, private val qualityValue: Int) {
    ORIGINAL(R.string.image_upload_quality_original, 3),
    HIGH(R.string.image_upload_quality_high, 0),
    MEDIUM(R.string.image_upload_quality_medium, 1),
    LOW(R.string.image_upload_quality_low, 2);

    fun getLabel() = Res.getString(labelResId)

    fun getValue() = qualityValue

    companion object {
        /**
         * Matches against the label in the current locale and returns null when no label equals
         * name.
         */
        @JvmStatic
        fun fromLabel(name: String): ImageUploadQuality? =
            ImageUploadQuality.values().firstOrNull { it.getLabel() == name }

        /**
         * Unknown codes fall back to ORIGINAL; for example, 7 yields ORIGINAL while 1 yields
         * MEDIUM.
         */
        @JvmStatic
        fun fromValue(value: Int): ImageUploadQuality =
            ImageUploadQuality.values().firstOrNull { it.getValue() == value } ?: ORIGINAL

        @JvmStatic
        fun getLabels() = ImageUploadQuality.values().map { it.getLabel() }

        @JvmStatic
        fun getCurrent(): ImageUploadQuality {
            val preferences = DAMobileApplication.context.getSharedPreferences(
                MatureSettings.userName, Context.MODE_PRIVATE)
            // Read from the preference file named by the user name. When nothing is stored, the
            // default 0 maps to HIGH.
            return fromValue(preferences.getInt("photo_upload_quality", 0))
        }

        /**
         * Stores only the integer code, which getCurrent turns back into a value through
         * fromValue.
         */
        @JvmStatic
        fun setCurrent(qualityType: ImageUploadQuality) {
            DAMobileApplication.context.getSharedPreferences(
                MatureSettings.userName, Context.MODE_PRIVATE
            ).edit().putInt("photo_upload_quality", qualityType.getValue()).apply()
        }
    }
}
