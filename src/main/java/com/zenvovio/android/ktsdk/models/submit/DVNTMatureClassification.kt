package com.zenvovio.android.ktsdk.models.submit

import com.google.gson.annotations.SerializedName

/**
 * Deviation's mature content classification
 * */
enum class DVNTMatureClassification {
    /** nudity / suggestive / erotic */
    @SerializedName("nudity")
    NUDITY,
    /** sexual content */
    @SerializedName("sexual")
    SEXUAL,
    /** gory / violent */
    @SerializedName("gore")
    GORE,
    /** profanity */
    @SerializedName("language")
    LANGUAGE,
    /** ideology */
    @SerializedName("ideology")
    IDEOLOGY;

    override fun toString(): String {
        return super.toString().lowercase()
    }
}
