/*
 * Lists the EXIF fields that are known, each with a label string resource. Declaration order is
 * the sort order that `ExifFieldComparator` reads through `ordinal`. `fromName` maps a raw field
 * name to a constant regardless of case.
 */
package app.feed.holders4

import androidx.annotation.StringRes
import com.zenvovio.android.damobile.R
import java.util.Locale

/**
 * Strongly typed EXIF field names.
 */
enum class ExifField(@StringRes val labelResId: Int) {
    MAKE(R.string.exif_make),
    MODEL(R.string.exif_model),
    SHUTTER_SPEED(R.string.exif_shutter_speed),
    APERTURE(R.string.exif_aperture),
    FOCAL_LENGTH(R.string.exif_focal_length),
    ISO_SPEED(R.string.exif_iso_speed),
    DATE_TAKEN(R.string.exif_date_taken),
    LENS(R.string.exif_lens),
    SOFTWARE(R.string.exif_software),
    SENSOR_SIZE(R.string.exif_sensor_size),
    SUBJECT_DISTANCE(R.string.exif_subject_distance),
    ORIENTATION(R.string.exif_orientation),
    HAND_DRAWN(R.string.exif_hand_drawn),
    DRAWING_TYPE(R.string.exif_drawing_type),
    LATITUDE(R.string.exif_latitude),
    LONGITUDE(R.string.exif_longitude);

    companion object {
        /**
         * A null name fails at `!!` and an unknown name fails in `valueOf`; both exceptions are
         * caught and turned into `null`. For example, `"iso_speed"` maps to `ISO_SPEED`.
         * `Locale.US` keeps uppercasing independent of the device locale, such as the Turkish
         * dotted i.
         */
        fun fromName(name: String?): ExifField? = try {
            valueOf(name!!.uppercase(Locale.US))
        } catch (e: Exception) {
            null
        }
    }
}
