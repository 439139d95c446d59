/*
 * Holds a Gson-parsed topic and derives display facts from it: its first example deviation and
 * whether it can show an image background.
 */
package com.zenvovio.android.ktsdk.models

import com.zenvovio.android.ktsdk.models.deviation.DVNTDeviation
import com.google.gson.annotations.SerializedName

data class DVNTTopic(val name: String,
                     @SerializedName("canonical_name") val canonicalName: String,
                     @SerializedName("example_deviations") val exampleDeviations: List<DVNTDeviation>?) {
    fun getExampleDeviation(): DVNTDeviation?
            = exampleDeviations?.getOrNull(0)

    fun isViewAll()
            = canonicalName == "view_all"

    /**
     * A null or empty example list, or the view-all topic, yields false.
     */
    val hasImageBackground: Boolean
        get() = !isViewAll() && exampleDeviations?.isNotEmpty() ?: false
}
