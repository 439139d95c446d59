/*
 * Renders one country row in a selector list and reports taps on it to the feed listener as a
 * SELECT action carrying the country name.
 */
package app.feed.holders6

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.bundle.BundleBuilder
import app.feed.item.CountryLineItem
import app.feed.item.FeedData
import app.ui.binding.CountrySelectorItemBinding
import com.zenvovio.android.damobile.feed.FeedAction
import com.zenvovio.android.damobile.feed.FeedViewClickListener
import com.zenvovio.android.damobile.feed.FeedViewHolder

class CountryViewHolder private constructor(private val binding: CountrySelectorItemBinding) :
    FeedViewHolder(binding.root) {
    override fun bind(data: FeedData, listener: FeedViewClickListener?, defaultArgs: Bundle) {
        // There is no early return for other item types: the label becomes null, which clears the
        // text, and a tap then sends a null country.
        val label =
            if (data is CountryLineItem) data.countryName else null
        binding.textView.text = label
        // The click lambda captures this bind's label and listener, so a recycled row reports the
        // item it currently shows.
        binding.root.setOnClickListener { onCountryClick(listener, label, it) }
    }

    companion object {
        fun create(parent: ViewGroup): CountryViewHolder {
            val view = CountryViewHolder(
                CountrySelectorItemBinding.inflate(
                    LayoutInflater.from(
                        parent.context),
                    parent,
                    false)
            )
            return view
        }

        private fun onCountryClick(
            listener: FeedViewClickListener?,
            country: String?,
            view: View,
        ) {
            if (listener != null) {
                // bundleOf stores a null country as a null String, so the receiver finds the
                // "country" key either way.
                listener.onClick(FeedAction.SELECT, view, BundleBuilder.bundleOf(Pair("country", country)))
            }
        }
    }
}
