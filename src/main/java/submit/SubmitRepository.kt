/*
 * Handles the side work of submitting content: it hands a submission to a foreground uploader
 * service, checks gallery read permission, sends literature, journal and deviation requests to the
 * API client, copies the newest gallery images to files, and reads a content URI as text. Each of
 * the three submit methods updates when the request already has an id and creates otherwise. Each
 * turns any exception into a default-constructed response. The Android context comes from the
 * application object rather than from a caller.
 */
package submit

import android.Manifest
import android.content.ContentUris
import android.content.Intent
import android.net.Uri
import android.os.Parcelable
import android.provider.MediaStore

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.zenvovio.android.damobile.DAMobileApplication
import com.zenvovio.android.damobile.R
import com.zenvovio.android.damobile.submit.SubmitType
import com.zenvovio.android.damobile.submit.SubmitUploaderService
import com.zenvovio.android.damobile.Res
import com.zenvovio.android.damobile.util.PermissionHelper
import com.zenvovio.android.damobile.util.PhotoUtils
import com.zenvovio.android.ktsdk.DVNTApiClient
import com.zenvovio.android.ktsdk.models.submit.DVNTPublishStashItemResponse
import com.zenvovio.android.ktsdk.models.submit.DVNTStashSubmitRequest

import java.io.IOException
import java.io.StringWriter

import org.apache.commons.io.IOUtils

class SubmitRepository(private val apiClient: DVNTApiClient) {

    fun startUploadService(type: SubmitType, request: DVNTStashSubmitRequest) {
        // The service must read the extras under the same "type" and "submit_request" keys used
        // here.
        with (Intent(DAMobileApplication.context, SubmitUploaderService::class.java)) {
            // The Parcelable casts select the Parcelable overload of putExtra for both extras.
            putExtra("type", type as Parcelable)
            putExtra("submit_request", request as Parcelable)

            // On API 26 and above this starts a foreground service, which must then call
            // startForeground promptly; older versions fall back to a plain start.
            ContextCompat.startForegroundService(DAMobileApplication.context, this)
        }
    }

    fun requestReadStoragePermission(fragment: Fragment): PermissionHelper.PermissionResult {
        // Request code 1 is the code the fragment's permission callback will receive for this
        // request.
        return PermissionHelper.checkPermissionWithRationale(
                fragment,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                1,
                R.string.permission_rationale_gallery_read
        )
    }

    suspend fun literatureSubmit(request: DVNTStashSubmitRequest): DVNTPublishStashItemResponse {
        // A failed call returns an empty default response, so callers must judge success from its
        // fields.
        return try {
            if (request.id != null) {
                apiClient.deviation.updateLiterature(request)
            } else {
                apiClient.deviation.postLiterature(request)
            }
        } catch (e: Exception) {
            DVNTPublishStashItemResponse()
        }
    }

    suspend fun journalSubmit(request: DVNTStashSubmitRequest): DVNTPublishStashItemResponse {
        return try {
            if (request.id != null) {
                apiClient.deviation.updateJournal(request)
            } else {
                apiClient.deviation.postJournal(request)
            }
        } catch (e: Exception) {
            DVNTPublishStashItemResponse()
        }
    }

    suspend fun deviationSubmit(request: DVNTStashSubmitRequest): DVNTPublishStashItemResponse {
        return try {
            if (request.id != null) {
                apiClient.deviation.updateDeviation(request)
            } else {
                // New deviations are published from stash instead of going through a post call,
                // unlike literature and journals.
                apiClient.submit.publishStashItem(request)
            }
        } catch (e: Exception) {
            DVNTPublishStashItemResponse()
        }
    }

    fun getRecentImagePaths(limit: Int): List<String> {
        val contentResolver = DAMobileApplication.context.contentResolver
        val imageUri: Uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        val imagePaths = mutableListOf<String>()
        // Rows are sorted newest first by DATE_ADDED, and only _ID is read below; a null cursor
        // yields an empty list.
        val cursor = contentResolver.query(
                imageUri,
                arrayOf(
                        MediaStore.Images.ImageColumns._ID,
                        MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME,
                        MediaStore.Images.ImageColumns.DATE_ADDED
                ),
                null,
                null,
                "${MediaStore.Images.ImageColumns.DATE_ADDED} DESC"
        ) ?: return listOf()
        val columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns._ID)
        // Only successful copies count toward the limit, so with limit 3 and one unreadable image
        // among the first four rows, the fourth row is taken.
        while (cursor.moveToNext() && imagePaths.size < limit) {
            // Appends the row id to the collection URI, so id 42 gives a URI ending in /42.
            val uri = ContentUris.withAppendedId(imageUri, cursor.getLong(columnIndex))
            try {
                // Copies the image into a file so that a filesystem path can be returned instead
                // of a content URI.
                val file = PhotoUtils.copyUriToFile(contentResolver, uri)
                val filePath = file.toString()
                imagePaths.add(filePath)
            } catch (e: Exception) {
                // Files that cannot be read are skipped.
            }
        }
        cursor.close()
        return imagePaths
    }

    /**
     * Reads the whole stream as UTF-8; a null argument returns null, and an IOException shows a
     * toast before returning null.
     */
    fun readUriAsText(uriString: String?): String? {
        if (uriString != null) {
            val writer = StringWriter()
            try {
                DAMobileApplication.context.contentResolver.openInputStream(Uri.parse(uriString)).use { IOUtils.copy(it, writer, "UTF-8") }
                return writer.toString()
            } catch (e: IOException) {
                Res.toastFormatted(R.string.error_submit_bad_file)
            }
        }
        return null
    }
}
