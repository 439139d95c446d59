package com.zenvovio.android.damobile.view

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.core.animation.doOnEnd
import app.ui.binding.MltMeterBinding
import com.zenvovio.android.damobile.R
import com.zenvovio.android.damobile.Res
import com.zenvovio.android.damobile.feed.FeedAction
import com.zenvovio.android.damobile.feed.FeedViewClickListener
import com.zenvovio.android.damobile.kt_utils.setScale
import com.zenvovio.android.damobile.util.AppPreferences
import com.zenvovio.android.damobile.util.DisplayUtils
import kotlin.math.abs
import kotlin.math.round

class MltMeterSlider(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    // Where the current touch gesture started
    private var touchStartX = 0F
    private var touchStartY = 0F
    // We remember the last type of slide that was made
    private var likeType: FeedAction? = null
    // Remember knob state to avoid unnecessary updates
    private var currentState: KnobState? = null
    // True until the gesture has been recognized as a horizontal slide
    private var tracking = true
    private val touchMargin = DisplayUtils.dpToPx(16)
    // Inflate the binding for accessing views
    private var binding: MltMeterBinding? = MltMeterBinding.inflate(LayoutInflater.from(context), this, true)

    enum class KnobState(val knobDrawable: Int, val knobBackground: Int?, val likeType: FeedAction? = null, val animationRes: Int? = null, val targetId: Int? = null, val showLeftView: Boolean = false, val showRightView: Boolean = false, val keepVisible: Boolean = true, val offsetDp: Int = 0, val labelRes: Int? = null, val knobScale: Float = 1.8f) {
        REST(R.drawable.mlt_meter_knob_rest, R.drawable.mlt_meter_knob_bg, keepVisible = false, knobScale = 1f),
        NEUTRAL(R.drawable.mlt_meter_knob_neutral, null),
        POSITIVE(R.drawable.mlt_meter_knob_right, R.drawable.ic_knob_bg_more, FeedAction.MORE_LIKE_THIS, R.raw.mlt_meter_show_more, R.id.right, showRightView = true, labelRes = R.string.show_more),
        NEGATIVE(R.drawable.mlt_meter_knob_left, R.drawable.ic_knob_bg_less, FeedAction.LESS_LIKE_THIS, R.raw.mlt_meter_show_less, R.id.left, showLeftView = true, offsetDp = 60, labelRes = R.string.show_less),
        POSITIVE_CONFIRMED(R.drawable.mlt_meter_knob_rest_green, null, keepVisible = false, knobScale = 0.66f),
        NEGATIVE_CONFIRMED(R.drawable.mlt_meter_knob_rest_orange, null, keepVisible = false, knobScale = 0.66f),
    }

    private fun updateState(state: KnobState, labelView: TextView? = null, labelOverlay: View? = null) {
        // Repeating the current state is a no-op, even when different label views are passed, so
        // label visibility only changes on a real state change.
        if (currentState == state) return
        currentState = state
        // Every state change overwrites this; REST, NEUTRAL and the confirmed states set it to
        // null, so only POSITIVE or NEGATIVE leave an action to confirm on release.
        likeType = state.likeType
        // Point the layout from the middle to the state's target, if it has one
        if (state.targetId != null) binding?.rootLayout?.setTransition(R.id.middle, state.targetId)
        // Show the glow for a negative or positive action
        binding?.meterRulerLeftGlow?.visibility = if (state.showLeftView) VISIBLE else GONE
        binding?.meterRulerRightGlow?.visibility = if (state.showRightView) VISIBLE else GONE
        // Set the label text depending on the state
        if (state.labelRes != null) labelView?.setText(state.labelRes)
        // Labels are shown only while the preference is enabled.
        labelView?.visibility = if (AppPreferences.isEnabled() && state.labelRes != null) VISIBLE else GONE
        labelOverlay?.visibility = if (AppPreferences.isEnabled() && state.keepVisible) VISIBLE else GONE

        binding?.meterKnob?.setBackgroundResource(state.knobDrawable)
        binding?.meterKnob?.setScale(state.knobScale, state.knobScale)

        val animationView = binding?.starAnim
        if (state.animationRes != null && animationView != null) {
            animationView.setAnimation(state.animationRes)
            animationView.playAnimation()
            // The vertical offset is applied only when the state has an animation.
            animationView.translationY = DisplayUtils.dpToPx(state.offsetDp).toFloat()
        } else animationView?.setImageResource(0)

        binding?.meterKnobBg?.background = state.knobBackground?.let { Res.getDrawable(it) }
    }

    @SuppressLint("ClickableViewAccessibility")
    fun attachTouchListener(bundle: Bundle?, labelView: TextView, labelOverlay: View, likeTypeCallback: FeedViewClickListener?) {
        // The extra key goes into a copy, so the caller's bundle is left unchanged.
        val safeBundle = Bundle()
        if (bundle != null) safeBundle.putAll(bundle)
        safeBundle.putString("less_like_this_type", "mlt_left")

        parent?.requestDisallowInterceptTouchEvent(true)

        // The meter starts at REST with progress 0 each time a listener is attached.
        updateState(KnobState.REST)
        binding?.rootLayout?.progress = 0F

        binding?.rootLayout?.setOnTouchListener setOnTouchListener@ { v, event ->
            // The touched view is the MotionLayout that drives the knob animations
            val motionLayout = v as MotionLayout

            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    // Only continue when the user touches the MLT meter knob
                    if (event.x < (binding?.meterKnob?.left?.minus(touchMargin) ?: 0) ||
                        event.x > (binding?.meterKnob?.right?.plus(touchMargin) ?: 0) ||
                        event.y < (binding?.meterKnob?.top?.minus(touchMargin) ?: 0) ||
                        event.y > (binding?.meterKnob?.bottom?.plus(touchMargin) ?: 0)) {
                        // Let the parent handle the touch when the user did not touch the knob
                        parent?.requestDisallowInterceptTouchEvent(false)
                        return@setOnTouchListener false
                    }
                    touchStartX = event.x
                    touchStartY = event.y
                    tracking = true
                    updateState(KnobState.NEUTRAL)
                    return@setOnTouchListener true
                }
                MotionEvent.ACTION_MOVE -> {
                    val knobX = event.x
                    // This is the horizontal midpoint between the layout's left and right edges,
                    // and it is the reference for the slide direction.
                    val zero = (motionLayout.left + motionLayout.right) / 2
                    val deltaX = knobX - touchStartX
                    val deltaY = event.y - touchStartY
                    // When the user swiped up or down, we'll stop the interaction
                    if (tracking && abs(deltaY) > ViewConfiguration.get(context).scaledTouchSlop) {
                        updateState(KnobState.REST)
                        // Give the parent the event back so it can handle it properly
                        parent?.requestDisallowInterceptTouchEvent(false)
                        return@setOnTouchListener false
                    }
                    // We try to differentiate between a tap and a slide interaction
                    if (tracking && abs(deltaX) < ViewConfiguration.get(context).scaledTouchSlop) {
                        return@setOnTouchListener true
                    }
                    // This stays false until the next ACTION_DOWN.
                    tracking = false

                    val offset = abs(event.x - zero)
                    // Change state to neutral if the knob is not moved far enough to either side
                    updateState(when {
                                offset < touchMargin -> KnobState.NEUTRAL
                                knobX > zero -> KnobState.POSITIVE
                                else -> KnobState.NEGATIVE
                            },
                            labelView, labelOverlay)
                    // Scale progress, label size and background alpha with the knob's distance from the center
                    val progress = ((if (offset < touchMargin) 0f else offset) / zero).coerceAtMost(1f)
                    motionLayout.progress = progress
                    labelView.textSize = 22f + 12f * progress
                    binding?.meterKnobBg?.alpha = progress
                }
                MotionEvent.ACTION_UP -> {
                    binding?.meterKnobBg?.alpha = 1f
                    // Snaps to the nearest end. kotlin.math.round rounds halves to even, so
                    // exactly 0.5 settles back at 0.
                    val endValue = round(motionLayout.progress)
                    // This animates the view's "progress" property to the snapped end over 100ms.
                    ObjectAnimator.ofFloat(v, "progress", endValue).apply {
                        duration = 100L
                        start()
                        // When the knob completed the slide state, the action is confirmed
                        doOnEnd {
                            // Only a slide that settles at the end confirms. If likeType is null,
                            // for example after releasing in NEUTRAL, nothing fires.
                            if (endValue == 1F) {
                                likeType?.let { type ->
                                    val state = when (type) {
                                        FeedAction.MORE_LIKE_THIS -> KnobState.POSITIVE_CONFIRMED
                                        FeedAction.LESS_LIKE_THIS -> KnobState.NEGATIVE_CONFIRMED
                                        else -> KnobState.REST
                                    }
                                    updateState(state, labelView, labelOverlay)
                                    // The state is shown and the counter is bumped before the
                                    // callback runs.
                                    AppPreferences.incrementMltMeterFtue()
                                    likeTypeCallback?.onClick(type, v, safeBundle)
                                }
                            } else {
                                updateState(KnobState.REST, labelView, labelOverlay)
                            }
                        }
                    }
                }
                else -> {
                    updateState(KnobState.REST, labelView, labelOverlay)
                    motionLayout.progress = 0f
                }
            }
            return@setOnTouchListener true
        }
    }

    /**
     * No label views are passed here, so label visibility is left as it was.
     */
    fun confirmPositive() {
        binding?.rootLayout?.progress = 1F
        updateState(KnobState.POSITIVE_CONFIRMED)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        if (ev?.action == MotionEvent.ACTION_DOWN) {
            // Keep the parent from intercepting the gesture
            parent?.requestDisallowInterceptTouchEvent(true)
        }
        // Touches are never intercepted, so they always reach the children.
        return false
    }

    // Prevent vertical scrolling when interacting with the meter view
    override fun canScrollVertically(direction: Int): Boolean = false
}
