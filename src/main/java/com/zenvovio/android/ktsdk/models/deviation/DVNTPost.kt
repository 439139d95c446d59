/*
 * Pairs an optional journal deviation with an optional user status, as parsed by Gson. Either may
 * be null.
 */
package com.zenvovio.android.ktsdk.models.deviation

import com.google.gson.annotations.SerializedName

data class DVNTPost(
        @SerializedName("journal")
        var journal: DVNTDeviation? = null,
        @SerializedName("status")
        val status: DVNTUserStatus? = null)
