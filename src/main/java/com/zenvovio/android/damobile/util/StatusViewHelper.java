/*
 * Binds a user's avatar and styled name into a pair of views, and builds tap handlers for sharing
 * a status. bindUserWithLinks hides both views for a null user. Otherwise it loads the icon, sets
 * the text through UserDisplay and, when the user's type maps to a MemberType, sends name taps
 * through the icon so both open the same profile. getShareClickListener chooses what to share: a
 * plain status is shared as itself, while a share uses its first repost item if that is a live
 * deviation or status. It returns null when there is nothing to share, so callers must accept a
 * null listener.
 */
package com.zenvovio.android.damobile.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.zenvovio.android.damobile.activity.SubmitActivity;
import com.zenvovio.android.damobile.util.tracking.TrackerUtil;
import com.zenvovio.android.sdk.api.model.DVNTDeviation;
import com.zenvovio.android.sdk.api.model.DVNTRepostItem;
import com.zenvovio.android.sdk.api.model.DVNTUser;
import com.zenvovio.android.sdk.api.model.DVNTUserStatus;
import com.facebook.drawee.view.SimpleDraweeView;

public class StatusViewHelper {

    /**
     * Same as bindUserWithLinks with profile links turned on.
     */
    public static void bindUser(Activity activity, DVNTUser user, SimpleDraweeView userIcon, TextView userName) {
        bindUserWithLinks(activity, user, userIcon, userName, true);
    }

    /**
     * enableLink is read only at tap time; when false, listeners are still attached but do
     * nothing, so taps on the views are consumed without opening a profile.
     */
    public static void bindUserWithLinks(Activity activity, DVNTUser user, SimpleDraweeView userIcon, TextView userText, boolean enableLink) {
        if (user == null) {
            userIcon.setVisibility(View.GONE);
            userText.setVisibility(View.GONE);
        }
        else {
            userIcon.setVisibility(View.VISIBLE);
            userText.setVisibility(View.VISIBLE);
            ImageUtils.loadUri(userIcon, Uri.parse(user.getUserIconURL()));
            userText.setText(UserDisplay.getUserDisplay(activity, user));
            // Listeners are set only when fromType returns a MemberType; no listener is set here
            // for a type it does not map.
            MemberType type = MemberType.fromType(user.getType());
            if (type != null) {
                // The name is captured now, so a later tap opens the profile of the user bound at
                // this moment.
                String userName = user.getUserName();
                userIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (enableLink) {
                            UserUtils.openUserProfile(activity, userName);
                        }
                    }
                });
                userText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sending the tap through the icon keeps the enableLink check and the
                        // profile lookup in one listener.
                        userIcon.performClick();
                    }
                });
            }
        }
    }

    public static View.OnClickListener getShareClickListener(final Activity activity, final DVNTUserStatus status) {
        // A status that is not a share always gets a listener that opens the submit screen with
        // the status itself.
        if (!status.isShare()) {
            return new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TrackerUtil.trackEvent(activity, "tap_share");
                    Intent intent = new SubmitActivity.IntentBuilder().withStatus(status).createIntent(activity);
                    activity.startActivity(intent);
                }
            };
        }
        else {
            // For a share, only the first repost item decides the target; any later items are
            // ignored, and a null or empty list gives no listener.
            DVNTRepostItem.List intents = status.getRepostItems();
            if (intents == null || intents.isEmpty()) {
                return null;
            }
            final DVNTRepostItem firstIntent = intents.get(0);
            String intentType = firstIntent.getType();
            // Only the types "deviation" and "status" are handled; any other type falls through to
            // null.
            if (intentType.equals("deviation")) {
                final DVNTDeviation deviation = firstIntent.getDeviation();
                // A missing or deleted deviation gives null, so no share action is offered for it.
                if (deviation != null && !deviation.isDeleted()) {
                    return new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            TrackerUtil.trackEvent(activity, "tap_share");
                            Intent intent = new SubmitActivity.IntentBuilder().withDeviation(firstIntent.getDeviation()).createIntent(activity);
                            activity.startActivity(intent);
                        }
                    };
                }
                else {
                    return null;
                }
            }
            else if (intentType.equals("status")) {
                final DVNTUserStatus repostedStatus = firstIntent.getStatus();
                // A missing or deleted reposted status likewise gives null.
                if (repostedStatus != null && !repostedStatus.isDeleted()) {
                    return new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            TrackerUtil.trackEvent(activity, "tap_share");
                            Intent intent = new SubmitActivity.IntentBuilder().withStatus(repostedStatus).createIntent(activity);
                            activity.startActivity(intent);
                        }
                    };
                }
                else {
                    return null;
                }
            }
            else {
                return null;
            }
        }
    }

}
