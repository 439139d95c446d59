/*
 * Registers the device's Firebase messaging token with the API, but only once a user name is known
 * and the feature flag allows it. A MediatorLiveData watches both the global user name and the
 * latest token. On any change from either source, mergeTokens runs its checks and pushes the token
 * into the mediator. init() must be called to attach the observer that does the registering and to
 * ask Firebase for the current token. Without that call, tokens are collected but never sent.
 */
package app.pushnotifications

import android.app.NotificationManager
import android.content.Context
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.zenvovio.android.damobile.DAMobileApplication
import com.zenvovio.android.damobile.data.GlobalStateData
import com.zenvovio.android.damobile.util.FeatureFlags
import com.zenvovio.android.ktsdk.DVNTApiClient
import com.google.firebase.messaging.FirebaseMessaging
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object PushRegistration {
    private val apiClient: DVNTApiClient = DAMobileApplication.serviceLocator.apiClient
    /**
     * Read once, when the object is first used. A later change to the flag has no effect until the
     * process restarts.
     */
    private val notificationsEnabled = FeatureFlags.isPushNotificationOnReceivingEnabled()

    private val token = MutableLiveData<String?>(null)

    /**
     * Emits the token each time both sources are valid. LiveData notifies observers on every
     * assignment, even with an equal value. So logging in as a different user re-sends the same
     * token and registers it under the new account.
     */
    private val mergedToken = MediatorLiveData<String>()

    /**
     * These sources only record changes. Nothing is registered until init() adds an observer.
     */
    init {
        mergedToken.addSource(GlobalStateData.userNameLive) { _ ->
            onAccountChanged(mergedToken)
        }
        mergedToken.addSource(token) { _ ->
            onTokenChanged(mergedToken, token)
        }
    }

    private fun registerToken(fcmToken: String) {
        GlobalScope.launch {
            // On an exception the result becomes null, and the log below prints "null" instead of
            // true or false.
            val successful = try {
                apiClient.util.registerForPushNotifications(fcmToken)
            } catch (e: Exception) {
                null
            }
            Log.d("FCM Push Registration", "Registered fcm token successfully: ${successful?.isSuccess}")
        }
    }

    private fun onTokenRefreshed(token: String) {
        updateToken(token)
    }

    private fun onAccountChanged(mergedToken: MediatorLiveData<String>) {
        mergeTokens(mergedToken, token)
    }

    private fun onTokenChanged(mergedToken: MediatorLiveData<String>, token: LiveData<String?>) {
        mergeTokens(mergedToken, token)
    }

    /**
     * All three conditions must hold, in any order of arrival. For example, a token that comes
     * before login is held in token. It is pushed once userNameLive becomes non-null.
     */
    private fun mergeTokens(mergedToken: MediatorLiveData<String>, token: LiveData<String?>) {
        if (GlobalStateData.userNameLive.value == null) return
        if (token.value == null) return
        if (!notificationsEnabled) return
        mergedToken.value = token.value
    }

    /**
     * observeForever has no lifecycle owner, so this observer stays attached for the life of the
     * process. Calling init() twice attaches a second one and registers every token twice.
     */
    fun init() {
        // Register the token whenever the user or the token changes.
        mergedToken.observeForever { fcmToken -> registerToken(fcmToken) }

        // Also bind to Firebase to have the initial token
        FirebaseMessaging.getInstance().token.addOnSuccessListener { newToken -> onTokenRefreshed(newToken) }
    }

    /**
     * Only dismisses the notifications currently shown through the system service. The token stays
     * registered with the API.
     */
    fun unregister() {
        Log.d("FCM Push Registration", "Removing registration id")

        val manager = DAMobileApplication.appContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?
        manager?.cancelAll()
    }

    fun updateToken(token: String) {
        Log.d("FCM Push Registration", "Updated token: $token")
        // postValue can be called from any thread, and the mediator sees the token on the main
        // thread.
        this.token.postValue(token)
    }
}
