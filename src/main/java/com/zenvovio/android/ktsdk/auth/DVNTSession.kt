package com.zenvovio.android.ktsdk.auth

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The "session" object that the API adds to a 200 body when with_session=true and the call carries
 * a user token. DVNTRequestInterceptor reads it into the session flow.
 */
data class DVNTSessionWrapper(val session: DVNTSession? = null) : Serializable

data class DVNTSession(
    val user: DVNTSessionUser = DVNTSessionUser(),
    val counts: DVNTSessionCounts? = null,
    @SerializedName("chat_enabled") val chatEnabled: Boolean? = null
) : Serializable

data class DVNTSessionUser(
    @SerializedName("symbol_class") val userType: String? = null,
    @SerializedName("userid") val userUUID: String? = null,
    @SerializedName("username") val userName: String? = null,
    @SerializedName("usericon") val userIconUrl: String? = null,
    @SerializedName("is_minor") val isMinor: Boolean = false,
    val verified: Boolean = false
) : Serializable

data class DVNTSessionCounts(
    @SerializedName("notes") val unreadNotesCount: Int? = null,
    @SerializedName("feedback") val unreadNotificationsCount: Int? = null
) : Serializable
