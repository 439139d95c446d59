package contextmenu

import android.graphics.Rect
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import com.zenvovio.android.damobile.util.ProcessType
import com.zenvovio.android.damobile.util.ViewStateCache
import com.zenvovio.android.damobile.view.BaseTouchView

/**
 * Gestures on a feed card's content view: a tap opens it, a double tap faves it. A touch hands the
 * card's menu items (fave, hide, share) and its place on screen to the activity's LongPressLayout
 * (ViewStateCache "focused_torpedo_thumb"), which on a long press opens them round the finger and
 * dims the screen around the card. Choosing an item runs its action, which reports back through
 * setOnMenuAction.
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
    })

    init {
        target.setOnTouchListener { _, event ->
            if (event.actionMasked == MotionEvent.ACTION_DOWN) {
                ViewStateCache.putViews("focused_torpedo_thumb", ArrayList(items))
                ViewStateCache.setRect(Rect().also { target.getGlobalVisibleRect(it) })
            }
            detector.onTouchEvent(event)
        }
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

    companion object {
        fun create(target: View, items: List<BaseTouchView<*>>) = ContextMenuHelper(target, items)
    }
}
