/*
 * Names the two mature content levels, which Gson reads and writes as lowercase strings.
 */
package com.zenvovio.android.ktsdk.models.submit

import com.google.gson.annotations.SerializedName

/**
 * Deviation's mature content level
 * */
enum class DVNTMatureLevel {
    @SerializedName("strict")
    STRICT,
    @SerializedName("moderate")
    MODERATE;

    override fun toString(): String {
        // Lowercasing the constant name makes STRICT print "strict", matching its serialized name.
        return super.toString().lowercase()
    }
}
