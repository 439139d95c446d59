/*
 * Screen-size and button-state helpers for the submit screens. The size check reads the screen
 * height again on each access.
 */
package submit2

import android.widget.Button
import com.zenvovio.android.damobile.R
import com.zenvovio.android.damobile.Res
import com.zenvovio.android.damobile.util.DisplayUtils

internal val isSmallScreen: Boolean
    get() = isNarrowScreen

private val isNarrowScreen: Boolean
    get() = DisplayUtils.getScreenHeightDp() < 700

internal fun Button.applyEnabledState(isEnabled: Boolean) {
    this.isEnabled = isEnabled
    val color = Res.getColor(if (isEnabled) R.color.eclipse_green else R.color.disabled_button_text)
    setTextColor(color)
}
