package app.anim

import android.animation.Animator

/**
 * An Animator.AnimatorListener whose callbacks do nothing, so a listener overrides only the ones it
 * needs.
 */
open class SimpleAnimatorListener : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {}

    override fun onAnimationEnd(animation: Animator) {}

    override fun onAnimationCancel(animation: Animator) {}

    override fun onAnimationRepeat(animation: Animator) {}
}
