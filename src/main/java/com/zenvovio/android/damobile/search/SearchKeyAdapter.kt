/*
 * Shows recent search keys as a list. Holders come from SearchKeyViewHolder.create, and each key
 * is bound with the shared listener, with updates diffed by diffCallback.
 */
package com.zenvovio.android.damobile.search

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter

class SearchKeyAdapter(
    private val listener: SearchListener
) : ListAdapter<String, SearchKeyViewHolder>(diffCallback) {

    override fun onBindViewHolder(holder: SearchKeyViewHolder, position: Int) =
        holder.bind(getItem(position), listener)

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ) = SearchKeyViewHolder.create(parent)
}
