/*
 * Shows a fixed list of BiEventLog entries, one inflated ViewBiLogBinding row each, filled with
 * the timestamp, event name and payload text.
 */
package ui.events

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ViewBiLogBinding
import com.zenvovio.android.damobile.kt_utils.events.BiEventLog

internal class EventsAdapter(
    private val events: List<BiEventLog>,
) : RecyclerView.Adapter<EventViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EventViewHolder {
        val binding = ViewBiLogBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return EventViewHolder(binding)
    }

    override fun onBindViewHolder(holder: EventViewHolder, position: Int) {
        val event = events[position]
        holder.binding.date.text = event.timestamp
        holder.binding.event.text = event.event
        holder.binding.payload.text = buildString {
            for ((key, value) in event.payload) {
                // Adds a line break only between entries, so a payload of a=1 and b=2 reads "a ->
                // 1" then "b -> 2" with no trailing newline, and an empty payload gives empty
                // text.
                if (isNotEmpty()) appendLine()
                append("$key -> $value")
            }
        }
    }

    override fun getItemCount(): Int {
        return events.size
    }
}
