/*
 * Shows a prompt to explore more of a deviation author's work. The title names the author, and the
 * button asks the listener to open that author's profile, passing the user name in a bundle under
 * `"username"`.
 */
package app.feed.holders4

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.os.bundleOf
import com.zenvovio.android.damobile.Res
import com.zenvovio.android.damobile.R
import com.zenvovio.android.damobile.feed.FeedAction
import com.zenvovio.android.damobile.feed.FeedViewClickListener
import com.zenvovio.android.damobile.feed.FeedViewHolder
import app.feed.item.FeedData
import app.feed.items.DeviationCardItem
import app.ui.binding.DeviationExploreProfileBinding

class ExploreMoreViewHolder private constructor(private val binding: DeviationExploreProfileBinding) : FeedViewHolder(binding.root) {

    companion object {
        fun create(parent: ViewGroup): ExploreMoreViewHolder {
            return ExploreMoreViewHolder(DeviationExploreProfileBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false))
        }
    }

    override fun bind(data: FeedData, listener: FeedViewClickListener?, defaultArgs: Bundle) {
        // For other data types the holder keeps whatever title and click listener it was last
        // bound with.
        if (data !is DeviationCardItem) return
        val userName = data.deviation.author?.userName
        // `userName` is nullable. When there is no author, `toString()` puts the text `"null"`
        // into the title, and the bundle carries a `null` username.
        binding.title.text =Res.getString(R.string.explore_more_title,userName.toString())
        binding.exploreButton.setOnClickListener { view ->
            listener?.onClick(FeedAction.OPEN_PROFILE, view, bundleOf("username" to userName))
        }
    }
}
