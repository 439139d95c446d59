/*
 * Lets a view be dragged sideways and dismissed with a swipe. ACTION_DOWN records the view's start
 * position and its offset from the finger. ACTION_MOVE moves the view to follow the finger. On
 * ACTION_UP, a view past half the screen width slides off, is hidden, and is moved back to its
 * start. A release that barely moved counts as a click, and anything else snaps back.
 */
package app.pushnotifications

import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import com.zenvovio.android.damobile.util.DisplayUtils
import kotlin.math.abs

class SwipeDismissTouchListener : View.OnTouchListener {
    /**
     * The screen width is read once, when the listener is constructed.
     */
    private val maxSwipe = DisplayUtils.getScreenWidthPx().toFloat()
    // Releasing past half the screen width dismisses the view
    private val swipeThreshold = maxSwipe / 2
    private var touchOffset = 0f
    private var startX = 0f

    private fun animateTranslation(view: View?, x: Float, duration: Long, endAction: (() -> Unit)?) {
        view?.animate()
            ?.x(x)
            ?.setDuration(duration)
            ?.withEndAction(if (endAction != null) Runnable { endAction() } else null)
            ?.start()
    }

    override fun onTouch(view: View?, event: MotionEvent?): Boolean {
        val currentX = view?.x ?: 0f
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                // Keeps the point where the view was grabbed under the finger. For example, with
                // the view at x=100 and rawX=300, the offset is -200, so rawX=350 places the view
                // at x=150.
                touchOffset = currentX - event.rawX
                startX = currentX
                // Stops the parent, for example a scrolling container, from taking over the
                // gesture once it starts.
                view?.parent?.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_MOVE -> animateTranslation(view, event.rawX + touchOffset, 0, null)
            // currentX is the view's position before this event. With a 1080 px wide screen the
            // threshold is 540, so a release at x=600 slides the view to 1080 over 100 ms and then
            // hides it.
            MotionEvent.ACTION_UP -> {
                // Moves the hidden view back to where the drag began, so it appears in place when
                // made visible again.
                val hideAndReset = {
                    view?.visibility = View.GONE
                    animateTranslation(view, startX, 0, null)
                }
                when {
                    currentX > swipeThreshold -> animateTranslation(view, DisplayUtils.getScreenWidthPx().toFloat(), 100, hideAndReset)
                    currentX < -swipeThreshold -> animateTranslation(view, -DisplayUtils.getScreenWidthPx().toFloat(), 100, hideAndReset)
                    else -> {
                        val diffX = abs(currentX - startX);

                        // A release within the system touch slop of the start position is treated
                        // as a tap rather than a drag.
                        if (diffX < ViewConfiguration.get(view?.context!!).scaledTouchSlop) {
                            view?.performClick()
                        } else {
                            animateTranslation(view, startX, 100, null)
                        }
                    }
                }
            }
            MotionEvent.ACTION_CANCEL -> {
                animateTranslation(view, startX, 100, null)
            }
            else -> {
                // Returning false leaves other actions to the view's own handling. Every handled
                // action returns true, which keeps the gesture stream coming to this listener.
                return false
            }
        }

        return true
    }
}
