/*
 * Looks up the avatar and message views under a given root and keeps them with that root. Only
 * bind creates an instance, and it either returns a complete binding or throws.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zenvovio.android.damobile.R;

/**
 * Holds the views of avatar_message, the in-app notification banner: the sender's avatar and the
 * message. Bound from the include in activity_home.
 */
public final class AvatarMessageBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SimpleDraweeView userAvatar;

  @NonNull
  public final TextView message;

  private AvatarMessageBinding(@NonNull LinearLayout rootView, @NonNull SimpleDraweeView userAvatar,
      @NonNull TextView message) {
    this.rootView = rootView;
    this.userAvatar = userAvatar;
    this.message = message;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AvatarMessageBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup records its id before searching, so after a break the id names the first missing
    // view, checked as avatar, then message.
    missingId: {
      id = R.id.user_avatar;
      SimpleDraweeView userAvatar = ViewBindings.findChildViewById(rootView, id);
      if (userAvatar == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout, or this cast throws.
      return new AvatarMessageBinding((LinearLayout) rootView, userAvatar, message);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
