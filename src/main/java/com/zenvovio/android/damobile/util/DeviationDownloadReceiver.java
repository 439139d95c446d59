/*
 * Handles DownloadManager completion broadcasts. Only ids found in the pending list are acted on,
 * and each one is removed. A toast is shown only when the download's status row reports success.
 */
package com.zenvovio.android.damobile.util;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.widget.Toast;

import com.zenvovio.android.damobile.R;
import com.zenvovio.android.sdk.utils.DVNTContextUtils;

public class DeviationDownloadReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        /*
         * Broadcast receiver for when a download is completed, will notify the user with a toast
         */
        if (DVNTContextUtils.isContextDead(context)) { return; }

        // Boxed as Long so the remove below uses remove(Object) and deletes the matching id, not
        // the element at that index.
        Long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);
        if (DeviationDownloadManager.pendingDownloadIds.contains(id)) {
            // Removed before querying, so failed downloads are also forgotten.
            DeviationDownloadManager.pendingDownloadIds.remove(id);

            DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(id);
            Cursor cursor = dm.query(query);

            // Only notify when the status is STATUS_SUCCESSFUL
            if(cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS);
                if (DownloadManager.STATUS_SUCCESSFUL == cursor.getInt(columnIndex)) {
                    Toast.makeText(context, R.string.notif_download_complete, Toast.LENGTH_SHORT).show();
                }
            }
            // Closed whether or not a row was found.
            cursor.close();
        }

    }
}
