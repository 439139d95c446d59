/*
 * Binds a feed item row whose root is a ConstraintLayout, exposing the author and title text, the
 * avatar container, two nested avatar bindings, a more-actions button, a subscription badge and a
 * WatchUserButton. bind takes an already inflated root and looks up eight children in order. It
 * wraps the two avatar views with DraweeViewBinding.bind, so callers reach those views through the
 * nested bindings.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBindings;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.zenvovio.android.damobile.R;
import com.zenvovio.android.damobile.view.WatchUserButton;

public final class FeedItemBinding {
  private final ConstraintLayout rootView;

  public final TextView feedAuthor;

  public final FrameLayout feedAvatarContainer;

  /**
   * Nested binding wrapping the view found under feedAvatarGroup; feedAvatarUser is built the same
   * way.
   */
  public final DraweeViewBinding feedAvatarGroup;

  public final DraweeViewBinding feedAvatarUser;

  public final TextView feedTitle;

  public final Button moreActionsButton;

  public final ImageView subscriptionBadge;

  public final WatchUserButton watchButton;

  private FeedItemBinding(ConstraintLayout rootView, TextView feedAuthor,
      FrameLayout feedAvatarContainer, DraweeViewBinding feedAvatarGroup,
      DraweeViewBinding feedAvatarUser, TextView feedTitle,
      Button moreActionsButton, ImageView subscriptionBadge,
      WatchUserButton watchButton) {
    this.rootView = rootView;
    this.feedAuthor = feedAuthor;
    this.feedAvatarContainer = feedAvatarContainer;
    this.feedAvatarGroup = feedAvatarGroup;
    this.feedAvatarUser = feedAvatarUser;
    this.feedTitle = feedTitle;
    this.moreActionsButton = moreActionsButton;
    this.subscriptionBadge = subscriptionBadge;
    this.watchButton = watchButton;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FeedItemBinding bind(View rootView) {
    // The id of the last lookup is kept so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.feedAuthor;
      TextView feedAuthor = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (feedAuthor == null) {
        break missingId;
      }

      id = R.id.feedAvatarContainer;
      FrameLayout feedAvatarContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (feedAvatarContainer == null) {
        break missingId;
      }

      id = R.id.feedAvatarGroup;
      // Kept as a plain View because only DraweeViewBinding.bind receives it. The null check comes
      // first so that call is never given null.
      View feedAvatarGroup = ViewBindings.findChildViewById(rootView, id);
      if (feedAvatarGroup == null) {
        break missingId;
      }
      // The nested bind runs in the middle of the sequence, before feedTitle and the later ids are
      // checked. Any exception it raises leaves this method directly rather than through the
      // missing-view message below.
      DraweeViewBinding binding_feedAvatarGroup = DraweeViewBinding.bind(feedAvatarGroup);

      id = R.id.feedAvatarUser;
      View feedAvatarUser = ViewBindings.findChildViewById(rootView, id);
      if (feedAvatarUser == null) {
        break missingId;
      }
      DraweeViewBinding binding_feedAvatarUser = DraweeViewBinding.bind(feedAvatarUser);

      id = R.id.feedTitle;
      TextView feedTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (feedTitle == null) {
        break missingId;
      }

      id = R.id.moreActionsButton;
      Button moreActionsButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (moreActionsButton == null) {
        break missingId;
      }

      id = R.id.subscription_badge;
      ImageView subscriptionBadge = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (subscriptionBadge == null) {
        break missingId;
      }

      id = R.id.watch_button;
      // A view with this id that is not a WatchUserButton fails the cast here with
      // ClassCastException.
      WatchUserButton watchButton = (WatchUserButton) ViewBindings.findChildViewById(rootView, id);
      if (watchButton == null) {
        break missingId;
      }

      // The nested bindings, not the raw views, go to the constructor, so the public avatar fields
      // are DraweeViewBinding instances.
      return new FeedItemBinding((ConstraintLayout) rootView, feedAuthor, feedAvatarContainer,
          binding_feedAvatarGroup, binding_feedAvatarUser, feedTitle, moreActionsButton,
          subscriptionBadge, watchButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
