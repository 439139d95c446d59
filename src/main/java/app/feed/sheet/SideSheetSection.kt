/*
 * Describes one side sheet row: its icon and label resources, plus the listener, action type and
 * argument bundle passed together when the row is tapped.
 */
package app.feed.sheet

import android.os.Bundle
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.zenvovio.android.damobile.feed.FeedAction
import com.zenvovio.android.damobile.feed.FeedViewClickListener

data class SideSheetSection(
    @DrawableRes val iconRes: Int,
    @StringRes val textRes: Int,
    val clickType: FeedAction,
    val action: FeedViewClickListener,
    val args: Bundle
)
