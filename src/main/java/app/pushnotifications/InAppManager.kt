/*
 * Shows an in-app banner for incoming push notifications and then clears it.
 * replaceLastNotification filters out some notification types and, if no banner is in progress,
 * starts a coroutine. The coroutine loads the sender's profile through createNotification, posts
 * the message to the messages LiveData, and after five seconds posts null. A shared atomic flag is
 * held from the start until half a second after the banner clears. Calls that arrive while it is
 * held are dropped, not queued.
 */
package app.pushnotifications

import android.content.Intent
import androidx.lifecycle.MutableLiveData
import com.zenvovio.android.damobile.DAMobileApplication
import com.zenvovio.android.damobile.data.ProfileRepository
import com.zenvovio.android.damobile.pushnotifications.InAppMessage
import com.zenvovio.android.damobile.pushnotifications.PushNotification.NotificationType
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

object InAppManager {
    private val userRepository = ProfileRepository(DAMobileApplication.serviceLocator.apiClient)

    /**
     * True while a banner is being built, shown or cleared. It is reset only at the end of the
     * coroutine in replaceLastNotification.
     */
    private val replacing = AtomicBoolean(false)
    /**
     * Observers get either the current banner or null when nothing should be shown. Values arrive
     * through postValue, so they are delivered on the main thread.
     */
    val messages = MutableLiveData<InAppMessage?>(null)

    private suspend fun createNotification(message: String, action: Intent) : InAppMessage {
        // The message starts with the sender's user name
        val username = message.substringBefore(' ')
        // Everything before the first space is used as the user name. For "alice liked your post"
        // that is "alice". If the profile or user is missing, the icon URL passed on is null.
        val result = userRepository.loadUserProfile(username)
        val profile = result.first
        return InAppMessage(profile?.user?.userIconURL, message, action)
    }

    fun replaceLastNotification(type: NotificationType, message: String, actionIntent: Intent) {
        when (type) {
            // These types are not shown in-app
            NotificationType.NOTE_RECEIVED, NotificationType.FAVOURITE, NotificationType.FAVOURITE_MILESTONE, NotificationType.COLLECT -> return
            else -> {}
        }

        // getAndSet claims the flag atomically, so only one caller at a time gets past this point.
        // Any message that arrives meanwhile is discarded.
        if (replacing.getAndSet(true)) return

        GlobalScope.launch {
            val inAppMessage = createNotification(message, actionIntent)

            messages.postValue(inAppMessage)
            // The banner stays up for 5000 ms before it is cleared.
            delay((5 * 1000).toLong())
            messages.postValue(null)
            // The flag stays set for 500 ms after clearing, so a new banner cannot appear right as
            // the old one goes away.
            delay(500)
            replacing.set(false)
        }
    }
}
