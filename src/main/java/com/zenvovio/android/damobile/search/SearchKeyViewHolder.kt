/*
 * Inflates and binds one recent-search row. It shows the key and routes taps on the row and on its
 * delete button to the listener, and each tap passes the bound key.
 */
package com.zenvovio.android.damobile.search

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.RecentSearchItemBinding

class SearchKeyViewHolder private constructor(
    private val binding: RecentSearchItemBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(
        searchKey: String,
        listener: SearchListener
    ) {
        binding.run {
            this.searchKey.text = searchKey
            // Listeners are set again on every bind, so a recycled holder reports the key it now
            // shows.
            root.setOnClickListener { listener.onSearchQuerySubmitted(searchKey) }
            deleteButton.setOnClickListener { listener.onSearchQueryChanged(searchKey) }
        }
    }

    companion object {
        fun create(parent: ViewGroup): SearchKeyViewHolder {
            return SearchKeyViewHolder(
                RecentSearchItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        }
    }
}
