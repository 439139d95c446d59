/*
 * Gives the diff rules for search-key strings. A key is its own content, so identity and content
 * both compare by string equality.
 */
package com.zenvovio.android.damobile.search

import androidx.recyclerview.widget.DiffUtil

val diffCallback = object : DiffUtil.ItemCallback<String>() {
    override fun areItemsTheSame(oldItem: String, newItem: String) =
        oldItem == newItem

    override fun areContentsTheSame(oldItem: String, newItem: String) =
        oldItem == newItem
}
