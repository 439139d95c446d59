/*
 * Turns typed text into removable chips, keeping the tags list and the chip views in the tags
 * container at matching indices. populate must be called first: it adopts the caller's list,
 * rebuilds chips from it and wires the text field's focus, text-change and key listeners. A
 * non-word character commits the text before it as a chip, while word characters are debounced
 * into a tag search whose results fill a suggestion list. Losing focus commits leftover text, and
 * backspace in an empty field drops the last chip.
 */
package com.zenvovio.android.damobile.view

import adapter.SuggestionsAdapter
import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.zenvovio.android.damobile.DAMobileApplication
import com.zenvovio.android.damobile.R
import com.zenvovio.android.damobile.Res
import com.zenvovio.android.damobile.kt_utils.textChanges
import com.google.android.material.chip.Chip
import app.ui.binding.TagsSelectorBinding
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class TagsSelector(
    context: Context,
    attrs: AttributeSet?
) : LinearLayout(context, attrs) {

    private var binding: TagsSelectorBinding? = null
    private var focusChangeListener: OnFocusChangeListener? = null
    /**
     * populate replaces this with the caller's own list, so additions and removals here change
     * that list too; entry i matches child i of the tags container.
     */
    private var tags = mutableListOf<String>()
    private var lifecycleOwner: LifecycleOwner? = null

    /**
     * addChip ignores tags past this cap, and loadSuggestions skips searching once it is reached.
     */
    private val MAX_COUNT = 30

    init {
        binding = TagsSelectorBinding.inflate(LayoutInflater.from(context), this, true)
        binding?.textMaxCount?.text = Res.getString(R.string.max_tags_count_text, MAX_COUNT)
    }

    private fun addChip(tag: String) {
        // The field is cleared even when the tag is rejected, so an empty, duplicate or over-limit
        // entry just disappears.
        binding?.text?.setText("")
        if (tag.isNotEmpty() && !tags.contains(tag) && tags.size < MAX_COUNT) {
            val inflater = LayoutInflater.from(context)
            val chip = inflater.inflate(R.layout.chip_item, binding?.tags, false) as Chip
            chip.text = tag
            chip.isCloseIconVisible = true
            chip.isClickable = true
            chip.isCheckable = false
            // Inserting at tags.size before tags.add keeps the chip at the same index as its
            // string, which removeTag relies on.
            binding?.tags?.addView(chip, tags.size)
            chip.setOnClickListener { this.removeTag(tag) }
            tags.add(tag)
            updateTagCount()
        }
    }

    // A non-empty tag is removed by name, otherwise the given position is used
    private fun removeTag(tag: String = "", position: Int = 0) {
        // Position defaults to 0, so a call with neither argument removes the first tag.
        val index = if (tag.isNotEmpty()) tags.indexOf(tag) else position
        tags.removeAt(index)
        binding?.tags?.removeViewAt(index)
        updateTagCount()
    }

    fun populate(lifecycleOwner: LifecycleOwner, tags: MutableList<String>) {
        this.tags = tags
        this.lifecycleOwner = lifecycleOwner
        // The copy is taken before clearing so addChip can re-add each entry, dropping empties,
        // duplicates and anything past the cap.
        val originalTags = tags.toList()
        tags.clear()
        originalTags.forEach {
            addChip(it)
        }
        binding?.text?.onFocusChangeListener = OnFocusChangeListener { view, hasFocus ->
            onFocusChanged(view, hasFocus)
        }
        binding?.text?.textChanges()
            ?.distinctUntilChanged()
            ?.filter {
                it.isNotEmpty()
            }
            ?.map {
                // Example: "kotlin," ends in a comma, so "kotlin" becomes a chip and an empty
                // string flows on; "kot" ends in a letter and shows the spinner because its length
                // is 3.
                val lastChar = it[it.length - 1]
                if (lastChar.isLetterOrDigit() || lastChar == '_') {
                    binding?.loading?.visibility = if (it.length > 2) VISIBLE else GONE
                    it
                } else {
                    // Any other character finishes the tag typed so far
                    searchJob?.cancel()
                    binding?.loading?.visibility = GONE
                    addChip(it.subSequence(0, it.length - 1).toString())
                    ""
                }
            }
            ?.debounce(1000)
            ?.onEach {
                loadSuggestions(it.toString())
            }
            ?.launchIn(lifecycleOwner.lifecycleScope)
        binding?.text?.setOnKeyListener { view, keyCode, event ->
            onBackspaceKey(tags, view, keyCode, event)
        }
    }

    private fun onBackspaceKey(
        tags: MutableList<String>,
        view: View,
        keyCode: Int,
        event: KeyEvent
    ): Boolean {
        if (event.action == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_DEL) {
                // Backspace in an empty field removes the last tag
                if ((view as EditText).text.isEmpty()) {
                    if (tags.isNotEmpty()) removeTag(position = tags.size - 1)
                }
            }
        }
        // Returning false lets the field handle the key as well.
        return false
    }

    private fun updateTagCount() {
        binding?.apply {
            // Inside apply, tags names the binding's container, so the list is reached through
            // this@TagsSelector.
            tags.visibility = if (this@TagsSelector.tags.isEmpty()) View.GONE else View.VISIBLE
            text.hint = if (this@TagsSelector.tags.isEmpty()) Res.getString(R.string.submit_tags_hint) else ""
            count.text = Res.getString(R.string.count, this@TagsSelector.tags.size, MAX_COUNT)
        }
    }

    private fun onFocusChanged(view: View, isFocused: Boolean) {
        binding?.textMaxCount?.visibility = if (isFocused) VISIBLE else GONE
        binding?.count?.visibility = if (isFocused) VISIBLE else GONE
        focusChangeListener?.onFocusChange(view, isFocused)
        val tag = binding?.text?.text?.toString() ?: ""
        // Committing on blur turns unfinished text into a tag as well.
        if (!isFocused && !tag.isNullOrEmpty()) {
            addChip(tag)
        }
        binding?.suggestions?.visibility = GONE
        binding?.loading?.visibility = GONE
        binding?.underline?.setBackgroundColor(
            Res.getColor(
                if (isFocused) R.color.eclipse_green else R.color.activity_feed_grey
            )
        )
    }

    /**
     * Holds the running search so newer text or a committed tag can cancel it.
     */
    private var searchJob: Job? = null

    private fun loadSuggestions(tag: String) {
        searchJob?.cancel()
        // Example: "ko" (length 2), an unfocused field or a list of 30 tags hides the spinner and
        // suggestions instead of searching.
        if (tag.length < 3 || binding?.text?.isFocused != true || tags.size == MAX_COUNT) {
            binding?.loading?.visibility = GONE
            binding?.suggestions?.visibility = GONE
            return
        }
        val scope = lifecycleOwner?.lifecycleScope
        searchJob = scope?.launch {
            try {
                val searchResult =
                    DAMobileApplication
                        .serviceLocator
                        .apiClient
                        .browse
                        .browseSearchTags(tag)
                val items = searchResult.results.mapNotNull { it.tagName }
                // The typed tag comes first, followed by the other suggestions
                val result = mutableListOf(tag)
                // Example: typing "art" with results "art" and "artist" gives the list "art",
                // "artist" without a duplicate.
                result.addAll(items.filter { it != tag })
                binding?.suggestions?.adapter = SuggestionsAdapter(result) {
                    addChip(it)
                    binding?.suggestions?.visibility = GONE
                }
                binding?.suggestions?.visibility = VISIBLE
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                // The spinner is hidden on success, failure or cancellation.
                binding?.loading?.visibility = GONE
            }

        }
    }

    override fun setOnFocusChangeListener(listener: OnFocusChangeListener?) {
        // Stores the listener instead of setting it on this view; onFocusChanged passes the inner
        // field's focus changes on to it.
        focusChangeListener = listener
    }
}
