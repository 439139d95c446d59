package navigation

/**
 * A screen (or a page inside one) that follows the bottom bar and back navigation: HomeActivity calls
 * onTabReselected when the button of the screen's tab is tapped again, and a parent screen hands
 * scrollToTop on to its current page.
 */
interface BackNavigationListener {

    /** The current tab's button was tapped again: by default the screen goes back to its top. */
    fun onTabReselected() = scrollToTop()

    fun scrollToTop() {}

    /** The screen is being left by back navigation: it lets go of its list's cached layout. */
    fun onBackNavigation() {}
}
