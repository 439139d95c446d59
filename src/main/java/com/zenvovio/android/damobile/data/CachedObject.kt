/*
 * Pairs a replaceable item with its id, owner name, extra values and a cachedIn string set.
 */
package com.zenvovio.android.damobile.data

data class CachedObject(
        val id: String,
        val ownerName: String,
        var item: Any,
        val extra: MutableMap<String, Any> = mutableMapOf(),
        val cachedIn: MutableSet<String> = mutableSetOf())
