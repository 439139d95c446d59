/*
 * Holds the client credentials, scope, user agent and session id, plus three mutable content flags
 * with defaults; @JvmOverloads gives Java callers constructors that omit trailing defaults.
 */
package com.zenvovio.android.ktsdk

data class DVNTApiConfig @JvmOverloads constructor(val clientId: String,
                         val apiSecret: String,
                         val clientSecret: String,
                         val scope: String,
                         val userAgent: String,
                         val sessionId: String,
                         var showRCContent: Boolean = false,
                         var tempBuildType: String? = null,
                         var showMatureContent: Boolean = false)
