/*
 * Routes an incoming deep link URI to a screen inside the given activity. The URI host is matched
 * against the DeepLinkHost keys to pick a branch, and the path segments supply the ids, names or
 * modes that branch needs. Branches that need remote data first show a LoadingFragment, then
 * request the item through DVNTAsyncAPI and replace the loading screen with the full view when the
 * callback returns. Simpler branches hand off to NavigationUtils or ScreenFlowManager at once.
 * Most malformed links, unknown hosts and load failures end by finishing the activity, often after
 * a toast.
 */
package com.zenvovio.android.damobile.util;

import android.app.Activity;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import com.zenvovio.android.damobile.R;
import com.zenvovio.android.damobile.activity.HomeActivity;
import com.zenvovio.android.damobile.fragment.DeviationFullViewFragment;
import com.zenvovio.android.damobile.fragment.DiscoveryFragment;
import com.zenvovio.android.damobile.fragment.LoadingFragment;
import com.zenvovio.android.damobile.fragment.StashOverlayFragment;
import com.zenvovio.android.damobile.fragment.StatusFullViewFragment;
import com.zenvovio.android.damobile.fragment.UserProfileFragment;
import com.zenvovio.android.damobile.fragment.WatchFeedFragment;
import com.zenvovio.android.damobile.stream.Stream;
import com.zenvovio.android.damobile.stream.StreamCacher;
import com.zenvovio.android.damobile.stream.loader.APIDeviationEmbeddedLoader;
import com.zenvovio.android.damobile.stream.loader.StreamLoader;
import com.zenvovio.android.sdk.api.DVNTAsyncAPI;
import com.zenvovio.android.sdk.api.listener.DVNTAsyncRequestListener;
import com.zenvovio.android.sdk.api.model.DVNTDeviationInfo;
import com.zenvovio.android.sdk.api.model.DVNTEndpointError;
import com.zenvovio.android.sdk.api.model.DVNTStashMedia;
import com.zenvovio.android.sdk.api.model.DVNTUserStatus;

public class DeepLinkController {

    public static final String DEEPLINK_DUPERBROWSE_TAG = "deeplink duperbrowse";

    /**
     * Get the detailed information from the deeplink uri and open the matching screen
     * @param activity Activity that should call this method
     * @param uri Uri that was passed to open with
     */
    public static void openDeepLinkFromUri(final Activity activity, Uri uri) {
        // Path segments do not include the host. For example, a link with host "status" and path
        // "/123" has exactly one segment, "123", so the count here is what each branch checks
        // before it reads an index.
        int pathSegmentsLength = uri.getPathSegments().size();

        // getFromKey compares with equals on each key, so a URI with no host (null) matches
        // nothing and is handled the same way as an unknown host.
        DeepLinkHost deeplinkHost = DeepLinkHost.getFromKey(uri.getHost());
        if (deeplinkHost == null) {
            activity.finish();
            return;
        }
        switch(deeplinkHost) {
            case STATUS:
                if (pathSegmentsLength > 0) {
                    // The loading screen goes in before the asynchronous request, so the activity
                    // has content while it waits; the success callback later replaces it.
                    ScreenFlowManager.replaceFragment(activity, new LoadingFragment(), "loading", false);
                    final String statusId = uri.getPathSegments().get(0);
                    DVNTAsyncAPI.with(activity).getStatus(statusId, new DVNTAsyncRequestListener<DVNTUserStatus>() {
                        @Override
                        public void onSuccess(DVNTUserStatus status) {
                            // The callback can arrive after the user has left, so the fragment is
                            // only placed while the activity is not finishing.
                            if (!activity.isFinishing()) {
                                // A status that loads but is flagged deleted is treated like a
                                // failure: a toast is shown and the activity is closed.
                                if (status.isDeleted()) {
                                    Toast.makeText(activity, activity.getString(R.string.error_no_status), Toast.LENGTH_SHORT).show();
                                    activity.finish();
                                } else {
                                    ScreenFlowManager.replaceFragment(activity, StatusFullViewFragment.createInstance(status), "status_full_view" + status.getStatusId(), false);
                                }
                            }
                        }
                        @Override
                        public void onFailure(DVNTEndpointError error) {
                            // A failed request cannot fall back to any other screen, so the
                            // activity is closed after the message.
                            Toast.makeText(activity, activity.getString(R.string.error_status_fail), Toast.LENGTH_SHORT).show();
                            activity.finish();
                        }
                    });
                } else {
                    activity.finish();
                }
                break;
            case DEVIATION:
                if (pathSegmentsLength > 0) {
                    ScreenFlowManager.replaceFragment(activity, new LoadingFragment(), "loading", false);
                    // The first segment is either the literal "embedded" or a deviation id that is
                    // passed straight to deviationInfo.
                    String type = uri.getPathSegments().get(0);
                    if ("embedded".equals(type)) {
                        // Embedded links need a container segment, and the offset id in the third
                        // segment is optional. For example, "/embedded/abc" gives container abc
                        // and a null offset, while "/embedded/abc/def" also gives offset def.
                        if (pathSegmentsLength > 1) {
                            String deviationContainer = uri.getPathSegments().get(1);
                            String deviationOffsetId = null;
                            if (pathSegmentsLength > 2) {
                                deviationOffsetId = uri.getPathSegments().get(2);
                            }
                            // The stream comes from StreamCacher for a loader built from the
                            // container and offset. When isClosed reports true, the full view
                            // opens at position 0 without reading the stream again.
                            final Stream<DVNTDeviationInfo> stream = StreamCacher.get(new APIDeviationEmbeddedLoader(deviationContainer, deviationOffsetId));
                            if (stream.isClosed()) {
                                ScreenFlowManager.replaceFragment(activity, DeviationFullViewFragment.createInstance(stream, 0), null, false);
                            } else {
                                // notifyLoading and notifyFinishedLoading are left empty because
                                // the LoadingFragment placed above already covers the wait. Only a
                                // data change, a failure or an empty result moves the screen on.
                                stream.read(activity, new Stream.Notifiable() {
                                    @Override
                                    public void notifyLoading() {

                                    }

                                    @Override
                                    public void notifyDataSetChanged() {
                                        if (!activity.isFinishing()) {
                                            // Allows state loss for the single replacement that
                                            // follows, since this callback runs asynchronously at
                                            // some point after the read began.
                                            ScreenFlowManager.setAllowStateLossOnce();
                                            ScreenFlowManager.replaceFragment(activity, DeviationFullViewFragment.createInstance(stream, 0), null, false);
                                        }
                                    }

                                    @Override
                                    public void notifyFinishedLoading() {

                                    }

                                    @Override
                                    public void notifyFailed(StreamLoader.ErrorType errorType, String errorMessage) {
                                        // Both a failed read and an empty stream leave nothing to
                                        // show, so each one closes the activity after its own
                                        // message.
                                        Toast.makeText(activity, "an error occured", Toast.LENGTH_SHORT).show();
                                        activity.finish();
                                    }

                                    @Override
                                    public void notifyEmptyState() {
                                        Toast.makeText(activity, "there is no deviation to display", Toast.LENGTH_SHORT).show();
                                        activity.finish();
                                    }
                                }, true);
                            }
                        } else {
                            activity.finish();
                        }
                    } else {
                        // Any first segment other than "embedded" is treated as a deviation id. A
                        // response with a null id is handled the same way as a deleted deviation:
                        // toast, then finish.
                        DVNTAsyncAPI.with(activity).deviationInfo(type, new DVNTAsyncRequestListener<DVNTDeviationInfo>() {
                            @Override
                            public void onSuccess(DVNTDeviationInfo deviationInfo) {
                                if (activity != null && !activity.isFinishing()) {
                                    if (deviationInfo.getId() == null) {
                                        Toast.makeText(activity, "could not load deviation", Toast.LENGTH_SHORT).show();
                                        activity.finish();
                                    } else if (deviationInfo.isDeleted()) {
                                        Toast.makeText(activity, "The deviation has been deleted", Toast.LENGTH_SHORT).show();
                                        activity.finish();
                                    } else {
                                        // The full view only accepts a stream, so a new stream is
                                        // built that holds just this one deviation, and the view
                                        // opens at position 0.
                                        Stream<DVNTDeviationInfo> fakeStream = new Stream<>();
                                        fakeStream.add(deviationInfo);
                                        ScreenFlowManager.replaceFragment(activity, DeviationFullViewFragment.createInstance(fakeStream, 0), null, false);
                                    }
                                }
                            }

                            @Override
                            public void onFailure(DVNTEndpointError error) {
                                if (activity != null) {
                                    Toast.makeText(activity, "could not load deviation", Toast.LENGTH_SHORT).show();
                                    activity.finish();
                                }
                            }
                        });
                    }
                } else {
                    activity.finish();
                }
                break;
            case USER_PROFILE:
                if (pathSegmentsLength > 0) {
                    String username = uri.getPathSegments().get(0);
                    // The profile opens as the signed-in user's own profile only when the link's
                    // username matches currentUsername exactly. When nobody is signed in,
                    // currentUsername is null and this is always false.
                    boolean showAsUser = UserUtils.currentUsername != null && UserUtils.currentUsername.equals(username);
                    ScreenFlowManager.replaceFragment(activity, UserProfileFragment.createInstance(username, showAsUser, true), null, false);
                } else {
                    activity.finish();
                }
                break;
            case TAG:
                if (pathSegmentsLength > 0) {
                    String tagName = uri.getPathSegments().get(0);
                    NavigationUtils.openTagPage(activity, tagName, false);
                } else {
                    activity.finish();
                }
                break;
            case COLLECTION:
                // Collection and gallery links need two segments, the owner's user name first and
                // the folder id second, as in "/name/42". A single segment finishes the activity.
                if (pathSegmentsLength > 1) {
                    String user = uri.getPathSegments().get(0);
                    String folderId = uri.getPathSegments().get(1);
                    NavigationUtils.openCollectionPage(activity, user, folderId, false);
                } else {
                    activity.finish();
                }
                break;
            case GALLERY:
                if (pathSegmentsLength > 1) {
                    String user = uri.getPathSegments().get(0);
                    String folderId = uri.getPathSegments().get(1);
                    NavigationUtils.openGalleryPage(activity, user, folderId, false);
                } else {
                    activity.finish();
                }
                break;
            case WATCHFEED:
                // The watch feed needs a signed-in user, which is detected by currentUsername
                // being non-null.
                if (UserUtils.currentUsername == null) {
                    Toast.makeText(activity, activity.getString(R.string.error_submit_link_nologin), Toast.LENGTH_LONG).show();
                    activity.finish();
                } else {
                    ScreenFlowManager.replaceFragment(activity, new WatchFeedFragment(), HomeActivity.HomeActivityPages.HOME_WATCHLIST.getTag(), false);
                }
                break;
            case SUBMIT:
                // Submit is the only host that works with an empty path. In that case submitMode
                // stays null and openSubmit receives null.
                String submitMode = null;
                if (pathSegmentsLength > 0) {
                    submitMode = uri.getPathSegments().get(0);
                }
                NavigationUtils.openSubmit(activity, submitMode);
                break;
            case BROWSE:
                // With one segment, the segment names a discovery page. Two segments are accepted
                // only for "morelikethis", where the second segment is the deviation id; any other
                // mode followed by a second segment finishes the activity.
                if (pathSegmentsLength > 0) {
                    String browseMode = uri.getPathSegments().get(0);
                    if (pathSegmentsLength > 1) {
                        if ("morelikethis".equals(browseMode)) {
                            String deviationId = uri.getPathSegments().get(1);
                            NavigationUtils.openMLT(activity, deviationId);
                        } else {
                            activity.finish();
                        }
                    } else {
                        // findByName returns null for a name that matches no page, and that case
                        // is logged, reported with a toast and closed.
                        DiscoveryFragment.Page page = DiscoveryFragment.Page.findByName(browseMode);
                        if (page == null) {
                            Log.e("DeepLink", "could not find browse mode : " + browseMode);
                            Toast.makeText(activity, "could not open the browse page.", Toast.LENGTH_SHORT).show();
                            activity.finish();
                        } else {
                            NavigationUtils.openBrowse(activity, page);
                        }
                    }
                } else {
                    activity.finish();
                }
                break;
            case COMMENT:
                // type, item id and comment id are all required
                if (pathSegmentsLength > 2) {
                    // The segments are read in fixed order: item type, item id, then the comment
                    // id that is passed along to the opened screen.
                    String type = uri.getPathSegments().get(0);
                    final String itemId = uri.getPathSegments().get(1);
                    final String commentId = uri.getPathSegments().get(2);
                    if (type.equals("deviation")) {

                        DVNTAsyncAPI.with(activity).deviationInfo(itemId, new DVNTAsyncRequestListener<DVNTDeviationInfo>() {
                            @Override
                            public void onSuccess(DVNTDeviationInfo deviationInfo) {
                                if (!activity.isFinishing()) {
                                    if (deviationInfo.isDeleted()) {
                                        Toast.makeText(activity, "The deviation has been deleted", Toast.LENGTH_SHORT).show();
                                        activity.finish();
                                    } else {
                                        DeviationUtils.openFullviewFromCommentNotification(activity, deviationInfo, commentId);
                                    }
                                }
                            }

                            @Override
                            public void onFailure(DVNTEndpointError error) {
                                Toast.makeText(activity, "could not load deviation", Toast.LENGTH_SHORT).show();
                                activity.finish();
                            }
                        });
                    } else if (type.equals("status")) {
                        DVNTAsyncAPI.with(activity).getStatus(itemId, new DVNTAsyncRequestListener<DVNTUserStatus>() {
                            @Override
                            public void onSuccess(DVNTUserStatus status) {
                                if (!activity.isFinishing()) {
                                    if (status.isDeleted()) {
                                        Toast.makeText(activity, "The status has been deleted", Toast.LENGTH_SHORT).show();
                                        activity.finish();
                                    } else {
                                        ScreenFlowManager.replaceFragment(activity,
                                                StatusFullViewFragment.createInstanceFromCommentNotification(status, commentId),
                                                "status", false);
                                    }
                                }
                            }

                            @Override
                            public void onFailure(DVNTEndpointError error) {
                                Toast.makeText(activity, "could not load status", Toast.LENGTH_SHORT).show();
                                activity.finish();
                            }
                        });
                    } else if (type.equals("profile")) {
                        // For profile comments, the profile that opens is the signed-in user's,
                        // with the comment id passed along.
                        UserUtils.openProfilePageFromCommentNotification(activity, UserUtils.currentUsername, commentId);
                    } else {
                        Log.e("DeepLinkController", "Invalid comment type!");
                    }
                } else {
                    activity.finish();
                }
                break;
            case STASH:
                if (pathSegmentsLength > 0) {
                    final String stashIdString = uri.getPathSegments().get(0);
                    Long stashId;
                    // The stash id must parse as a long. Non-numeric text such as "abc", or a
                    // number outside the long range, makes Long.valueOf throw, which leaves null
                    // and finishes the activity before any loading screen is shown.
                    try {
                        stashId = Long.valueOf(stashIdString);
                    } catch (NumberFormatException e) {
                        stashId = null;
                    }
                    if (stashId == null) {
                        activity.finish();
                        return;
                    }
                    ScreenFlowManager.replaceFragment(activity, new LoadingFragment(), "loading", false);

                    DVNTAsyncAPI.with(activity).stashMedia(stashId, new DVNTAsyncRequestListener<DVNTStashMedia>() {
                        @Override
                        public void onSuccess(DVNTStashMedia dvntStashMedia) {
                            // A null media result is ignored here, so the loading screen stays in
                            // place.
                            if (!activity.isFinishing() && dvntStashMedia != null) {
                                // The fragment tag reuses the raw id string from the link, so each
                                // stash item gets its own tag.
                                ScreenFlowManager.replaceFragment(activity, StashOverlayFragment.createInstance(dvntStashMedia), "stash_overlay" + stashIdString, false);
                            }
                        }

                        @Override
                        public void onFailure(DVNTEndpointError error) {
                            Toast.makeText(activity, activity.getString(R.string.error_fail_stash), Toast.LENGTH_SHORT).show();
                            activity.finish();
                        }
                    });

                } else {
                    activity.finish();
                }
                break;
        }
    }

    /**
     * Maps each URI host string to a branch in openDeepLinkFromUri. Keys are compared with equals,
     * so matching is case-sensitive ("Status" does not match), and comment links use the plural
     * host "comments".
     */
    private static enum DeepLinkHost {
        STATUS("status"),
        DEVIATION("deviation"),
        USER_PROFILE("profile"),
        TAG("tag"),
        COLLECTION("collection"),
        GALLERY("gallery"),
        WATCHFEED("watchfeed"),
        SUBMIT("submit"),
        BROWSE("browse"),
        COMMENT("comments"),
        STASH("stash");

        private String key;
        DeepLinkHost(String key) {
            this.key = key;
        }

        public String getKey() {
            return key;
        }

        // Reverse lookup
        static DeepLinkHost getFromKey(String key) {
            // Scans all values in declaration order and returns the first key that matches, or
            // null if none does.
            for (DeepLinkHost deepLinkHost : DeepLinkHost.values()) {
                if (deepLinkHost.getKey().equals(key)) {
                    return deepLinkHost;
                }
            }
            return null;
        }
    }
}
