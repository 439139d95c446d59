/*
 * Downloads a deviation's file through the system DownloadManager and toasts the outcome.
 * requestDownload asks for confirmation in a dialog when the reported size exceeds 5 MB.
 * startDownload then fetches the download info on a background coroutine, checks the storage
 * permission and the source URL, and enqueues a request into the public Pictures directory. Each
 * enqueued id goes into pendingDownloadIds, which the completion receiver checks so it only reacts
 * to downloads started here. The success toast appears only while the receiver is registered with
 * registerDownloadReceiver; unregisterDownloadReceiver removes it.
 */
package com.zenvovio.android.damobile.util

import android.Manifest
import androidx.core.content.ContextCompat
import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Environment
import android.text.format.Formatter
import android.util.Log
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.zenvovio.android.damobile.DAMobileApplication
import com.zenvovio.android.damobile.R
import com.zenvovio.android.damobile.Res
import com.zenvovio.android.damobile.data.DeviationRepository
import com.zenvovio.android.damobile.kt_utils.isActivityGone
import com.zenvovio.android.ktsdk.models.deviation.DVNTDeviation
import app.feed.sheet.ConfirmDialogFragment
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.util.Collections

object DeviationDownloader {
    /**
     * The coroutine in startDownload writes this list and the receiver's onReceive reads and trims
     * it, so it is synchronized for access from both threads.
     */
    private val pendingDownloadIds: MutableList<Long> = Collections.synchronizedList(mutableListOf<Long>())

    private fun getApplicationContext() =
        DAMobileApplication.appContext

    /**
     * Returns an empty string when the deviation reports no size, so the warning message then
     * shows no size.
     */
    private fun formatFileSize(deviation: DVNTDeviation): String {
        val fileSize = deviation.downloadFileSize?.let {
            Formatter.formatShortFileSize(getApplicationContext(), it.toLong())
        }

        return fileSize ?: ""
    }

    /**
     * A missing size counts as 0 and never triggers the warning; for example, 6,000,000 bytes
     * exceeds 5,242,880 and shows the dialog.
     */
    private fun isLargeFile(deviation: DVNTDeviation): Boolean =
        (deviation.downloadFileSize?.toInt() ?: 0) > 5 * 1024 * 1024  // 5 MB

    /**
     * Only the positive button leads to startDownload; cancelling closes the dialog without
     * downloading.
     */
    fun requestDownload(context: FragmentActivity, deviation: DVNTDeviation) {
        if (isLargeFile(deviation)) {
            val message = Res.getString(R.string.large_deviation_warning, formatFileSize(deviation))

            ConfirmDialogFragment().apply {
                setTitle(Res.getString(R.string.large_deviation_title))
                setMessage(message)

                setPositiveButton(Res.getString(R.string.ok)) {
                    onConfirmDownload(deviation, it)
                }

                setNegativeButton(Res.getString(R.string.cancel)) {
                    onCancelDownload(it)
                }
            }.show(context.supportFragmentManager, "large_file_dialog")
        }
        else {
            // no confirmation needed
            startDownload(deviation)
        }
    }

    private fun onConfirmDownload(deviation: DVNTDeviation, view: View) {
        startDownload(deviation)
    }

    private fun onCancelDownload(view: View) {
    }

    /**
     * Delegates to PermissionHelper with request code 2 and the download rationale text, and
     * passes its result straight back.
     */
    fun requestStoragePermission(fragment: androidx.fragment.app.Fragment): PermissionHelper.PermissionResult {
        return PermissionHelper.checkPermissionWithRationale(
            fragment,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            2,
            R.string.permission_rationale_deviation_download
        )
    }

    private fun startDownload(deviation: DVNTDeviation) {
        // Fetch the download info
        GlobalScope.launch {
            val repo = DeviationRepository(DAMobileApplication.serviceLocator.apiClient)
            // The info is fetched before any checks, and a null result falls into the
            // invalid-source branch below.
            val downloadInfo = repo.getDownloadInfo(deviation.id)

            // check storage permission
            val context = getApplicationContext()
            // The permission is checked against the application context, since no Activity is held
            // here; without it a toast is shown and nothing is enqueued.
            if(ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                Res.toastFormatted(R.string.error_deviation_download_permission)
                return@launch
            }

            // check valid src
            else if(downloadInfo?.src.isNullOrEmpty()) {
                Res.toastFormatted(R.string.error_deviation_download_invalid)
                return@launch
            }

            try {
                // start download with manager
                val downloadManager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
                // The file lands under Pictures/DeviantArt with the server-supplied filename, and
                // the system notification stays visible after completion.
                val request = DownloadManager.Request(Uri.parse(downloadInfo?.src))
                    .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                    .setDestinationInExternalPublicDir(Environment.DIRECTORY_PICTURES, "/DeviantArt/${downloadInfo?.filename}")

                val downloadId = downloadManager.enqueue(request)
                // Recording the id lets the receiver match this download's completion broadcast.
                pendingDownloadIds.add(downloadId)
            }
            catch(e: Exception) {
                // any error while starting the download
                Log.e("ImageDownloader", "Failed to start download manager: $e")
                Res.toastFormatted(R.string.error_deviation_download_default)
            }
        }
    }

    private val downloadCompleteReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Avoid if activity ended
            if(isActivityGone(context)) return

            // 0 is used when the extra is absent, and it is ignored unless that id was recorded.
            val downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0)
            if(!pendingDownloadIds.contains(downloadId)) return

            // Removing the id means a repeated broadcast for the same download is ignored.
            pendingDownloadIds.remove(downloadId)

            val downloadManager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager

            val query = DownloadManager.Query().apply {
                setFilterById(downloadId)
            }

            // The cursor is closed by use even on an early return; only a successful status
            // produces the toast, and failed downloads pass silently.
            downloadManager.query(query).use { cursor ->
                if(!cursor.moveToFirst()) return

                val colStatus = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)
                val status = cursor.getInt(colStatus)
                if(DownloadManager.STATUS_SUCCESSFUL != status) return

                Res.toastFormatted(R.string.deviation_download_success)
            }
        }
    }

    /**
     * Every registration uses the same receiver instance, so each one must be paired with
     * unregisterDownloadReceiver on the same context.
     */
    fun registerDownloadReceiver(context: Context) {
        context.registerReceiver(
            downloadCompleteReceiver,
            IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
        )
    }

    fun unregisterDownloadReceiver(context: Context) {
        // The IllegalArgumentException thrown for a receiver that is not registered is swallowed,
        // so this can be called more than once.
        try {
            context.unregisterReceiver(downloadCompleteReceiver)
        }
        catch(ignore: IllegalArgumentException) {
        }
    }
}
