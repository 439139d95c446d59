package ui.imagepicker

/**
 * Base of the screens shown in HomeActivity's navigation host. HomeActivity hands the back press to the
 * current screen first; the class of the screen last resumed is kept for the link launcher.
 */
open class NavigationHolder : ImagePickerFragment() {

    companion object {
        /**
         * Class of the screen most recently resumed in the navigation host, null before the first.
         */
        @JvmField
        var childFragment: Class<*>? = null
    }

    /**
     * @return true when the screen handled the back press itself; false leaves it to the navigation
     * back stack.
     */
    open fun onBackPressed(): Boolean = false

    override fun onResume() {
        super.onResume()
        childFragment = javaClass
    }
}
