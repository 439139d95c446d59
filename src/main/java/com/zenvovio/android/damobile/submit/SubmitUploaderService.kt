/*
 * Runs a foreground service that works through a queue of submission requests one at a time. For
 * each request it uploads up to two files to stash, sends the progress to a fixed-id notification
 * and to a shared LiveData, and then makes the submit call for that type. The companion LiveData
 * carries data both ways: the service posts progress bundles, and observers post a bundle with an
 * "action" key. When a step fails, the loop suspends until onActionReceived resumes it.
 * onStartCommand adds requests to the queue and starts the loop only if no job is active, and the
 * loop calls stopSelf once the queue is empty.
 */
package com.zenvovio.android.damobile.submit

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationChannelGroup
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.util.Log
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.core.os.bundleOf
import androidx.lifecycle.LifecycleService
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import com.zenvovio.android.damobile.DAMobileApplication
import com.zenvovio.android.damobile.R
import com.zenvovio.android.damobile.Res
import com.zenvovio.android.damobile.data.DeviationRepository
import com.zenvovio.android.damobile.kt_utils.RateUsManager
import com.zenvovio.android.damobile.util.PhotoUtils
import com.zenvovio.android.ktsdk.DVNTApiClient
import com.zenvovio.android.ktsdk.models.submit.DVNTStashSubmitRequest
import com.zenvovio.android.ktsdk.models.submit.DVNTStashSubmitResponse
import java.util.LinkedList
import java.util.Queue
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import submit.SubmitRepository

class SubmitUploaderService : LifecycleService() {
    companion object {
        /**
         * Any of these actions resumes a paused loop. Only CANCEL differs: it empties the queue
         * first, so the loop ends instead of retrying.
         */
        enum class UploadAction { UPDATE, FINISH, RESUME, CANCEL }

        // Carries progress updates to observers and actions back to the service
        private val actionLiveData = MutableLiveData<Bundle?>(null)

        /**
         * Exposes the mutable LiveData itself, so outside code can post action bundles into it as
         * well as observe progress.
         */
        val actions get() = actionLiveData
    }

    val apiClient = DAMobileApplication.serviceLocator.apiClient
    private val submitRepository = SubmitRepository(apiClient)
    private val deviationRepository = DeviationRepository(apiClient)

    // Pending uploads, processed one after another
    private val pendingQueue: Queue<Pair<SubmitType, DVNTStashSubmitRequest>> = LinkedList()

    /**
     * onStartCommand checks this job so that only one upload loop runs at a time.
     */
    private var uploadJob: Job? = null
    private var progress = 0
    /**
     * Shared by createThumbnail, the progress bundle and buildNotification. It is reset for each
     * request.
     */
    private var thumbnail: Bitmap? = null
    private var notificationBuilder: NotificationCompat.Builder? = null
    private var notificationManager: NotificationManager? = null

    // Resumed by onActionReceived to continue after a failed upload
    private var pendingContinuation: Continuation<Unit>? = null

    /**
     * Only PHOTO reads the file path. The other types return a fixed drawable, which is why the
     * loop can pass "" here.
     */
    private fun createThumbnail(type: SubmitType, file: String): Bitmap? {
        return when (type) {
            SubmitType.PHOTO -> PhotoUtils.loadRotatedBitmap(file)
            SubmitType.STATUS -> Res.getDrawable(R.drawable.megaphone_icon)?.apply {
                setTint(Res.getColor(R.color.base_black))
            }?.toBitmap()
            SubmitType.JOURNAL -> Res.getDrawable(R.drawable.journal_submit_icon)?.apply {
                setTint(Res.getColor(R.color.base_black))
            }?.toBitmap()
            SubmitType.LITERATURE -> Res.getDrawable(R.drawable.literature_submit_icon)?.toBitmap()
        }
    }

    /**
     * Example: showProgress(0, title) sends the thumbnail as "stash_media", while showProgress(55,
     * title) sends null for it. The final call passes 100, the deviation id and the update flag.
     */
    private fun showProgress(percent: Int, title: String, itemId: String? = null, isUpdate: Boolean = false) {
        // Progress 0 means new upload; mark the submission in process
        val isNew = percent == 0

        // percent < 0 means the submission failed
        actionLiveData.value = bundleOf(
            "stash_media" to if (isNew) thumbnail else null,
            "title" to title,
            "progress" to percent,
            "deviationid" to itemId,
            "is_update" to isUpdate
        )

        // Uses the same id as startForeground, so each call replaces the foreground notification.
        notificationManager?.notify(14125, buildNotification(title, percent))
    }

    /**
     * Returns null until onCreate has created the builder. The small icon set here replaces the
     * one set in onCreate.
     */
    private fun buildNotification(title: String = "", percent: Int = 0): Notification? {
        val remoteView = RemoteViews(packageName, R.layout.uploading_notification).apply {
            setImageViewBitmap(R.id.image, thumbnail)
            setTextViewText(R.id.text, title)
            setProgressBar(R.id.progress, 100, percent, false)
        }

        return notificationBuilder?.apply {
            setCustomContentView(remoteView)
            setSmallIcon(R.drawable.status_icon)
        }?.build()
    }

    /**
     * The observer also receives the service's own progress bundles and nulls. Those have no
     * UploadAction under "action", so they are ignored here.
     */
    private fun onActionReceived(bundle: Bundle?) {
        (bundle?.get("action") as? UploadAction)?.let {
            if (it == UploadAction.CANCEL) {
                pendingQueue.clear()
            }

            // Already moving to next queue, or finish the service
            val continuation = pendingContinuation
            // Cleared before resuming because a continuation may be resumed only once, and a
            // second resume throws IllegalStateException.
            pendingContinuation = null
            continuation?.resume(Unit)

            // Reset the action value so it is not handled again
            actionLiveData.value = null
        }
    }

    /**
     * Binding is not supported. Requests arrive through intents, and status goes out through the
     * LiveData.
     */
    override fun onBind(intent: Intent): IBinder? {
        super.onBind(intent)
        return null
    }

    override fun onCreate() {
        super.onCreate()

        val name: CharSequence = "DeviantArt"
        val channelId = "uploading_channel"
        notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // Notification channels exist only on API 26 and later. Below that, the builder's channel
        // id has no effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager?.createNotificationChannelGroup(NotificationChannelGroup(name.toString(), name))

            val mChannel = NotificationChannel(channelId, name, NotificationManager.IMPORTANCE_MIN)
            mChannel.enableLights(false)

            // Not show in lockscreen
            mChannel.lockscreenVisibility = Notification.VISIBILITY_SECRET
            notificationManager?.createNotificationChannel(mChannel)
        }

        notificationBuilder = NotificationCompat.Builder(this, channelId)
            .setSmallIcon(R.drawable.da_logo)
            .setStyle(NotificationCompat.DecoratedCustomViewStyle())
            .setOngoing(true) // Mark it as an ongoing work
            .setOnlyAlertOnce(true) // Mute the notification sound
    }

    /**
     * Extras "type" and "submit_request" must both be present for a request to be queued.
     * Otherwise the call only keeps or starts the loop.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)

        val type = intent?.getParcelableExtra<SubmitType>("type")
        val request = intent?.getParcelableExtra<DVNTStashSubmitRequest>("submit_request")

        if (type != null && request != null) {
            pendingQueue.add(type to request)
        }

        // While a loop is running, a new request simply waits in the queue for that loop to reach
        // it.
        if (uploadJob?.isActive == true) {
            return START_STICKY
        }

        startForeground(14125, buildNotification())

        actionLiveData.observe(this) {
            onActionReceived(it)
        }

        // If the queue is empty, the loop body never runs and the service stops at once.
        uploadJob = lifecycleScope.launch {
            Log.d("SubmittingService", "Service started")

            // Stop the coroutine when queue is empty
            while (pendingQueue.isNotEmpty()) {
                // peek, not poll, so the request stays queued during retries.
                val (type, request) = pendingQueue.peek() ?: break

                progress = 0
                thumbnail = null
                val title = type.label

                // Always pass the first file, to produce the thumbnail
                val uploadResponse = request.file1?.let {
                    thumbnail = createThumbnail(type, it)
                    showProgress(0, title)

                    // Progress arrives on the upload thread; LiveData is set on the main thread.
                    apiClient.submit.stashSubmit(request) {
                        lifecycleScope.launch { showProgress(it, title) }
                    }
                } ?: DVNTStashSubmitResponse("success")
                Log.d("SubmittingService", "Upload 1st completed. itemId = ${uploadResponse.itemId}, status=${uploadResponse.status}")

                val upload2Response = request.file2?.let {
                    thumbnail = createThumbnail(type, it)
                    showProgress(0, title)

                    // The second file goes up as a copy of the request with file1 replaced by
                    // file2.
                    apiClient.submit.stashSubmit(request.copy(file1 = request.file2)) {
                        lifecycleScope.launch { showProgress(it, title) }
                    }
                } ?: DVNTStashSubmitResponse("success")
                Log.d("SubmittingService", "Upload 2nd completed. itemId = ${upload2Response.itemId}, status=${upload2Response.status}")

                // Some error is found: stop here and wait for external event (retry or fail)
                if (uploadResponse.status != "success" || upload2Response.status != "success") {
                    showProgress(-1, type.title)
                    // The loop stays suspended here until an action arrives. Then continue picks
                    // up the head again, which is the same request unless CANCEL emptied the
                    // queue.
                    suspendCoroutine<Unit> {
                        pendingContinuation = it
                    }
                    continue
                }

                // Taken from the first upload only, so it is null when the request had no first
                // file.
                request.stashId = uploadResponse.itemId

                // The thumbnail is still null when neither file was uploaded or the photo bitmap
                // could not be loaded. In that case the type's icon is used, and 0 is sent so
                // observers receive it.
                if (thumbnail == null) {
                    thumbnail = createThumbnail(type, "")
                    showProgress(0, title)
                }

                val finishText = Res.getString(R.string.deviation_is_live, type.displayName)

                var finishItemId: String? = null
                // Each branch leaves finishItemId null or empty on failure. The check below
                // handles that.
                when (type) {
                    SubmitType.STATUS -> {
                        finishItemId = apiClient.user.postStatus(request).statusId
                    }

                    SubmitType.PHOTO -> {
                        val photoResponse = submitRepository.deviationSubmit(request)
                        // A photo response without status "success" leaves the id null.
                        if (photoResponse.status == "success") {
                            finishItemId = photoResponse.deviationId
                        }
                    }

                    SubmitType.JOURNAL -> {
                        // Pass both stash ids to the journal submit
                        val finalRequest = request.copy(
                            file1 = uploadResponse.itemId?.toString(),
                            file2 = upload2Response.itemId?.toString()
                        )

                        finishItemId = submitRepository.journalSubmit(finalRequest).deviationId
                    }

                    SubmitType.LITERATURE -> {
                        finishItemId = submitRepository.literatureSubmit(request).deviationId
                    }
                }

                // A missing id is treated like a failed upload: the loop shows failure and waits
                // for an action.
                if (finishItemId.isNullOrEmpty()) {
                    showProgress(-1, type.title)
                    suspendCoroutine<Unit> {
                        pendingContinuation = it
                    }
                    continue
                }

                if (type != SubmitType.STATUS) {
                    // The id is non-null here because of the check above. Statuses are not
                    // deviations, so they skip this load.
                    deviationRepository.loadDeviation(finishItemId!!)
                }

                showProgress(100, finishText, finishItemId, request.isUpdate)

                // The request is removed only after it has fully succeeded.
                pendingQueue.poll()
                RateUsManager.incrementSubmitCount()
            }

            Log.d("SubmittingService", "Service stopped")
            // Reached when the queue is empty, whether every request finished or CANCEL cleared
            // the queue.
            stopSelf()
        }

        // START_STICKY asks the system to recreate the service if it is killed.
        return START_STICKY
    }
}
