/*
 * Shows each string of a fixed list as one row and calls the callback with that row's string when
 * the row is tapped; rows are read by position.
 */
package adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.TagSuggestionItemBinding

/**
 * The tag suggestions under TagsSelector's text field; a tap hands the tag to onClick.
 */
class SuggestionsAdapter(
    private val tags: List<String>,
    private val onClick: (String) -> Unit
) : RecyclerView.Adapter<SuggestionsAdapter.ViewHolder>() {

    class ViewHolder(val binding: TagSuggestionItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(TagSuggestionItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val tag = tags[position]
        holder.binding.tagName.text = tag
        /**
         * Set anew on every bind with the captured tag, so a recycled holder never reports the row
         * it showed before.
         */
        holder.binding.root.setOnClickListener { onClick(tag) }
    }

    override fun getItemCount() = tags.size
}
