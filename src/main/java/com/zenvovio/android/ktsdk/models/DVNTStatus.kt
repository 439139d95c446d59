package com.zenvovio.android.ktsdk.models

import java.io.Serializable

/**
 * A simple status update.
 */
data class DVNTStatus(

    var status: String? = null) : Serializable
