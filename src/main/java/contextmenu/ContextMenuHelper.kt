package contextmenu

import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import com.zenvovio.android.damobile.util.ProcessType
import com.zenvovio.android.damobile.view.BaseTouchView

/**
 * Gestures on a feed card's content view: a tap opens it, a double tap faves it and a long press
 * shows the card's menu items (collect, hide, share) in a row over it. Choosing an item runs its
 * action, which reports back through setOnMenuAction.
 */
class ContextMenuHelper private constructor(
    private val target: View,
    private val items: List<BaseTouchView<*>>
) {
    private var onClick: ((View) -> Unit)? = null
    private var onDoubleTap: ((View) -> Unit)? = null
    private var onMenuAction: ((ProcessType?, String?) -> Unit)? = null

    private val detector = GestureDetector(target.context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onDown(e: MotionEvent) = true

        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            onClick?.invoke(target)
            return true
        }

        override fun onDoubleTap(e: MotionEvent): Boolean {
            onDoubleTap?.invoke(target)
            return true
        }

        override fun onLongPress(e: MotionEvent) {
            showMenu()
        }
    })

    init {
        target.setOnTouchListener { _, event -> detector.onTouchEvent(event) }
        items.forEach { item -> item.setProcessMenuListener { type, id -> onMenuAction?.invoke(type, id) } }
    }

    fun setOnClick(action: (View) -> Unit) {
        onClick = action
    }

    fun setOnDoubleTap(action: (View) -> Unit) {
        onDoubleTap = action
    }

    fun setOnMenuAction(action: (ProcessType?, String?) -> Unit) {
        onMenuAction = action
    }

    private fun showMenu() {
        if (items.isEmpty()) return
        val row = LinearLayout(target.context)
        val popup = PopupWindow(row, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        items.forEach { item ->
            (item.parent as? ViewGroup)?.removeView(item)
            item.setOnClickListener {
                popup.dismiss()
                item.performAction()
            }
            row.addView(item)
        }
        row.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        // centred over the target
        popup.showAsDropDown(target, (target.width - row.measuredWidth) / 2, -(target.height + row.measuredHeight) / 2)
    }

    companion object {
        fun create(target: View, items: List<BaseTouchView<*>>) = ContextMenuHelper(target, items)
    }
}
