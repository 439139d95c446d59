package com.zenvovio.android.damobile.data

import android.graphics.Rect
import android.graphics.drawable.Drawable
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.Lifecycle
import com.zenvovio.android.damobile.DAMobileApplication
import com.zenvovio.android.damobile.feed.FeedCache
import com.zenvovio.android.damobile.home.SideBarRepository
import com.zenvovio.android.damobile.util.MatureSettings
import com.zenvovio.android.damobile.util.MemberType
import com.zenvovio.android.ktsdk.auth.DVNTSession
import com.zenvovio.android.ktsdk.auth.DVNTSessionCounts
import com.zenvovio.android.ktsdk.auth.DVNTSessionUser
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

object GlobalStateData {

    var hasUnreadNotes: Boolean = false
    var isSessionActive: Boolean = false

    private var userType: MemberType? = null

    /**
     * Stays true until a user is loaded, and logout sets it back to true.
     */
    private var _minor: Boolean = true
    fun isMinor(): Boolean = _minor

    private var userIconUrl: String? = null

    private var userUUID: String? = null
    fun getUserUuid(): String? {
        return userUUID
    }

    private var _chatDisabled: Boolean = false
    fun isChatDisabled(): Boolean = _chatDisabled

    var badgeCount: Int = 0

    val settingsCache = mutableMapOf<String, String>()

    val deletedDeviationIds = mutableListOf<String>()

    private val unreadNotificationsState = MutableStateFlow(false)
    val unreadNotificationsLive = unreadNotificationsState.asLiveData()
    val messageEvents = MutableLiveData<GlobalMessage>()

    private val unreadNotesState = MutableStateFlow(false)
    private val unreadAlertsState = MutableStateFlow(false)

    val unreadNotesLive = unreadNotesState.asLiveData()
    val unreadAlertsLive = unreadAlertsState.asLiveData()

    private val pendingMessage = MutableStateFlow<String?>(null)
    val userNameLive = pendingMessage.asLiveData()

    private val verifiedState = MutableStateFlow(true)

    val matureLive = verifiedState.asLiveData()

    /**
     * The starting login state comes from the SDK the first time this object is touched, before
     * any session update arrives.
     */
    private val loggedInState = MutableStateFlow(DAMobileApplication.serviceLocator.apiClient.isUserSession())
    val loggedInLive = loggedInState.asLiveData()

    private val matureState = MutableStateFlow(false)
    val matureContentLive = matureState.asLiveData()

    private val keyboardState = MutableStateFlow(false)
    val keyboardLive = keyboardState.asLiveData()

    private val _pendingMessageEvents = MutableLiveData<String?>(null)
    val pendingMessageEvents: LiveData<String?>
        get() = _pendingMessageEvents
    val visibleRect = MutableLiveData<Rect?>(null)
    val unreadCountEvents = MutableLiveData<Pair<String, Int>?>(null)
    val snackbarEvents = MutableLiveData<Unit?>(null)

    class GlobalMessage(
        val icon: Drawable? = null,
        val message: String,
        val actionLabel: String? = null,
        val lifecycle: Lifecycle? = null,
        val duration: Int = 0,
        val action: () -> Unit = {}
    )

    fun isAdmin(): Boolean = userType == MemberType.ADMIN

    var avatarOverride: String? = null

    val avatarUrl: String?
        get() = avatarOverride ?: userIconUrl

    init {
        // These collectors run in GlobalScope for the life of the process, so sessionActive and
        // hasUnreadNotes follow their flows asynchronously rather than at the moment of assignment.
        verifiedState.onEach { isSessionActive = it }.launchIn(GlobalScope)
        unreadNotesState.onEach { hasUnreadNotes = it }.launchIn(GlobalScope)
    }

    fun postMessage(message: String) {
        // postValue works from any thread, but if several posts land before the main thread runs,
        // only the last value is delivered.
        _pendingMessageEvents.postValue(message)
    }

    fun clearPendingMessage() {
        _pendingMessageEvents.postValue(null)
    }

    fun setKeyboardVisible(value: Boolean) {
        keyboardState.value = value
    }

    fun setMatureContent(value: Boolean) {
        matureState.value = value

        // Keeps the SDK config matching the flow that the UI observes.
        DAMobileApplication.serviceLocator.apiClient.config.showMatureContent = value
    }

    fun setUnreadNotes(value: Boolean) {
        unreadNotesState.value = value
    }

    fun setUnreadAlerts(value: Boolean) {
        unreadAlertsState.value = value
    }

    fun setUnreadCount(count: Int) {
        // Only whether the count is positive is kept, so zero or negative gives false.
        unreadNotificationsState.value = count > 0
    }

    private fun updateCounts(counts: DVNTSessionCounts?) {
        // Missing counts or fields are treated as zero, which clears both flags.
        setUnreadAlerts((counts?.unreadNotificationsCount ?: 0) > 0)
        setUnreadNotes((counts?.unreadNotesCount ?: 0) > 0)
    }

    private fun updateUser(user: DVNTSessionUser) {
        _minor = user.isMinor
        verifiedState.value = user.verified

        userType = MemberType.fromType(user.userType)
        userIconUrl = user.userIconUrl

        userUUID = user.userUUID

        // Checked before loggedInState is set to true below, so the daily_deviations cache is
        // cleared only when going from logged out to logged in, not on every session refresh.
        if (!loggedInState.value) {
            GlobalScope.launch {
                CachedData.remove("daily_deviations")
            }
        }

        loggedInState.value = true
        pendingMessage.value = user.userName

        // userName is assigned before isMatureEnabled() is read, so the mature setting is read after
        // the user changes.
        MatureSettings.userName = user.userName
        setMatureContent(MatureSettings.isMatureEnabled())
    }

    fun updateSession(session: DVNTSession) {
        updateUser(session.user)
        updateCounts(session.counts)

        // A null chatEnabled counts as disabled.
        _chatDisabled = session.chatEnabled != true
    }

    fun logout() {
        _minor = true
        userType = null
        userIconUrl = null
        avatarOverride = null

        pendingMessage.value = null
        MatureSettings.userName = null

        loggedInState.value = false

        setUnreadAlerts(false)
        setUnreadNotes(false)
        setMatureContent(false)

        SideBarRepository.clear()
        FeedCache.clear()

        GlobalScope.launch { CachedData.clear() }
    }
}
