package com.zenvovio.android.damobile.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.zenvovio.android.damobile.kt_utils.NavigationUtilsKt;
import com.zenvovio.android.damobile.util.deeplink.DeepLinkController$Route;
import com.zenvovio.android.damobile.util.deeplink.DeepLinkUtils;
import com.zenvovio.android.damobile.util.discovery.DiscoveryPageInfo;
import com.zenvovio.android.damobile.util.deviation.DeviationPanelTab;
import com.zenvovio.android.damobile.util.notes.NotesItemData;
import com.zenvovio.android.damobile.util.threaditem.CommentItem;
import com.zenvovio.android.damobile.util.torpedo.DeviationDescription;

import routing.IntentRouter;

/**
 * Navigation for the older screens. Each screen is opened the way a link to it is: an app-scheme
 * link ("&lt;scheme&gt;://&lt;route&gt;/&lt;args&gt;") goes through the app's IntentRouter, which
 * opens the program's screen for it.
 */
public class NavigationUtils {

    private static void route(Activity activity, boolean addToBackStack, DeepLinkController$Route route, String... args) {
        Uri uri = Uri.parse(DeepLinkUtils.buildUriString(activity, route, args));
        IntentRouter.handleIntent(activity, new Intent(Intent.ACTION_VIEW, uri), addToBackStack);
    }

    /** Opens a web address in the app's web page screen. */
    public static void openUrl(Context context, String url) {
        NavigationUtilsKt.INSTANCE.openWebPage(context, url);
    }

    /** A link the app has a route for opens its screen; any other opens as a web page. */
    public static void openUri(Activity activity, Uri uri) {
        if (IntentRouter.parse(uri) != null) {
            IntentRouter.handleIntent(activity, new Intent(Intent.ACTION_VIEW, uri), true);
        } else {
            openUrl(activity, uri.toString());
        }
    }

    /** True for an intent that names nothing to open: no link and no extras (a plain launch). */
    public static boolean isEmptyIntent(Intent intent) {
        if (intent == null) {
            return true;
        }
        Bundle extras = intent.getExtras();
        return intent.getData() == null && (extras == null || extras.isEmpty());
    }

    public static void openDeviation(Activity activity, String deviationId) {
        route(activity, true, DeepLinkController$Route.DEVIATION, deviationId);
    }

    /** The deviation's page, which shows its description, comments and favourites. */
    public static void openDeviationDescriptionView(Activity activity, DeviationDescription description, DeviationPanelTab tab) {
        openDeviation(activity, description.getDeviation().getId());
    }

    /** The deviation's page, with the deviations like it below it. */
    public static void openMoreLikeThis(Activity activity, String deviationId, boolean addToBackStack) {
        route(activity, addToBackStack, DeepLinkController$Route.DEVIATION, deviationId);
    }

    public static void openTagPage(Context context, String tagName) {
        openTagPage(context, tagName, true);
    }

    public static void openTagPage(Context context, String tagName, boolean addToBackStack) {
        route((Activity) context, addToBackStack, DeepLinkController$Route.TAG, tagName);
    }

    public static void openCollectionPage(Activity activity, String username, String folderId, boolean addToBackStack) {
        route(activity, addToBackStack, DeepLinkController$Route.COLLECTION, username, folderId);
    }

    public static void openGalleryPage(Activity activity, String username, String folderId, boolean addToBackStack) {
        route(activity, addToBackStack, DeepLinkController$Route.GALLERY, username, folderId);
    }

    /** The submit screen (for a signed-in user); mode is the link's submit option, if any. */
    public static void openSubmit(Activity activity, String mode) {
        if (mode == null) {
            route(activity, true, DeepLinkController$Route.SUBMIT);
        } else {
            route(activity, true, DeepLinkController$Route.SUBMIT, mode);
        }
    }

    /** The browse screen, named by its page. */
    public static void openDiscovery(Activity activity, DiscoveryPageInfo pageInfo) {
        route(activity, true, DeepLinkController$Route.BROWSE, pageInfo.getKey());
    }

    /** Goes to the browse screen; true, as the move is made. */
    public static boolean openHomeDiscovery(Activity activity) {
        route(activity, false, DeepLinkController$Route.BROWSE);
        return true;
    }

    private static String commentRoute(CommentType type) {
        switch (type) {
            case STATUS_COMMENT:
                return "status";
            case PROFILE_COMMENT:
                return "profile";
            default:
                return "deviation";
        }
    }

    /**
     * The comments of a deviation, status or profile (id is the deviation or status id, or the
     * user name), opened at the given comment.
     */
    public static void openComments(Activity activity, CommentType type, String id, CommentItem item) {
        if (item == null || item.getId() == null) {
            openComments(activity, type, id);
        } else {
            route(activity, true, DeepLinkController$Route.COMMENT, commentRoute(type), id, item.getId());
        }
    }

    /** The deviation, status or profile whose comments these are. */
    public static void openComments(Activity activity, CommentType type, String id) {
        switch (type) {
            case STATUS_COMMENT:
                route(activity, true, DeepLinkController$Route.STATUS, id);
                break;
            case PROFILE_COMMENT:
                route(activity, true, DeepLinkController$Route.USER_PROFILE, id);
                break;
            default:
                openDeviation(activity, id);
        }
    }

    /** The note the list row shows. */
    public static void openNote(Activity activity, NotesItemData.Observable observable, String source) {
        route(activity, true, DeepLinkController$Route.NOTE, observable.getItem().getNote().getNoteId());
    }
}
