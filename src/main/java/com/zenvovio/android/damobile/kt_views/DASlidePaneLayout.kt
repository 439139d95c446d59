package com.zenvovio.android.damobile.kt_views

import android.content.Context
import android.graphics.Point
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import androidx.slidingpanelayout.widget.SlidingPaneLayout
import com.zenvovio.android.damobile.util.DisplayUtils
import views.SlideListener
import java.util.concurrent.atomic.AtomicBoolean

class DASlidePaneLayout @JvmOverloads constructor(context: Context,
                                                  attrs: AttributeSet? = null,
                                                  defStyle: Int = 0) : SlidingPaneLayout(context, attrs, defStyle) {

    private var dragging: Boolean = false //flag indicating that the user is dragging from outside region
    private var downEvent: MotionEvent? = null //we store the touchDown event
    private val touchSlop: Int = ViewConfiguration.get(context).scaledTouchSlop

    private var outsideListener: SlideListener? = null //receives slide listener information
    var slidable: Boolean = false //is the view enabled to be slidable from outside regions
    var nbVisible: Boolean = false //is the navigation bar visible

    /**
     * Set when the base layout accepts a touch here. The next open or close callback reads and
     * clears it, so each callback reports it once.
     */
    private val slideFlag = AtomicBoolean(false)

    var down = Point(0, 0) //initialize the touch down parameter

    init {
        setPanelSlideListener(object : SlidingPaneLayout.SimplePanelSlideListener() {
            override fun onPanelOpened(panel: View) {
                super.onPanelOpened(panel)
                nbVisible = true
                outsideListener?.onPanelOpened(slideFlag.get())
                slideFlag.set(false)
            }

            override fun onPanelClosed(panel: View) {
                super.onPanelClosed(panel)
                nbVisible = false
                outsideListener?.onPanelClosed(slideFlag.get())
                slideFlag.set(false)
            }
        })
    }

    fun setOutsideListener(listener: SlideListener?) {
        outsideListener = listener
    }

    override fun onInterceptTouchEvent(event: MotionEvent?): Boolean {
        // When neither slidable nor isOpen holds, nothing is intercepted and touches go to the
        // children.
        if (!slidable && !isOpen)
            return false
        if (!isOpen)
            return super.onInterceptTouchEvent(event)

        when (event?.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                down = Point(event!!.x.toInt(), event.y.toInt()) //set touch down point last before we add delta x
                downEvent?.recycle()
                downEvent = MotionEvent.obtain(event)
                dragging = false
            }

            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                // a short tap to the right of the second child opens the pane
                if (Math.abs(event!!.x - down.x) < touchSlop && Math.abs(event.y - down.y) < touchSlop) {

                    // This needs a second child. Only a tap right of its left edge counts, and
                    // returning true keeps that tap from the children.
                    if (event.x > getChildAt(1).left) {
                        closePane()
                        return true
                    }
                }
                dragging = false
            }

            MotionEvent.ACTION_MOVE -> {
                if (!dragging) {
                    // Positive only when the finger moves left of the down point, so only leftward
                    // swipes start a drag.
                    val deltaX = down.x - event!!.x
                    val deltaY = Math.abs(down.y - event.y)

                    // Vertical movement is checked first, so a diagonal move past the slop is left
                    // to the children.
                    if (deltaY > touchSlop)
                        return false       // if the user is moving vertically - abort
                    if (deltaX > touchSlop) {

                        //edge swipe gesture
                        dragging = true
                        // Replays the stored down event so the base layout starts its drag from
                        // the original touch point.
                        downEvent?.action = MotionEvent.ACTION_DOWN
                        onTouchEvent(downEvent)
                    } else
                        return false // if haven't enough deltaX, return or false move
                }

                // Passing touch to drawer if dragging
                return true
            }
        }
        return false
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (!slidable && !nbVisible)
            return false
        if (!nbVisible) {
            val handled = super.onTouchEvent(event)
            if (handled)
                slideFlag.set(true)
            return handled
        } else { //if navigation bar is visible
            // Shifts x so the down point maps to the right screen edge. For example, width 1080,
            // down.x 200 and x 150 give 1030.
            event?.setLocation(event.x + DisplayUtils.getScreenWidthPx() - down.x, event.y)
            super.onTouchEvent(event)
            // Every event is consumed while nbVisible, whatever the base layout returns.
            return true
        }
    }
}
