package app.ui.scroll

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * A scroll listener that hands each scroll on with its deltas and the first visible adapter
 * position (NO_POSITION when the layout manager is not linear).
 */
abstract class FeedScrollListener : RecyclerView.OnScrollListener() {

    abstract fun onScrollChanged(dx: Int, dy: Int, position: Int)

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val position = (recyclerView.layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition()
            ?: RecyclerView.NO_POSITION
        onScrollChanged(dx, dy, position)
    }
}
