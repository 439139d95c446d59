/*
 * Binds the user_item layout, rooted at a ConstraintLayout, to two avatar sub-layouts, a
 * FrameLayout avatar_container, the username text and a WatchUserButton. inflate creates the tree
 * and calls bind. bind looks up five children in order, wraps both avatar and group_avatar in
 * DraweeViewBinding instances, and throws NullPointerException naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.zenvovio.android.damobile.R;
import com.zenvovio.android.damobile.view.WatchUserButton;

public final class UserItemBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A DraweeViewBinding over the avatar view; groupAvatar below is a second, separate instance of
   * the same binding type.
   */
  @NonNull
  public final DraweeViewBinding avatar;

  @NonNull
  public final FrameLayout avatarContainer;

  @NonNull
  public final DraweeViewBinding groupAvatar;

  @NonNull
  public final TextView username;

  @NonNull
  public final WatchUserButton watchButton;

  private UserItemBinding(@NonNull ConstraintLayout rootView, @NonNull DraweeViewBinding avatar,
      @NonNull FrameLayout avatarContainer, @NonNull DraweeViewBinding groupAvatar,
      @NonNull TextView username, @NonNull WatchUserButton watchButton) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.avatarContainer = avatarContainer;
    this.groupAvatar = groupAvatar;
    this.username = username;
    this.watchButton = watchButton;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps inflation from attaching. The root joins parent only through
    // addView when attachToParent is true, and a null parent then throws NullPointerException.
    View root = inflater.inflate(R.layout.user_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserItemBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block and is reported by its resource name.
    int id;
    missingId: {
      id = R.id.avatar;
      View avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }
      DraweeViewBinding binding_avatar = DraweeViewBinding.bind(avatar);

      id = R.id.avatar_container;
      FrameLayout avatarContainer = ViewBindings.findChildViewById(rootView, id);
      if (avatarContainer == null) {
        break missingId;
      }

      // group_avatar is looked up after avatar_container, so if both avatar_container and
      // group_avatar are missing, the message names avatar_container.
      id = R.id.group_avatar;
      View groupAvatar = ViewBindings.findChildViewById(rootView, id);
      if (groupAvatar == null) {
        break missingId;
      }
      DraweeViewBinding binding_groupAvatar = DraweeViewBinding.bind(groupAvatar);

      id = R.id.username;
      TextView username = ViewBindings.findChildViewById(rootView, id);
      if (username == null) {
        break missingId;
      }

      id = R.id.watch_button;
      // Same watch_button id as in FragmentDeviationBinding; each lookup is confined to the root
      // it is given.
      WatchUserButton watchButton = ViewBindings.findChildViewById(rootView, id);
      if (watchButton == null) {
        break missingId;
      }

      // Both nested bindings were built before this point, so construction only happens when all
      // five lookups and both nested binds have completed.
      return new UserItemBinding((ConstraintLayout) rootView, binding_avatar, avatarContainer,
          binding_groupAvatar, username, watchButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
