/*
 * Binds a profile header whose root is a MotionLayout, holding the cover and avatar images, name
 * and tagline text, action buttons, and the deviations, watchers and watching counters with their
 * panels. bind is the only way to build an instance: it resolves twenty-eight child IDs in a fixed
 * order below the given root and treats the root itself as the motion layout. If any lookup
 * returns null, bind stops there and throws a NullPointerException naming that ID's resource. The
 * header has no inflate method, so callers must pass a hierarchy that already exists.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.viewbinding.ViewBindings;

import com.zenvovio.android.damobile.R;
import com.zenvovio.android.damobile.view.WatchUserButton;
import com.facebook.drawee.view.SimpleDraweeView;

public final class ProfileHeaderBinding {
  /**
   * Same object as motionLayout below, because bind fills both from the one root view.
   */
  private final MotionLayout rootView;

  public final TextView aboutArtist;

  public final SimpleDraweeView avatar;

  public final ImageView backButton;

  public final LinearLayout badgesPanel;

  public final Button chatButton;

  public final SimpleDraweeView cover;

  /**
   * Held as a plain View, so only generic View operations are available on it without a cast.
   */
  public final View coverOverlay;

  public final TextView deviationsCount;

  public final LinearLayout deviationsPanel;

  public final Button editProfileButton;

  public final ImageButton giftButton;

  /**
   * Plain View, like coverOverlay; bind only requires that the linesPosition ID exists beneath the
   * root.
   */
  public final View linesPosition;

  /**
   * Not found by ID: it is the root view cast to MotionLayout, so it refers to the same object
   * getRoot returns.
   */
  public final MotionLayout motionLayout;

  public final TextView speciality;

  public final TextView tagline;

  public final ImageView threeDots;

  /**
   * A second WatchUserButton, separate from watchButton; each is looked up under its own ID, so
   * the two instances are distinct.
   */
  public final WatchUserButton toolbarWatchButton;

  public final TextView username;

  public final WatchUserButton watchButton;

  public final TextView watchersCount;

  public final LinearLayout watchersPanel;

  public final TextView watchingCount;

  public final LinearLayout watchingPanel;

  /**
   * The constructor takes every view bind resolved, including deviationsText, loading, stats,
   * watchersText and watchingText, but it stores only the fields declared above.
   */
  private ProfileHeaderBinding(MotionLayout rootView, TextView aboutArtist,
      SimpleDraweeView avatar, ImageView backButton,
      LinearLayout badgesPanel, Button chatButton,
      SimpleDraweeView cover, View coverOverlay,
      TextView deviationsCount, LinearLayout deviationsPanel, TextView deviationsText,
      Button editProfileButton, ImageButton giftButton,
      View linesPosition, ProgressBar loading, MotionLayout motionLayout,
      TextView speciality, HorizontalScrollView stats, TextView tagline, ImageView threeDots,
      WatchUserButton toolbarWatchButton, TextView username,
      WatchUserButton watchButton, TextView watchersCount,
      LinearLayout watchersPanel, TextView watchersText, TextView watchingCount,
      LinearLayout watchingPanel, TextView watchingText) {
    this.rootView = rootView;
    this.aboutArtist = aboutArtist;
    this.avatar = avatar;
    this.backButton = backButton;
    this.badgesPanel = badgesPanel;
    this.chatButton = chatButton;
    this.cover = cover;
    this.coverOverlay = coverOverlay;
    this.deviationsCount = deviationsCount;
    this.deviationsPanel = deviationsPanel;
    this.editProfileButton = editProfileButton;
    this.giftButton = giftButton;
    this.linesPosition = linesPosition;
    this.motionLayout = motionLayout;
    this.speciality = speciality;
    this.tagline = tagline;
    this.threeDots = threeDots;
    this.toolbarWatchButton = toolbarWatchButton;
    this.username = username;
    this.watchButton = watchButton;
    this.watchersCount = watchersCount;
    this.watchersPanel = watchersPanel;
    this.watchingCount = watchingCount;
    this.watchingPanel = watchingPanel;
  }

  public MotionLayout getRoot() {
    return rootView;
  }

  public static ProfileHeaderBinding bind(View rootView) {
    int id;
    // Each assignment to id comes before its lookup, so a break leaves id at the failing ID; for
    // example, if threeDots is missing, the sixteen lookups before it succeed and the exception
    // names threeDots, while later IDs such as username are never checked.
    missingId: {
      id = R.id.about_artist;
      TextView aboutArtist = ViewBindings.findChildViewById(rootView, id);
      if (aboutArtist == null) {
        break missingId;
      }

      id = R.id.avatar;
      SimpleDraweeView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.backButton;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.badges_panel;
      LinearLayout badgesPanel = ViewBindings.findChildViewById(rootView, id);
      if (badgesPanel == null) {
        break missingId;
      }

      id = R.id.chat_button;
      Button chatButton = ViewBindings.findChildViewById(rootView, id);
      if (chatButton == null) {
        break missingId;
      }

      id = R.id.cover;
      SimpleDraweeView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.cover_overlay;
      View coverOverlay = ViewBindings.findChildViewById(rootView, id);
      if (coverOverlay == null) {
        break missingId;
      }

      id = R.id.deviationsCount;
      TextView deviationsCount = ViewBindings.findChildViewById(rootView, id);
      if (deviationsCount == null) {
        break missingId;
      }

      id = R.id.deviationsPanel;
      LinearLayout deviationsPanel = ViewBindings.findChildViewById(rootView, id);
      if (deviationsPanel == null) {
        break missingId;
      }

      id = R.id.deviationsText;
      TextView deviationsText = ViewBindings.findChildViewById(rootView, id);
      if (deviationsText == null) {
        break missingId;
      }

      id = R.id.edit_profile_button;
      Button editProfileButton = ViewBindings.findChildViewById(rootView, id);
      if (editProfileButton == null) {
        break missingId;
      }

      id = R.id.gift_button;
      ImageButton giftButton = ViewBindings.findChildViewById(rootView, id);
      if (giftButton == null) {
        break missingId;
      }

      id = R.id.linesPosition;
      View linesPosition = ViewBindings.findChildViewById(rootView, id);
      if (linesPosition == null) {
        break missingId;
      }

      // The loading progress bar must be present for bind to succeed, even though no field holds
      // it.
      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      // This line cannot fail a lookup, but it throws ClassCastException when the root is not a
      // MotionLayout, which stops bind before the remaining child lookups run.
      MotionLayout motionLayout = (MotionLayout) rootView;

      id = R.id.speciality;
      TextView speciality = ViewBindings.findChildViewById(rootView, id);
      if (speciality == null) {
        break missingId;
      }

      // The stats scroll container must exist as well; a missing one is reported like any other
      // required view.
      id = R.id.stats;
      HorizontalScrollView stats = ViewBindings.findChildViewById(rootView, id);
      if (stats == null) {
        break missingId;
      }

      id = R.id.tagline;
      TextView tagline = ViewBindings.findChildViewById(rootView, id);
      if (tagline == null) {
        break missingId;
      }

      id = R.id.threeDots;
      ImageView threeDots = ViewBindings.findChildViewById(rootView, id);
      if (threeDots == null) {
        break missingId;
      }

      id = R.id.toolbar_watch_button;
      WatchUserButton toolbarWatchButton = ViewBindings.findChildViewById(rootView, id);
      if (toolbarWatchButton == null) {
        break missingId;
      }

      id = R.id.username;
      TextView username = ViewBindings.findChildViewById(rootView, id);
      if (username == null) {
        break missingId;
      }

      id = R.id.watch_button;
      WatchUserButton watchButton = ViewBindings.findChildViewById(rootView, id);
      if (watchButton == null) {
        break missingId;
      }

      id = R.id.watchersCount;
      TextView watchersCount = ViewBindings.findChildViewById(rootView, id);
      if (watchersCount == null) {
        break missingId;
      }

      id = R.id.watchersPanel;
      LinearLayout watchersPanel = ViewBindings.findChildViewById(rootView, id);
      if (watchersPanel == null) {
        break missingId;
      }

      id = R.id.watchersText;
      TextView watchersText = ViewBindings.findChildViewById(rootView, id);
      if (watchersText == null) {
        break missingId;
      }

      id = R.id.watchingCount;
      TextView watchingCount = ViewBindings.findChildViewById(rootView, id);
      if (watchingCount == null) {
        break missingId;
      }

      id = R.id.watchingPanel;
      LinearLayout watchingPanel = ViewBindings.findChildViewById(rootView, id);
      if (watchingPanel == null) {
        break missingId;
      }

      id = R.id.watchingText;
      TextView watchingText = ViewBindings.findChildViewById(rootView, id);
      if (watchingText == null) {
        break missingId;
      }

      // The same root is cast again here, so rootView and motionLayout always hold the same
      // reference.
      return new ProfileHeaderBinding((MotionLayout) rootView, aboutArtist, avatar, backButton,
          badgesPanel, chatButton, cover, coverOverlay, deviationsCount, deviationsPanel,
          deviationsText, editProfileButton, giftButton, linesPosition, loading, motionLayout,
          speciality, stats, tagline, threeDots, toolbarWatchButton, username, watchButton,
          watchersCount, watchersPanel, watchersText, watchingCount, watchingPanel, watchingText);
    }
    // Reached only by a break, so id is never left unset; getResourceName turns it into a readable
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
