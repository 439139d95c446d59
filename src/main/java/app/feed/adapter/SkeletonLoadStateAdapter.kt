/*
 * Supplies the single header row that ConcatPagedFeedAdapter.concatWithSkeleton places above the
 * feed. Its loadState is set from the feed's refresh state.
 */
package app.feed.adapter

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.annotation.RawRes
import androidx.paging.LoadState
import androidx.paging.LoadStateAdapter
import app.feed.item.LoadingItem
import app.feed.viewholder.LottieLoadingViewHolder
import com.zenvovio.android.damobile.R

/**
 * LoadStateAdapter that shows a loading skeleton from [skeletonResId], scaled by [skeletonScaleType],
 * while loading and hides its item otherwise
 */
class SkeletonLoadStateAdapter(
    @RawRes private val skeletonResId: Int? = R.raw.skeleton,
    private val skeletonScaleType: ImageView.ScaleType = ImageView.ScaleType.FIT_XY
) : LoadStateAdapter<LottieLoadingViewHolder>() {
    override fun onBindViewHolder(holder: LottieLoadingViewHolder, loadState: LoadState) {
        if (loadState is LoadState.Loading) {
            holder.bind(
                LoadingItem(
                    skeletonResId,
                    skeletonScaleType
                ), null, Bundle()
            )
        } else {
            // LoadStateAdapter keeps a row for Error as well as Loading, so in the error case the
            // row exists and is hidden here rather than removed.
            holder.itemView.visibility = View.GONE
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        loadState: LoadState
    ): LottieLoadingViewHolder {
        return LottieLoadingViewHolder.create(parent)
    }

}
