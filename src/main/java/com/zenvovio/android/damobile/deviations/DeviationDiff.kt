package com.zenvovio.android.damobile.deviations

import androidx.recyclerview.widget.DiffUtil
import com.zenvovio.android.ktsdk.models.deviation.DVNTDeviation

/**
 * areItemsTheSame treats deviations with the same id as matching, while areContentsTheSame
 * requires full equality.
 */
val deviationDiffCallback = object : DiffUtil.ItemCallback<DVNTDeviation>() {
	override fun areContentsTheSame(oldItem: DVNTDeviation, newItem: DVNTDeviation) = oldItem == newItem

	override fun areItemsTheSame(oldItem: DVNTDeviation, newItem: DVNTDeviation) = oldItem.id == newItem.id

}
