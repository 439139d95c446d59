/*
 * A tooltip overlay that puts itself inside a given parent and fades that parent in. A tap on the
 * parent fades it out, empties it and hides it.
 */
package app.tooltip

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import com.zenvovio.android.damobile.R

class ToolTipView(parent: ViewGroup): FrameLayout(parent.context) {
    private val anchor: ViewGroup = parent

    init {
        LayoutInflater.from(context).inflate(R.layout.tool_tip, this, true)
    }

    val anchorParent: ViewGroup
        get() = anchor

    fun show() {
        anchor.addView(this)
        // The parent starts at alpha 0, so the 200 ms animation fades it in from fully
        // transparent.
        anchor.alpha = 0f
        anchor.visibility = View.VISIBLE
        anchor.animate().alpha(1f).setDuration(200).start()

        // A tap anywhere on the parent fades it out and clears the tooltip
        anchor.setOnClickListener { onAnchorClick(this, it) }
    }

    companion object {
        private fun onAnchorClick(toolTip: ToolTipView, view: View) {
            toolTip.anchor.animate().alpha(0f).setDuration(200).withEndAction {
                removeFromAnchor(toolTip)
            }.start()
        }

        private fun removeFromAnchor(toolTip: ToolTipView) {
            // This removes every child of the parent, not only this tooltip, and GONE keeps the
            // parent out of layout until it is shown again.
            toolTip.anchor.removeAllViews()
            toolTip.anchor.visibility = View.GONE
        }
    }
}
