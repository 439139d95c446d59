/*
 * Chooses between a looping Lottie skeleton and a progress bar from the same inflated layout,
 * keyed on whether the LoadingItem carries a placeholderId. Both branches set the visibility of
 * both views, so a recycled holder always ends with exactly one of them shown.
 */
package app.feed.viewholder

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.airbnb.lottie.RenderMode
import com.zenvovio.android.damobile.feed.FeedViewClickListener
import com.zenvovio.android.damobile.feed.FeedViewHolder
import app.ui.binding.FeedLoadingBinding
import app.feed.item.FeedData
import app.feed.item.LoadingItem

/**
 * A view holder that shows a looping [LottieAnimationView] skeleton when the [LoadingItem]
 * has a placeholder animation, and a progress bar otherwise.
 */
class LottieLoadingViewHolder private constructor(
    private val binding: FeedLoadingBinding
) : FeedViewHolder(binding.root) {

    override fun bind2(
        data: FeedData,
        feedViewClickListener: FeedViewClickListener?,
        defaultArgs: Bundle
    ) {
        if (data !is LoadingItem) return

        // Stays null unless the placeholder branch runs; the check after the let uses that to
        // decide whether to fall back to the progress bar.
        var skeletonView: LottieAnimationView? = null

        data.placeholderId?.let { placeholderId ->
            binding.progressBar.visibility = View.GONE
            binding.skeletonView.apply {
                scaleType = data.scaleType
                skeletonView = this
            }.also { skeleton ->
                skeleton.visibility = View.VISIBLE
                // The animation loops without end and renders in software; setAnimation must load
                // the placeholder before playAnimation starts it.
                skeleton.repeatCount = LottieDrawable.INFINITE
                skeleton.setRenderMode(RenderMode.SOFTWARE)
                skeleton.setAnimation(placeholderId)
                skeleton.playAnimation()
            }
        }

        // The empty let makes this run block execute only when skeletonView is still null, which
        // happens exactly when placeholderId was null.
        skeletonView?.let { } ?: run {
            binding.progressBar.visibility = View.VISIBLE
            binding.skeletonView.visibility = View.GONE
        }
    }

    companion object {

        fun create(
            parent: ViewGroup
        ): LottieLoadingViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val binding = FeedLoadingBinding.inflate(inflater, parent, false)
            return LottieLoadingViewHolder(binding)
        }
    }
}
