package app.ui.scroll

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * A scroll listener that hands each scroll on as the first visible adapter position, the number of
 * visible items and the adapter's item count (NO_POSITION and 0 when the layout manager is not linear).
 */
abstract class FeedScrollListener : RecyclerView.OnScrollListener() {

    abstract fun onScrollChanged(firstVisible: Int, visibleCount: Int, totalCount: Int)

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val layoutManager = recyclerView.layoutManager as? LinearLayoutManager
        val first = layoutManager?.findFirstVisibleItemPosition() ?: RecyclerView.NO_POSITION
        val visible = if (first == RecyclerView.NO_POSITION) 0 else layoutManager!!.findLastVisibleItemPosition() - first + 1
        onScrollChanged(first, visible, layoutManager?.itemCount ?: 0)
    }
}
