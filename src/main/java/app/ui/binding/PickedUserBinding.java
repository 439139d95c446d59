/*
 * Binds the picked-user layout: a LinearLayout with an invalid-user indicator, an avatar
 * sub-layout, a progress bar and a username text. inflate inflates unattached and adds the root to
 * parent only on request. bind resolves four ids in order, wraps the avatar view in
 * DraweeViewBinding, and throws naming the first id not found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.zenvovio.android.damobile.R;

public final class PickedUserBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView invalidUserIndicator;

  /**
   * This is a nested binding rather than a view; the avatar's own views are reached through it.
   */
  @NonNull
  public final DraweeViewBinding pickedAvatar;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView username;

  private PickedUserBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView invalidUserIndicator, @NonNull DraweeViewBinding pickedAvatar,
      @NonNull ProgressBar progressBar, @NonNull TextView username) {
    this.rootView = rootView;
    this.invalidUserIndicator = invalidUserIndicator;
    this.pickedAvatar = pickedAvatar;
    this.progressBar = progressBar;
    this.username = username;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PickedUserBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.picked_user_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PickedUserBinding bind(@NonNull View rootView) {
    // On a missing view, id names it for the error below.
    int id;
    missingId: {
      id = R.id.invalid_user_indicator;
      ImageView invalidUserIndicator = ViewBindings.findChildViewById(rootView, id);
      if (invalidUserIndicator == null) {
        break missingId;
      }

      // picked_avatar is fetched as a plain View and handed to DraweeViewBinding.bind before the
      // progress bar is looked up.
      id = R.id.picked_avatar;
      View _pickedAvatar = ViewBindings.findChildViewById(rootView, id);
      if (_pickedAvatar == null) {
        break missingId;
      }
      DraweeViewBinding pickedAvatar = DraweeViewBinding.bind(_pickedAvatar);

      // Field names drop the picked_ prefix: progressBar comes from picked_progress_bar, and
      // username from picked_username.
      id = R.id.picked_progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.picked_username;
      TextView username = ViewBindings.findChildViewById(rootView, id);
      if (username == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws ClassCastException.
      return new PickedUserBinding((LinearLayout) rootView, invalidUserIndicator, pickedAvatar,
          progressBar, username);
    }
    // getResourceName converts the failing id into its full name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
