/*
 * Binds R.layout.notification_item to its action button, avatar and preview images, comment-like
 * panel, date, icon, like count, preview text, rollup icon and main text. inflate builds the tree
 * and defers to bind, which looks up twelve child IDs in a fixed order and throws naming the first
 * one absent. The root is cast once into root and passed to the constructor twice, as rootView and
 * as root, so getRoot returns that same object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.zenvovio.android.damobile.R;
import com.facebook.drawee.view.SimpleDraweeView;

public final class NotificationItemBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView actionButton;

  @NonNull
  public final SimpleDraweeView avatar;

  @NonNull
  public final LinearLayout commentLike;

  @NonNull
  public final TextView date;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView likeCount;

  @NonNull
  public final SimpleDraweeView previewImage;

  @NonNull
  public final TextView previewText;

  @NonNull
  public final ImageView rollupIcon;

  /**
   * Filled from the view with ID R.id.text; the field name differs from the ID, so match it to the
   * layout by text.
   */
  @NonNull
  public final TextView notificationText;

  private NotificationItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView actionButton, @NonNull ConstraintLayout actionSection,
      @NonNull SimpleDraweeView avatar, @NonNull LinearLayout commentLike,
      @NonNull TextView date, @NonNull ImageView icon, @NonNull LottieAnimationView likeAnim,
      @NonNull TextView likeCount, @NonNull ConstraintLayout root,
      @NonNull SimpleDraweeView previewImage, @NonNull TextView previewText,
      @NonNull ImageView rollupIcon, @NonNull TextView text) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.avatar = avatar;
    this.commentLike = commentLike;
    this.date = date;
    this.icon = icon;
    this.likeCount = likeCount;
    this.previewImage = previewImage;
    this.previewText = previewText;
    this.rollupIcon = rollupIcon;
    this.notificationText = text;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached and added to parent only when attachToParent is true, which
    // then requires a non-null parent.
    View root = inflater.inflate(R.layout.notification_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its ID in id, so leaving the block early leaves id naming the
    // failed view for the message below.
    missingId: {
      id = R.id.action_button;
      TextView actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.action_section;
      ConstraintLayout actionSection = ViewBindings.findChildViewById(rootView, id);
      if (actionSection == null) {
        break missingId;
      }

      id = R.id.avatar;
      SimpleDraweeView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.comment_like;
      LinearLayout commentLike = ViewBindings.findChildViewById(rootView, id);
      if (commentLike == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // like_anim is required like every other ID here: if it is absent, bind throws naming it.
      id = R.id.like_anim;
      LottieAnimationView likeAnim = ViewBindings.findChildViewById(rootView, id);
      if (likeAnim == null) {
        break missingId;
      }

      id = R.id.like_count;
      TextView likeCount = ViewBindings.findChildViewById(rootView, id);
      if (likeCount == null) {
        break missingId;
      }

      // The cast sits between the like_count and preview_image lookups, so a root of the wrong
      // type throws ClassCastException only after the first eight lookups have succeeded.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.preview_image;
      SimpleDraweeView previewImage = ViewBindings.findChildViewById(rootView, id);
      if (previewImage == null) {
        break missingId;
      }

      id = R.id.preview_text;
      TextView previewText = ViewBindings.findChildViewById(rootView, id);
      if (previewText == null) {
        break missingId;
      }

      id = R.id.rollup_icon;
      ImageView rollupIcon = ViewBindings.findChildViewById(rootView, id);
      if (rollupIcon == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // root is passed for both the rootView and root parameters, so the two always refer to one
      // view.
      return new NotificationItemBinding(root, actionButton, actionSection,
          avatar, commentLike, date, icon, likeAnim, likeCount, root, previewImage, previewText,
          rollupIcon, text);
    }
    // Throws with the resource name of the missing ID rather than building a binding with a null
    // field.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
