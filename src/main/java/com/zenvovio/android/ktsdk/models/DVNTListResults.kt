/*
 * Generic Serializable holder for a list of results of any type.
 */
package com.zenvovio.android.ktsdk.models

import java.io.Serializable

data class DVNTListResults<T>(var results: List<T>): Serializable
