/*
 * Shows the share-post header with generated prompt text: tapping the journal button opens
 * submission in journal mode, and tapping anywhere else on the root opens it in status mode. Both
 * clicks reach the listener as OPEN_SUBMIT, with the mode put into the shared args Bundle; the
 * bound data is never read.
 */
package app.feed.holders3

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zenvovio.android.damobile.feed.FeedAction
import com.zenvovio.android.damobile.feed.FeedViewClickListener
import com.zenvovio.android.damobile.feed.FeedViewHolder
import com.zenvovio.android.damobile.kt_utils.TextFormatter
import com.zenvovio.android.damobile.submit.SubmitType
import app.ui.binding.SharePostHeaderBinding
import app.feed.item.FeedData

/**
 * ViewHolder for SUBMIT
 */
class SubmitViewHolder private constructor(private val binding: SharePostHeaderBinding) : FeedViewHolder(binding.root) {

    override fun bind2(data: FeedData, feedViewClickListener: FeedViewClickListener?, defaultArgs: Bundle) {
        binding.sharePostText.text = TextFormatter.createWhatIsGoingOnText()

        // The journal button's own listener takes its clicks, so the root listener only handles
        // taps outside it.
        binding.journalPost.setOnClickListener { openSubmitJournal(feedViewClickListener, defaultArgs, it) }
        binding.root.setOnClickListener { openSubmitStatus(feedViewClickListener, defaultArgs, it) }
    }

    private fun openSubmitJournal(feedViewClickListener: FeedViewClickListener?, defaultArgs: Bundle, view: View) {
        // With a null listener, no mode is written and nothing opens.
        feedViewClickListener?.run {
            defaultArgs.putSerializable("mode", SubmitType.JOURNAL)
            onClick(FeedAction.OPEN_SUBMIT, view, defaultArgs)
        }
    }

    private fun openSubmitStatus(feedViewClickListener: FeedViewClickListener?, defaultArgs: Bundle, view: View) {
        feedViewClickListener?.run {
            defaultArgs.putSerializable("mode", SubmitType.STATUS)
            onClick(FeedAction.OPEN_SUBMIT, view, defaultArgs)
        }
    }

    companion object {

        fun create(parent: ViewGroup): SubmitViewHolder {
            val binding = SharePostHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return SubmitViewHolder(binding)
        }
    }
}
