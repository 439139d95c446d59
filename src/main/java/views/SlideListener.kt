package views

/**
 * Told by DASlidePaneLayout when its side pane opens or closes; the flag is the layout's slide flag at
 * that moment.
 */
interface SlideListener {
    fun onPanelOpened(state: Boolean)

    fun onPanelClosed(state: Boolean)
}
