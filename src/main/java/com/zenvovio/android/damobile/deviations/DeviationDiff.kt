package com.zenvovio.android.damobile.deviations

import androidx.recyclerview.widget.j_2
import com.zenvovio.android.ktsdk.models.deviation.DVNTDeviation

/**
 * b treats deviations with the same id as matching, while a requires full equality.
 */
val deviationDiffCallback = object : j_2.f_2<DVNTDeviation>() {
	override fun a(oldItem: DVNTDeviation, newItem: DVNTDeviation) = oldItem == newItem

	override fun b(oldItem: DVNTDeviation, newItem: DVNTDeviation) = oldItem.id == newItem.id

}
