/*
 * Plays a Lottie animation from its start and hides the view when it ends, removing all animator
 * listeners both before playing and on end, so repeated calls never stack end handlers.
 */
package app.feed.holders4

import android.animation.Animator
import android.view.View
import android.animation.AnimatorListenerAdapter
import com.airbnb.lottie.LottieAnimationView

object AnimationHelper {

    class AnimationEndListener(private val anim: LottieAnimationView) : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animator: Animator) {
            anim.removeAllAnimatorListeners()
            anim.visibility = View.GONE
            onFlagChanged(false)
        }
    }

    fun onFlagChanged(state: Boolean) {

    }

    fun playAndHide(anim: LottieAnimationView) {
        anim.removeAllAnimatorListeners()
        // Resets to the first frame, so a replay starts from the beginning.
        anim.setProgress(0f)
        anim.visibility = View.VISIBLE
        anim.addAnimatorListener(AnimationEndListener(anim))
        anim.playAnimation()
    }
}
