/*
 * Describes one row of the menu bottom sheet: its icon and label resources, plus the listener run
 * when the row is tapped.
 */
package app.feed.sheet

import android.view.View
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

class BottomSheetItem(
        @DrawableRes val iconRes: Int,
        @StringRes val textRes: Int,
        val action: View.OnClickListener
)
