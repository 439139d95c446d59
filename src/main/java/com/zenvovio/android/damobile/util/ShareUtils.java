/*
 * Builds share intents and copies links to the clipboard for deviations, statuses, profiles and
 * gallections. Text sharing goes through createShareIntent, which wraps a plain-text ACTION_SEND
 * intent in a chooser, and shareText starts that chooser from the application context. Clipboard
 * copies use the application context too and do nothing when no clipboard service is returned.
 */
package com.zenvovio.android.damobile.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import com.zenvovio.android.damobile.DAMobileApplication;
import com.zenvovio.android.damobile.R;
import com.zenvovio.android.damobile.Res;
import com.zenvovio.android.ktsdk.models.DVNTGallection;
import com.zenvovio.android.ktsdk.models.deviation.DVNTDeviation;
import com.zenvovio.android.ktsdk.models.deviation.DVNTUserStatus;
import com.zenvovio.android.ktsdk.models.user.DVNTUserProfile;

public class ShareUtils {

    /**
     * A deviation carrying a status is copied as the status link, labelled with the status
     * snippet, in place of its own title and url.
     */
    public static void copyDeviationLink(DVNTDeviation deviation) {
        if (deviation.getStatus() != null) {
            copyStatusLink(deviation.getStatus());
            return;
        }
        ClipboardManager clipboard = (ClipboardManager) DAMobileApplication.appContext.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText(deviation.getTitle(), deviation.getUrl());
        if (clipboard != null) {
            clipboard.setPrimaryClip(clip);
        }
    }

    public static void copyStatusLink(DVNTUserStatus status) {
        ClipboardManager clipboard = (ClipboardManager) DAMobileApplication.appContext.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText(DeviationUtils.getStatusSnippet(status), status.getUrl());
        if (clipboard != null) {
            clipboard.setPrimaryClip(clip);
        }
    }

    /**
     * The label is the user name and the copied text is the profile url.
     */
    public static void copyProfileLink(DVNTUserProfile profile) {
        ClipboardManager clipboard = (ClipboardManager) DAMobileApplication.appContext.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText(profile.getUser().getUserName(), profile.getProfileUrl());
        if (clipboard != null) {
            clipboard.setPrimaryClip(clip);
        }
    }

    /**
     * The text comes from DeviationUtils.getShareText; the chooser is titled with the
     * share_chooser_title string.
     */
    public static Intent createDeviationShareIntent(DVNTDeviation deviation) {
        String shareText = DeviationUtils.getShareText(deviation);
        return createShareIntent(shareText);
    }

    /** Same share text as for a current deviation: "Title by author on @GalleryHub" and the URL. */
    public static Intent createDeviationShareIntent(com.zenvovio.android.sdk.api.model.DVNTDeviation deviation) {
        return createShareIntent(String.format("%s on @GalleryHub\n%s", DeviationUtils.getTitleAndAuthor(deviation), deviation.getUrl()));
    }

    public static Intent createGallectionShareIntent(DVNTGallection gallery) {
        String shareText = DeviationUtils.getGalleryShareText(gallery);
        return createShareIntent(shareText);
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is set on both the inner intent and the chooser because the chooser
     * may be started from the application context, as shareText does, where Android requires a new
     * task.
     */
    public static Intent createShareIntent(String shareText) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, shareText);
        intent.setType("text/plain");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Intent chooser = Intent.createChooser(intent, Res.getString(R.string.share_chooser_title));
        chooser.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return chooser;
    }

    /**
     * Starts the chooser without needing an activity from the caller.
     */
    public static void shareText(String text) {
        DAMobileApplication.appContext.startActivity(createShareIntent(text));
    }

}
