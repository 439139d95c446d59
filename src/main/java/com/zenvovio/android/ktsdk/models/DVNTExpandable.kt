/*
 * Accumulates DVNTExpand keys into a single comma-separated expand argument; add returns the same
 * instance for chaining and skips entries whose condition is false.
 */
package com.zenvovio.android.ktsdk.models

class DVNTExpandable {

    val EXPAND_ARG_SEPARATOR: String = ","

    private val expandableArgBuilder = StringBuilder()

    fun add(expandableArgument: DVNTExpand, condition: Boolean = true): DVNTExpandable {
        if (!condition) return this

        // The separator goes before every key except the first, so two adds give key1,key2 with no
        // trailing comma.
        if (expandableArgBuilder.isNotEmpty()) {
            expandableArgBuilder.append(EXPAND_ARG_SEPARATOR)
        }

        expandableArgBuilder.append(expandableArgument.key)

        return this
    }

    /**
     * Returns null rather than an empty string when nothing was added.
     */
    fun build(): String? {
        return if (expandableArgBuilder.isNotEmpty()) expandableArgBuilder.toString() else null
    }
}
