package scroll

import androidx.recyclerview.widget.RecyclerView

/**
 * Scroll listener that reports each scroll step together with the list's current scroll state.
 */
abstract class ScrollListener : RecyclerView.OnScrollListener() {

    private var scrollState = RecyclerView.SCROLL_STATE_IDLE

    abstract fun onScrollChanged(dx: Int, dy: Int, scrollState: Int)

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        scrollState = newState
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        onScrollChanged(dx, dy, scrollState)
    }
}
