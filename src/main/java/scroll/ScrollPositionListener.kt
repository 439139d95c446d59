package scroll

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Reports each scroll with the first visible position of a list laid out by a
 * LinearLayoutManager.
 */
abstract class ScrollPositionListener : RecyclerView.OnScrollListener() {

    abstract fun onScrollPositionChanged(dx: Int, dy: Int, position: Int)

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
        onScrollPositionChanged(dx, dy, layoutManager.findFirstVisibleItemPosition())
    }
}
