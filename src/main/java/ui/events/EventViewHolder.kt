/*
 * Holds the inflated ViewBiLogBinding so EventsAdapter can set its views directly.
 */
package ui.events

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ViewBiLogBinding

internal class EventViewHolder(val binding: ViewBiLogBinding) :
    RecyclerView.ViewHolder(binding.root)
