/*
 * Renders the Paging load state as one footer row. The row shows a progress bar while loading, an
 * error message with a retry button on failure, and a filter panel when the error carries
 * FETISH_ERROR_CODE. Each bind passes an ErrorItem and the supplied clickListener to the holder.
 */
package app.feed.adapter

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.paging.LoadState
import androidx.paging.LoadStateAdapter
import app.feed.item.ErrorItem
import app.feed.viewholder.ErrorRetryViewHolder
import com.zenvovio.android.damobile.R
import com.zenvovio.android.damobile.feed.FeedAction
import com.zenvovio.android.damobile.feed.FeedViewClickListener
import com.zenvovio.android.ktsdk.DVNTConstsKt.FETISH_ERROR_CODE
import com.zenvovio.android.ktsdk.errors.DVNTError
import java.net.UnknownHostException

class FooterLoadStateAdapter(
    private val clickListener: FeedViewClickListener
) : LoadStateAdapter<ErrorRetryViewHolder>() {

    override fun onBindViewHolder(holder: ErrorRetryViewHolder, loadState: LoadState) {
        holder.binding.progressBar.visibility =
            if (loadState is LoadState.Loading) View.VISIBLE else View.GONE
        holder.binding.errorMessage.visibility =
            if (loadState is LoadState.Error) View.VISIBLE else View.GONE
        holder.binding.retry.visibility =
            if (loadState is LoadState.Error) View.VISIBLE else View.GONE

        // Handle mature/fetish content filter
        holder.binding.fetishFilterPanel.visibility = when {
            (loadState as? LoadState.Error)?.error?.let {
                (it as? DVNTError)?.errorResponse?.errorCode == FETISH_ERROR_CODE
            } == true -> View.VISIBLE

            else -> View.GONE

        }

        val error = (loadState as? LoadState.Error)?.error
        // An UnknownHostException selects the network message. Every other error, and any
        // non-error state, falls back to the API message.
        val errorMessageRes = when (error) {
            is UnknownHostException -> R.string.error_default_network
            else -> R.string.error_default_api
        }

        // Set fetish filter value if applicable
        if (holder.binding.fetishFilterPanel.visibility == View.VISIBLE) {
            // This call runs on every bind while the panel is visible, so MATURE_SEARCH is sent
            // again each time the footer is rebound.
            clickListener.onClick(FeedAction.MATURE_SEARCH, holder.binding.root)
        }

        holder.bind(ErrorItem(errorMessageRes), clickListener, Bundle())
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        loadState: LoadState
    ): ErrorRetryViewHolder = ErrorRetryViewHolder.create(parent)

}
