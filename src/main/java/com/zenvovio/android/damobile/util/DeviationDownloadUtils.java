/*
 * Runs a deviation download. startDownload asks for confirmation when a large file would be
 * fetched off Wi-Fi, then fetchDownloadInfo asks the API for the source. handleDownloadInfo checks
 * permission and source, sends a tracking event, and queues the file with DownloadManager in a
 * Pictures subfolder. The queued id goes into DeviationDownloadManager.pendingDownloadIds for
 * DeviationDownloadReceiver. Each failure ends with a short toast.
 */
package com.zenvovio.android.damobile.util;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import androidx.core.content.ContextCompat;
import android.text.format.Formatter;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import com.zenvovio.android.damobile.R;
import com.zenvovio.android.damobile.util.tracking.InternalPixelTracker;
import com.zenvovio.android.sdk.api.DVNTAsyncAPI;
import com.zenvovio.android.sdk.api.listener.DVNTAsyncRequestListener;
import com.zenvovio.android.sdk.api.model.DVNTDeviation;
import com.zenvovio.android.sdk.api.model.DVNTDeviationDownloadInfo;
import com.zenvovio.android.sdk.api.model.DVNTEndpointError;
import com.zenvovio.android.sdk.utils.DVNTContextUtils;
import com.zenvovio.datoolkit.logger.DVNTLog;
import com.zenvovio.datoolkit.pixeltracker.DVNTPixelTrackerEvent;

import java.io.File;

public class DeviationDownloadUtils {

    /**
     * 5 * 1024 * 1024 = 5,242,880 bytes; sizes at or above this count as large.
     */
    private static final Integer largeFileSize = Integer.valueOf(5 * 1024 * 1024); // 5MB

    public static String formatFileSize(Context context, DVNTDeviation deviation) {
        // A null size gives an empty string, so the confirmation message then shows no size.
        return deviation.getDownloadFileSize() == null ? "" : Formatter.formatShortFileSize(context, deviation.getDownloadFileSize().intValue());
    }

    private static boolean isLargeFile(DVNTDeviation deviation) {
        // An unknown size counts as small, so such downloads never prompt.
        return deviation.getDownloadFileSize() != null && deviation.getDownloadFileSize().intValue() >= largeFileSize.intValue();
    }

    public static PermissionUtil.CheckResult requestStoragePermission(Fragment fragment) {
        return PermissionUtil.checkPermission(fragment, android.Manifest.permission.WRITE_EXTERNAL_STORAGE, 2, R.string.perm_reason_download);
    }

    public static void startDownload(final Context context, final DVNTDeviation deviation) {
        // A 6 MB file on mobile data opens the dialog, while the same file on Wi-Fi, or a 2 MB
        // file anywhere, goes straight to fetchDownloadInfo.
        if (ConnectivityUtils.isOnWifi(context) || !isLargeFile(deviation)) {
            fetchDownloadInfo(context, deviation);

        } else {
            // The {image_size} placeholder in the localized message receives the short formatted
            // size.
            String fileSize = context.getString(R.string.dialog_msg_large_download_confirm).replace("{image_size}", formatFileSize(context, deviation));

            AlertDialog.Builder warningDialog = new AlertDialog.Builder(context);
            warningDialog.setMessage(fileSize)
                    .setPositiveButton(R.string.confirm_large_download, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            // The dialog can outlive its context, so the context is rechecked when
                            // the button is tapped.
                            if (!DVNTContextUtils.isContextDead(context)) {
                                fetchDownloadInfo(context, deviation);
                            }

                        }
                    })
                    .setNegativeButton(R.string.cancel_upper, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // User cancelled the dialog
                        }
                    });
            warningDialog.show();
        }
    }

    static void fetchDownloadInfo(final Context context, final DVNTDeviation deviation) {
        if (DVNTContextUtils.isContextDead(context)) {
            return;
        }

        // The listener is raw, so the result arrives as Object and is cast to
        // DVNTDeviationDownloadInfo.
        DVNTAsyncAPI.getDeviationDownloadInfo(deviation.getId()).call(context, new DVNTAsyncRequestListener() {

            @Override
            public void onSuccess(Object object) {
                onDownloadInfo((DVNTDeviationDownloadInfo) object);
            }

            public void onDownloadInfo(DVNTDeviationDownloadInfo info) {
                handleDownloadInfo(context, info, deviation);
            }

            @Override
            public void onFailure(DVNTEndpointError error) {
                // Endpoint errors and exceptions show the same failure toast.
                showLoadError();
            }

            @Override
            public void onException(Exception e) {
                showLoadError();
            }

            private void showLoadError() {
                if (DVNTContextUtils.isContextDead(context)) {
                    return;
                }
                Toast.makeText(context, R.string.dialog_msg_download_failed, Toast.LENGTH_SHORT).show();
            }
        });
    }

    static void handleDownloadInfo(final Context context, DVNTDeviationDownloadInfo downloadInfo, final DVNTDeviation deviation) {
        if (DVNTContextUtils.isContextDead(context)) {
            Toast.makeText(context, R.string.msg_unexpected_error, Toast.LENGTH_SHORT).show();
            return;
        }

        // Checked only here, after the info request has returned; startDownload does not check it,
        // and without it the download stops with a toast.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(context, R.string.perm_download_denied_msg, Toast.LENGTH_SHORT).show();
            return;
        }

        // Null info, or a null or empty source, means there is nothing to download.
        if (downloadInfo == null || downloadInfo.getSrc() == null || downloadInfo.getSrc().isEmpty()) {
            Toast.makeText(context, R.string.msg_download_not_available, Toast.LENGTH_SHORT).show();
            return;
        }

        // The tap event is sent only once a source exists, with the display name added when known.
        DVNTPixelTrackerEvent.Builder builder = new DVNTPixelTrackerEvent.Builder()
                .setEventType("tap")
                .setTarget("deviation")
                .setTargetDetail("download_option")
                .addParam("deviationid", deviation.getId());

        if (UserUtils.userDisplayName != null) {
            builder.addParam("userid", UserUtils.userDisplayName);
        }

        InternalPixelTracker.getInstance().track(builder.build());

        String src = downloadInfo.getSrc();
        // The extension is read from the URL; if none is found, the file name ends in a bare dot.
        String extension = MimeTypeMap.getFileExtensionFromUrl(src);
        String title = DeviationUtils.getTitleAndAuthor(deviation);
        // Only spaces become underscores; other characters of the title and author pass through.
        title = title.replaceAll(" ", "_");
        title += "." + extension;

        // Creates the destination folder ahead of the request; mkdirs does nothing when it already
        // exists.
        String deviations_dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/DeviantArt/";
        File folder = new File(deviations_dir);
        folder.mkdirs();

        try {
            DownloadManager mgr = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            Uri downloadUri = Uri.parse(src);
            DownloadManager.Request req = new DownloadManager.Request(downloadUri);
            req.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            // Same subfolder, relative to the public Pictures directory, named with the title
            // built above.
            req.setDestinationInExternalPublicDir(Environment.DIRECTORY_PICTURES, "/DeviantArt/" + title);
            Long enqueueId = mgr.enqueue(req);

            // Register download for DeviationDownload broadcast receiver
            DeviationDownloadManager.pendingDownloadIds.add(enqueueId);

        } catch (Exception e) {
            // A failure to get the service, parse the URI or enqueue ends here with a warning and
            // a toast, and no id is recorded.
            DVNTLog.warn("Failed to start download manager: " + e.toString());
            Toast.makeText(context, R.string.msg_could_not_start_download_service, Toast.LENGTH_SHORT).show();
        }
    }


}
