/*
 * Turns an incoming Intent into in-app navigation. hasDeepLink and routeIntent check the same two
 * places: the Intent's data URI first, then a "pn_uri" string extra from a push notification.
 * routeIntent extracts the URI and hands it to routeUri. routeUri picks a route from the URI host
 * through DeepLinkController$Route.fromPath and reads identifiers from the path segments. Most
 * routes then replace the current fragment through ScreenFlowManager or go through
 * NavigationUtils, usually passing the caller's addToBackStack flag, while the welcome routes show
 * a dialog through showWelcomeDialog.
 */
package com.zenvovio.android.damobile.util.deeplink;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.zenvovio.android.damobile.R;
import com.zenvovio.android.damobile.activity.HomeActivity.StartPage;
import com.zenvovio.android.damobile.fragment.DeviationFullViewFragment$InstanceBuilder;
import com.zenvovio.android.damobile.fragment.NotesDetailFragment;
import com.zenvovio.android.damobile.fragment.StashOverlayFragment;
import com.zenvovio.android.damobile.fragment.StatusFullViewFragment$InstanceBuilder;
import com.zenvovio.android.damobile.fragment.UserProfileFragment;
import com.zenvovio.android.damobile.fragment.WatchFeedFragment;
import com.zenvovio.android.damobile.fragment.WelcomeDialogFragment;
import com.zenvovio.android.damobile.util.NavigationUtils;
import com.zenvovio.android.damobile.util.ScreenFlowManager;
import com.zenvovio.android.damobile.util.SharedPreferenceUtil;
import com.zenvovio.android.damobile.util.UserUtils;
import com.zenvovio.android.damobile.util.deviation.DeviationPanelTab;
import com.zenvovio.android.damobile.util.discovery.DiscoveryPageInfo;
import com.zenvovio.android.damobile.util.tracking.EventKeys$Category;
import com.zenvovio.android.damobile.util.tracking.TrackerUtil;
import com.zenvovio.android.sdk.api.DVNTAsyncAPI;
import com.zenvovio.datoolkit.logger.DVNTLog;

public class DeepLinkController {

    /**
     * True when routeIntent would find a URI: either a non-null data URI, or extras holding a
     * non-null "pn_uri" string. A URI that no route matches still counts.
     */
    public static boolean hasDeepLink(Intent intent) {
        return intent.getData() != null
                || (intent.getExtras() != null
                && intent.getExtras().getString("pn_uri") != null
        );
    }

    /**
     * The data URI wins when both sources are present. Only the extra branch records a
     * push-notification tap event, so links that arrive as data are not tracked here.
     */
    public static void routeIntent(Activity activity, Intent data, boolean addToBackStack) {
        Uri uri = null;
        if (data.getData() != null) {
            uri = data.getData();
            // Clearing the data means a later hasDeepLink or routeIntent on the same Intent no
            // longer sees this URI, unless a "pn_uri" extra is also present.
            data.setData(null);
        } else if (data.getExtras() != null) {
            String path = data.getExtras().getString("pn_uri");
            if (path != null) {
                // Uri.parse does not validate its input, so a malformed string still gives a Uri,
                // which may simply match no route.
                uri = Uri.parse(path);
                TrackerUtil.trackCategoryEvent(activity, EventKeys$Category.PUSH_NOTIFICATION, "tap_pn_note");
            }
        }

        if (uri != null) {
            DVNTLog.debug("[deeplink] routing intent", data);
            routeUri(activity, uri, addToBackStack);
        }
    }

    private static void routeUri(Activity activity, Uri uri, boolean addToBackStack) {
        int nbSegments = uri.getPathSegments().size();

        DeepLinkController$Route route = DeepLinkController$Route.fromPath(uri.getHost());
        if (route != null) {
            switch (route) {
                case STATUS:
                    if (nbSegments > 0) {
                        String statusId = uri.getPathSegments().get(0);

                        ScreenFlowManager.replaceFragmentWithBackStack(
                                activity,
                                new StatusFullViewFragment$InstanceBuilder()
                                        .withStatusId(statusId)
                                        .build(),
                                "status_full_view" + statusId,
                                addToBackStack);
                    }
                    break;
                case NOTE:
                    if (nbSegments > 0) {
                        String noteId = uri.getPathSegments().get(0);

                        // A note id of exactly this value shows a toast and never opens the notes
                        // screen.
                        if ("123456".equals(noteId)) {
                            Toast.makeText(activity, "Test is a success", Toast.LENGTH_SHORT).show();
                        } else {
                            // This tag puts a "|" between prefix and id, unlike the status and
                            // stash tags, which append the id directly.
                            ScreenFlowManager.replaceFragmentWithBackStack(
                                    activity,
                                    NotesDetailFragment.newInstance(noteId),
                                    "notes_detail|" + noteId,
                                    addToBackStack);
                        }
                    }
                    break;
                case BROWSE:
                    if (nbSegments > 0) {
                        String mode = uri.getPathSegments().get(0);

                        // A single segment is a discovery key. With two or more segments, only the
                        // "morelikethis" mode does anything: it takes the second segment as the
                        // deviation id, and any other mode is ignored. The discovery call does not
                        // receive addToBackStack.
                        if (nbSegments <= 1) {
                            DiscoveryPageInfo pageInfo = DiscoveryPageInfo.fromKey(mode);
                            // A key that DiscoveryPageInfo does not recognise is logged and shown
                            // as a short toast instead of navigating.
                            if (pageInfo == null) {
                                Log.e("DeepLink", "could not find browse mode : " + mode);
                                Toast.makeText(activity, "could not open the browse page.", Toast.LENGTH_SHORT).show();
                            } else {
                                NavigationUtils.openDiscovery(activity, pageInfo);
                            }
                        } else {
                            if ("morelikethis".equals(mode)) {
                                String deviationId = uri.getPathSegments().get(1);

                                NavigationUtils.openMoreLikeThis(activity, deviationId, addToBackStack);
                            }
                        }

                    }
                    break;
                case SUBMIT:
                    // Unlike most routes, submit opens even with no segment, passing null as the
                    // option.
                    String opt = nbSegments > 0 ? uri.getPathSegments().get(0) : null;

                    NavigationUtils.openSubmit(activity, opt);
                    break;
                case STASH:
                    if (nbSegments > 0) {
                        String stashID = uri.getPathSegments().get(0);
                        // A segment that is not a number opens nothing.
                        Long _stash = null;
                        try {
                            // Non-numeric text such as "abc", a decimal such as "12.5", or a value
                            // beyond the long range throws here, while "42" parses to 42.
                            _stash = Long.valueOf(stashID);
                        } catch (NumberFormatException e) {
                            Log.e("DeepLink", "invalid stash id : " + stashID);
                        }

                        if (_stash != null) {
                            ScreenFlowManager.replaceFragmentWithBackStack(activity,
                                    StashOverlayFragment.newInstance(_stash),
                                    "stash_overlay" + stashID,
                                    addToBackStack);
                        }
                    }
                    break;
                case WELCOME:
                    // An empty first segment does nothing, so the dialog only appears with a
                    // non-empty code.
                    if (nbSegments > 0 && !TextUtils.isEmpty(uri.getPathSegments().get(0))) {
                        showWelcomeDialog(activity, uri.getPathSegments().get(0));
                    }
                    break;
                case USER_PROFILE:
                    DVNTLog.debug("DPL - user profile");
                    if (nbSegments > 0) {
                        String username = uri.getPathSegments().get(0);
                        DVNTLog.debug("DPL - username " + username);

                        // The in-memory username is preferred, and the stored "recent_username"
                        // preference covers the case where it is not set yet. If neither exists,
                        // ownProfile ends up false.
                        String currUsername = (UserUtils.currentUsername == null) ?
                                (SharedPreferenceUtil.getString(activity, "recent_username", null)) : (UserUtils.currentUsername);
                        // The comparison is exact and case-sensitive, so a link with different
                        // capitalisation opens the profile as someone else's.
                        boolean ownProfile = currUsername != null && currUsername.equals(username);
                        ScreenFlowManager.replaceFragmentWithBackStack(
                                activity,
                                new UserProfileFragment.InstanceBuilder()
                                        .withUsername(username)
                                        .withOwnProfile(ownProfile)
                                        .build(),
                                StartPage.USER_PROFILE.getTag() + username,
                                addToBackStack);
                    }
                    break;
                case DEVIATION:
                    if (nbSegments > 0) {
                        String deviationId = uri.getPathSegments().get(0);
                        // A first segment of "embedded" is a keyword, not a deviation id, so those
                        // links go to routeEmbeddedDeviation along with the full segment count.
                        if ("embedded".equals(deviationId)) {
                            routeEmbeddedDeviation(activity, uri, nbSegments, addToBackStack);
                        } else {
                            ScreenFlowManager.replaceFragmentWithBackStack(
                                    activity,
                                    new DeviationFullViewFragment$InstanceBuilder().setDeviationId(deviationId).build(),
                                    "deviation_fullview_single" + deviationId,
                                    addToBackStack);
                        }
                    }
                    break;
                case COMMENT:
                    // Needs three segments: type, target id and comment id. For host "comments"
                    // with path /deviation/99/7, deviation 99 opens on its comment tab with ads
                    // disabled and comment 7 passed to the fragment.
                    if (nbSegments > 2) {
                        String type = uri.getPathSegments().get(0);
                        String targetId = uri.getPathSegments().get(1);
                        String commentId = uri.getPathSegments().get(2);

                        switch (type) {
                            case "deviation":
                                ScreenFlowManager.replaceFragmentWithBackStack(
                                        activity,
                                        new DeviationFullViewFragment$InstanceBuilder()
                                                .setAdEnabled(false)
                                                .setDeviationId(targetId)
                                                .setInitialTab(DeviationPanelTab.TAB_COMMENT)
                                                .setNotificationCommentId(commentId)
                                                .build(),
                                        "deviation_fullview_single" + targetId,
                                        addToBackStack);
                                break;
                            case "status":
                                ScreenFlowManager.replaceFragmentWithBackStack(
                                        activity,
                                        new StatusFullViewFragment$InstanceBuilder()
                                                .withStatusId(targetId)
                                                .withNotificationCommentId(commentId)
                                                .build(),
                                        "status_full_view" + targetId,
                                        addToBackStack);
                                break;
                            case "profile":
                                // Profile comments go through UserUtils instead of building a
                                // fragment here.
                                UserUtils.openUserProfileAt(activity, targetId, commentId, addToBackStack);
                                break;
                            default:
                                // An unknown comment type is only logged, and no screen opens.
                                Log.e("DeepLinkController", "Invalid comment type!");
                                break;
                        }
                    }
                    break;
                case COLLECTION:
                    // Both collection and gallery need a username and a folder id, so a single
                    // segment does nothing.
                    if (nbSegments > 1) {
                        String username = uri.getPathSegments().get(0);
                        String folderId = uri.getPathSegments().get(1);

                        NavigationUtils.openCollectionPage(activity, username, folderId, addToBackStack);
                    }
                    break;
                case GALLERY:
                    if (nbSegments > 1) {
                        String username = uri.getPathSegments().get(0);
                        String folderId = uri.getPathSegments().get(1);

                        NavigationUtils.openGalleryPage(activity, username, folderId, addToBackStack);
                    }
                    break;
                case TAG:
                    if (nbSegments > 0) {
                        String tagName = uri.getPathSegments().get(0);
                        NavigationUtils.openTagPage(activity, tagName, addToBackStack);
                    }
                    break;
                case WATCHFEED:
                    // Without a user session, the watch feed is refused with a long toast.
                    if (DVNTAsyncAPI.isUserSession(activity)) {
                        // Pending requests are cancelled and every fragment is popped before the
                        // feed replaces them. The feed is never added to the back stack, whatever
                        // addToBackStack says, so it stands alone under the home start page tag.
                        DVNTAsyncAPI.cancelAllRequests();
                        ScreenFlowManager.popAllFragments(activity);
                        ScreenFlowManager.replaceFragmentWithBackStack(activity,
                                new WatchFeedFragment(),
                                StartPage.HOME.getTag(),
                                false);
                    } else {
                        Toast.makeText(activity, activity.getString(R.string.deeplink_welcome_ds_general_warning), Toast.LENGTH_LONG).show();
                    }

                    break;
                // This route's path string is a host name, so it matches URIs whose host is that
                // site, not an app path.
                case WELCOME_URL:
                    // Path: verify/mobile/<code>
                    if (nbSegments > 2 && "verify".equals(uri.getPathSegments().get(0))
                            && "mobile".equals(uri.getPathSegments().get(1)) &&
                            !TextUtils.isEmpty(uri.getPathSegments().get(2))) {
                        showWelcomeDialog(activity, uri.getPathSegments().get(2));
                    }
                    break;
            }
        }
    }

    /**
     * Reads segment 1 as the embedded container and an optional segment 2 as the deviation id. For
     * embedded/abc, deviationId stays null and string concatenation writes "null" into the tag,
     * giving "deviation_fullview_streamdeviationembeddedloaderabc|null". A URI whose only segment
     * is "embedded" opens nothing.
     */
    private static void routeEmbeddedDeviation(Activity activity, Uri uri, int nbSegments, boolean addToBackStack) {
        // Path: embedded/<container>/<deviationId>
        if (nbSegments > 1) {
            String embeddedId = uri.getPathSegments().get(1);
            String deviationId = nbSegments > 2 ? uri.getPathSegments().get(2) : null;

            ScreenFlowManager.replaceFragmentWithBackStack(
                    activity,
                    new DeviationFullViewFragment$InstanceBuilder()
                            .setEmbeddedContainer(embeddedId)
                            .setDeviationId(deviationId)
                            .build(),
                    "deviation_fullview_streamdeviationembeddedloader" + embeddedId + "|" + deviationId,
                    addToBackStack);

        }
    }

    /**
     * Shows the welcome dialog with the code and a flag for whether a user session exists, using
     * the activity's framework fragment manager under a fixed tag.
     */
    private static void showWelcomeDialog(Activity activity, String code) {
        WelcomeDialogFragment
                .newInstance(code, DVNTAsyncAPI.isUserSession(activity))
                .show(
                        activity.getFragmentManager(),
                        "WelcomeDialogFragment"
                );
    }
}
