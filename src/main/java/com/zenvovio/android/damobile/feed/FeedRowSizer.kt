/*
 * Sizes deviation cards for a 120-span grid. configure derives the column count and the row height
 * bounds from orientation and screen size, and arrange cuts the cards into chunks of that many
 * columns. layoutRow picks one height per row and writes spanSize, widthPx and heightPx onto each
 * card in place, leaving other feed items untouched.
 */
package com.zenvovio.android.damobile.feed

import android.content.res.Configuration
import android.util.Patterns
import com.zenvovio.android.damobile.kt_utils.shouldHideMature
import com.zenvovio.android.damobile.util.DisplayUtils
import com.zenvovio.android.ktsdk.models.deviation.DVNTDeviation
import app.feed.items.DeviationCardItem
import app.feed.item.FeedData
import java.io.Serializable
import java.util.concurrent.atomic.AtomicBoolean

/** Fits deviation cards into rows of the grid's span count, sizing each row on its own. */
class FeedRowSizer : Serializable {

    companion object Defaults
    private var columns: Int = 2
    private var targetTotalPx: Int = DisplayUtils.getScreenWidthPx()
    private val spanTargetPx: Int = 120
    private val ready = AtomicBoolean(false)

    private var screenW = DisplayUtils.getScreenHeightPx()
    private var baseSpan = spanTargetPx
    private var minHeight = 0
    private var maxHeight = 0

    fun configure(targetTotalPx: Int = DisplayUtils.getScreenWidthPx()) {
        ready.set(true)
        val orientation = DisplayUtils.getOrientation()
        this.targetTotalPx = targetTotalPx
        this.screenW = DisplayUtils.getScreenHeightPx()
        // On a screen 1000 px wide and 2000 px tall the ratio is 2, so baseSpan is 240 and the
        // portrait bounds are 48 to 80.
        val ratio = screenW.toDouble() / DisplayUtils.getScreenWidthPx()
        baseSpan = (spanTargetPx * ratio).toInt()

        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            columns = 3
            minHeight = (baseSpan / 3)
            maxHeight = (baseSpan / 1.5).toInt()
        } else {
            columns = 2
            minHeight = baseSpan / 5
            maxHeight = baseSpan / 3
            Patterns.WEB_URL
        }
    }

    private fun getGap(): Int {
        return spanTargetPx / 4
    }

    /**
     * This is the widest span one card may take so that each other column keeps at least a gap: 90
     * with two columns, 60 with three.
     */
    private fun remainingWidth() = (spanTargetPx - ((columns - 1) * getGap()))

    fun arrange(data: List<FeedData>): List<FeedData> {
        // Configuration happens only once; a later orientation change takes effect only if
        // configure is called again.
        if (!ready.get()) configure()
        val cards = data.filterIsInstance<DeviationCardItem>()
        cards.chunked(columns).forEach(::layoutRow)
        return data
    }

    private fun layoutRow(windows: List<DeviationCardItem>) {
        // The first pass sizes the row at maxHeight, and the scale then brings the total back
        // toward 120 spans. For cards of 2:1 and 1:1, the spans are 90 and 80, summing to 170, so
        // the height becomes 56 and rowHeightPx becomes 466 on the screen above.
        val spanTargetPx = windows.fold(0) { sum, item -> sum + computeItemSpan(item.deviation, maxHeight) }
        val scale = this.spanTargetPx.toDouble() / spanTargetPx
        val computed = (maxHeight * scale).toInt()
        val itemHeight = computed.coerceIn(minHeight, maxHeight)
        val rowHeightPx = (screenW * itemHeight / baseSpan)

        var running = 0
        for (item in windows) {
            val s = computeItemSpan(item.deviation, itemHeight)
            running += s
            item.spanSize.set(s)
            item.widthPx.set((s * targetTotalPx) / this.spanTargetPx)
            item.heightPx.set(rowHeightPx)
        }

        // spread the span left over in the row across the items that have a preview
        val withImages = windows.filter { it.deviation.preview != null }
        if (withImages.isNotEmpty()) {
            // The remainder can be negative: in the example, spans of 90 and 56 leave -26, which
            // is split into -13 each, giving 77 and 43.
            val remainder = (this.spanTargetPx - running)
            val base = remainder / withImages.size
            withImages.forEachIndexed { i, item ->
                val bump = if (i == withImages.size - 1) (this.spanTargetPx - running) else base
                running += bump
                item.spanSize.set(item.spanSize.get() + bump)
                item.widthPx.set((item.spanSize.get() * targetTotalPx) / this.spanTargetPx)
            }
        } else {
            windows.first().spanSize.set(windows.first().spanSize.get() + (this.spanTargetPx - running))
            windows.first().widthPx.set((windows.first().spanSize.get() * targetTotalPx) / this.spanTargetPx)
        }
    }

    private fun computeItemSpan(dev: DVNTDeviation, height: Int): Int {
        var span = height
        // Without a preview, or when mature content is hidden, the span simply equals the height
        // before clamping.
        if (dev.preview != null && !dev.shouldHideMature()) {
            val preview = dev.preview
            span = if (preview != null) (preview.width * height) / (dev.preview?.height ?: 1) else 0
        }
        return span.coerceIn(getGap(), remainingWidth())
    }
}
