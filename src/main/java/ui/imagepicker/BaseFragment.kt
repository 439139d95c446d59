package ui.imagepicker

import com.zenvovio.android.damobile.DAMobileApplication
import com.zenvovio.android.damobile.activity.HomeActivity
import com.zenvovio.android.damobile.activity.MainTab

/**
 * Base of the app's main screens. On resume it tells HomeActivity which bottom-bar tab the screen
 * belongs to and whether the bar shows, unless the screen sets the bar up itself.
 */
open class BaseFragment : NavigationHolder() {

    /** The bottom-bar tab that this screen belongs to; null selects no tab. */
    open fun getTab(): MainTab? = null

    /** Whether this screen is the first screen of its tab. */
    open fun isTabRoot(): Boolean = getTab() != null

    open fun showsBottomNav(): Boolean = true

    open fun shouldShowBackButton(): Boolean = !isTabRoot()

    /** False for a screen that selects the tab and shows or hides the bottom bar itself. */
    open fun isDefaultSetupEnabled(): Boolean = true

    /** Starts the sign-in for an action that needs a user session. */
    fun startLogin() {
        DAMobileApplication.serviceLocator.apiClient.graduate()
    }

    override fun onResume() {
        super.onResume()
        if (isDefaultSetupEnabled()) {
            (activity as? HomeActivity)?.apply {
                selectBottomBarButton(getTab() ?: MainTab.NONE)
                updateBottomBarVisibility(showsBottomNav())
            }
        }
    }
}
