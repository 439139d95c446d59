package app.graphics

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable

/**
 * Get a bitmap representation of this drawable with a given [config].
 * The bitmap's [width] and [height] can be specified to something other than the drawable's
 * intrinsic dimensions. This function will draw the bitmap by invoking the [Drawable.draw]
 * on a temporary [Canvas], then it will restore the bounds of this drawable.
 */
fun Drawable.toBitmap(
    width: Int = intrinsicWidth,
    height: Int = intrinsicHeight,
    config: Bitmap.Config? = null
): Bitmap {
    // Returns the drawable's own bitmap when possible. The returned bitmap may then be shared with
    // the drawable, so callers should not recycle or mutate it.
    if (this is BitmapDrawable) {
        if (config == null || bitmap.config == config) {
            // Fast path for BitmapDrawable with the same config.
            if (width == intrinsicWidth && height == intrinsicHeight) {
                return bitmap
            }
            return Bitmap.createScaledBitmap(bitmap, width, height, true)
        }
    }

    // The values are copied before setBounds below overwrites the drawable's live bounds Rect.
    val bounds = bounds
    val left = bounds.left
    val top = bounds.top
    val right = bounds.right
    val bottom = bounds.bottom

    // Throws if width or height is not positive, e.g. an intrinsic size of -1.
    val bitmap =
        Bitmap.createBitmap(width, height, config ?: Bitmap.Config.ARGB_8888)
    setBounds(0, 0, width, height)
    draw(Canvas(bitmap))
    // Restore the bounds of this drawable.
    setBounds(left, top, right, bottom)
    return bitmap
}
