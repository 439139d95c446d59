/*
 * Builds and holds the app-wide services: the API client, a Room-backed batch sender for topic
 * events, the event loggers, a session timer, and the OkHttp client used for images. It also owns
 * the React Native chat. startChat creates a ChatReactNativeHost and mounts a ReactRootView,
 * closeChat unmounts that view on the UI thread, and releaseReactHost drops the host only once no
 * view is attached, so the working order is start, close, release. isChatOpen reports whether a
 * host exists, not whether a view is mounted. Session updates from the API client flow into
 * GlobalStateData for the life of the process.
 */
package com.zenvovio.android.damobile

import android.app.Activity
import android.app.Application
import android.content.Context
import android.util.Log
import androidx.room.Room
import com.zenvovio.android.damobile.data.GlobalStateData
import com.zenvovio.android.damobile.kt_utils.events.BiEventLogger
import com.zenvovio.android.damobile.kt_utils.events.EventReportAdapter
import com.zenvovio.android.damobile.kt_utils.events.LavaNetworkService
import com.zenvovio.android.damobile.kt_utils.events.LavaStorageService
import com.zenvovio.android.damobile.kt_utils.events.TopicEventDatabase
import com.zenvovio.android.damobile.util.DeviceIdUtils
import com.zenvovio.android.ktsdk.DVNTApiClient
import com.zenvovio.android.ktsdk.DVNTApiConfig
import com.zenvovio.android.ktsdk.models.logs.DVNTTopicEvent
import com.zenvovio.android.ktsdk.tokenManagers.SyncTokenUtils
import com.facebook.react.ReactNativeHost
import com.facebook.react.ReactPackage
import com.facebook.react.ReactRootView
import com.facebook.react.bridge.JSIModulePackage
import com.facebook.soloader.SoLoader
import com.google.gson.Gson
import com.horcrux.svg.SvgPackage
import com.oblador.vectoricons.VectorIconsPackage
import com.reactnativecommunity.asyncstorage.AsyncStoragePackage
import com.swmansion.gesturehandler.react.RNGestureHandlerPackage
import com.swmansion.reanimated.ReanimatedJSIModulePackage
import com.swmansion.reanimated.ReanimatedPackage
import com.swmansion.rnscreens.RNScreensPackage
import com.th3rdwave.safeareacontext.SafeAreaContextPackage
import batch.BatchConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.zenvovio.android.damobile.kt_utils.isActivityGone
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import okhttp3.ConnectionPool
import okhttp3.Dispatcher
import okhttp3.OkHttpClient
import okhttp3.internal.threadFactory
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

class ServiceLocator(application: Application) {

    val gson = Gson()
    /**
     * Property initializers run in declaration order, so apiClient is built before eventSender,
     * which needs it for its network service.
     */
    val apiClient: DVNTApiClient = initializeApiClient(application.applicationContext)
    /**
     * With destructive migration, a schema change drops any queued, unsent events instead of
     * failing to open the database.
     */
    private val eventDatabase =
        Room.databaseBuilder(application, TopicEventDatabase::class.java, "batch_event_sender")
            .fallbackToDestructiveMigration()
            .build()
    private val eventSender: BatchConfig<DVNTTopicEvent> = BatchConfig(
        storageService = LavaStorageService(eventDatabase),
        networkService = LavaNetworkService(apiClient),
        batchEventAdapter = EventReportAdapter(),
        sendInterval = 100L,
        loggerCallback = { tag: String, s: String? -> Log.d(tag, s ?: "no message sent") }
    )
    val topicEventBatcher = TopicEventBatcher(eventSender)
    val biEventLogger = BiEventLogger()

    // While an activity is in front, the session (and with it the unread counts) is refreshed on
    // each tick.
    val sessionTimer = SessionTimer { refreshUnreadIndicators(null, null) }

    /** While set, the chat's page views are not logged. */
    var pageViewInterceptor: ((String) -> Unit)? = null

    private var reactHost: ChatReactNativeHost? = null
    var chatView: ReactRootView? = null
        private set

    val reactInstanceManager get() = reactHost?.reactInstanceManager

    private fun initializeApiClient(context: Context): DVNTApiClient {
        val version = "3.3.4"
        val platform = "DeviantArt-Android"
        val clientId = "YOUR_CLIENT_ID"
        val clientSecret = "YOUR_CLIENT_SECRET"
        // The device id serves as the session id and also goes into the HMAC-SHA256 taken over the
        // client secret, so the api secret differs per device. If hashing throws, the plain client
        // secret is passed as the api secret instead.
        val sessionId = DeviceIdUtils.getDeviceId(context)
        val hmacClientSecret = try {
            SyncTokenUtils.hmacSHA256(clientSecret, sessionId)
        } catch (e: Exception) {
            Log.e(ServiceLocator::class.java.simpleName, "could not obfuscate client secret")
            e.printStackTrace()
            clientSecret
        }
        val apiScope =
            "basic email push publish group daprivate user stash account browse browse.mlt collection comment.manage comment.post feed gallery message note user.manage deviation.manage chat"

        val apiConfig = DVNTApiConfig(
            clientId = clientId,
            clientSecret = clientSecret,
            apiSecret = hmacClientSecret,
            scope = apiScope,
            userAgent = "${platform}/${version}",
            sessionId = sessionId,
            showRCContent = false
        )
        // The flow is collected in GlobalScope, so this subscription outlives every screen. Null
        // sessions are skipped, so GlobalStateData keeps the last non-null session.
        return DVNTApiClient(context, apiConfig).apply {
            sessionFlow.onEach { session ->
                session?.let { GlobalStateData.updateSession(it) }
            }
                .launchIn(GlobalScope)
        }
    }

    // Clears the React host unless a chat view is still attached.
    fun releaseReactHost() {
        // A mounted chat view still depends on the host, so clearing the host is skipped while one
        // exists. If clear throws, the exception is dropped and reactHost keeps its old value.
        try {
            if (chatView != null) {
                return
            }
            reactHost?.clear()
            reactHost = null
        } catch (e: Exception) {
        }
    }

    fun createOkHttpClient(): OkHttpClient {
        // Threads are created on demand up to 200 and end after 60 seconds idle. The
        // SynchronousQueue hands each call straight to a thread. The dispatcher limits of 200 in
        // total and 200 per host match the pool, so a single host can use every slot.
        val dispatcher = Dispatcher(
            ThreadPoolExecutor(
                0, 200,
                60, TimeUnit.SECONDS,
                SynchronousQueue(),
                threadFactory("OkHttp Dispatcher", false)
            )
        )
        dispatcher.apply {
            maxRequests = 200
            maxRequestsPerHost = 200
        }

        // Keeps up to 64 idle connections, each for at most five minutes.
        val connectionPool = ConnectionPool(64, 5, TimeUnit.MINUTES)
        return OkHttpClient.Builder()
            .dispatcher(dispatcher)
            .connectionPool(connectionPool)
            .build()
    }

    fun isChatOpen(): Boolean = reactHost != null

    fun isChatEnabled(): Boolean = !GlobalStateData.isChatDisabled()

    /**
     * Every API answer carries the session, whose unread counts GlobalStateData takes up; the
     * callback runs on the main thread afterwards.
     */
    fun refreshUnreadIndicators(activity: Activity?, callback: (() -> Unit)?) {
        // The placebo call runs on the IO dispatcher, and a failure is only logged. The callback
        // still runs unless the given activity is gone, e.g. finished while the call was in
        // flight.
        GlobalScope.launch(Dispatchers.Main) {
            try {
                withContext(Dispatchers.IO) { apiClient.util.placebo() }
            } catch (e: Exception) {
                Log.w(ServiceLocator::class.java.simpleName, "session refresh failed: $e")
            }
            if (activity == null || !isActivityGone(activity)) callback?.invoke()
        }
    }

    /**
     * Starts the React Native chat app when a user session is active and chat is not disabled,
     * then runs onStarted once a chat host exists.
     */
    fun startChat(activity: Activity, onStarted: () -> Unit) {
        // When a host already exists, setup is skipped and the call only runs onStarted again.
        if (!isChatOpen() && apiClient.isUserSession() && !GlobalStateData.isChatDisabled()) {
            val application = activity.application
            reactHost = ChatReactNativeHost(application)
            SoLoader.init(activity.applicationContext, false)
            val reactInstanceManager = DAMobileApplication.serviceLocator.reactInstanceManager
            reactInstanceManager ?: return
            val chat = ReactRootView(activity)
            chat.startReactApplication(reactInstanceManager, "DaChatApp", null)
            reactInstanceManager.onHostResume(activity)
            chatView = chat
        }
        if (isChatOpen()) onStarted()
    }

    private fun dismissChat(chat: ReactRootView, activity: Activity, callback: (() -> Unit)?) {
        chat.unmountReactApplication()
        reactInstanceManager?.onHostDestroy(activity)
        // Clearing the view reference here is what lets releaseReactHost clear the host
        // afterwards.
        chatView = null
        callback?.invoke()
    }

    /**
     * Unmounts the chat view on the UI thread and then runs the callback.
     * Without a chat view or an activity the callback runs right away.
     */
    fun closeChat(activity: Activity?, callback: (() -> Unit)?) {
        // If a chat view exists but activity is null, runOnUiThread is never reached. The callback
        // then runs at once and the view stays mounted.
        chatView?.also { chat ->
            activity?.runOnUiThread {
                dismissChat(chat, activity, callback)
            } ?: callback?.invoke()
        } ?: callback?.invoke()
    }

    /**
     * Serves the chat from the APK asset index.android.bundle, with developer support only in
     * debug builds, and supplies Reanimated's JSI module package.
     */
    class ChatReactNativeHost(application: Application) : ReactNativeHost(application) {

        override fun getPackages(): List<ReactPackage> =
            listOf(
                VectorIconsPackage(),
                RNGestureHandlerPackage(),
                ReanimatedPackage(),
                SafeAreaContextPackage(),
                SvgPackage(),
                RNScreensPackage(),
                AsyncStoragePackage()
            )

        override fun getJSMainModuleName(): String = "index"

        override fun getBundleAssetName(): String = "index.android.bundle"

        override fun getUseDeveloperSupport(): Boolean = BuildConfig.DEBUG
        override fun getJSIModulePackage(): JSIModulePackage {
            return ReanimatedJSIModulePackage()
        }
    }
}

/** Runs onTick every interval from start until stop, on the main thread. */
class SessionTimer(private val onTick: () -> Unit) {
    private var job: Job? = null

    /**
     * start first cancels any running loop, so repeated calls never stack timers. The first tick
     * comes one interval after start, not at once, e.g. start(5, TimeUnit.MINUTES) ticks at
     * 300,000 ms, 600,000 ms and so on.
     */
    fun start(interval: Long, unit: TimeUnit) {
        stop()
        job = GlobalScope.launch(Dispatchers.Main) {
            while (isActive) {
                delay(unit.toMillis(interval))
                onTick()
            }
        }
    }

    fun stop() {
        job?.cancel()
        job = null
    }
}
