/*
 * Shows a single photo-submit button whose click asks the feed listener to open submission in
 * photo mode; the bound data is never read.
 */
package app.feed.holders3

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zenvovio.android.damobile.feed.FeedAction
import com.zenvovio.android.damobile.feed.FeedViewClickListener
import com.zenvovio.android.damobile.feed.FeedViewHolder
import com.zenvovio.android.damobile.submit.SubmitType
import app.ui.binding.SubmitButtonBinding
import app.feed.item.FeedData

/**
 * ViewHolder for PHOTO SUBMIT
 */
class PhotoSubmitViewHolder private constructor(
    private val binding: SubmitButtonBinding
) : FeedViewHolder(binding.root) {

    override fun bind2(data: FeedData, feedViewClickListener: FeedViewClickListener?, defaultArgs: Bundle) {
        // The click listener is set again on each bind, so it uses the listener and args passed to
        // the latest bind.
        binding.root.setOnClickListener { openSubmitPhoto(feedViewClickListener, defaultArgs, it) }
    }

    private fun openSubmitPhoto(feedViewClickListener: FeedViewClickListener?, defaultArgs: Bundle, view: View) {
        feedViewClickListener?.run {
            // The mode is written into the caller's Bundle itself, so the key stays there for
            // later users of that Bundle; with a null listener nothing is written or sent.
            defaultArgs.putSerializable("mode", SubmitType.PHOTO)
            onClick(FeedAction.OPEN_SUBMIT, view, defaultArgs)
        }
    }

    companion object {

        fun create(parent: ViewGroup): PhotoSubmitViewHolder {
            val binding = SubmitButtonBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return PhotoSubmitViewHolder(binding)
        }
    }
}
