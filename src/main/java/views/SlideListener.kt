package views

/**
 * Told when the sliding pane opens or closes; the flag says whether a user's drag did it.
 */
interface SlideListener {
    fun onOpened(state: Boolean)
    fun onClosed(state: Boolean)
}
