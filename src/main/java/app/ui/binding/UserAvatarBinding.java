/*
 * Binds an existing ConstraintLayout tree that holds a button area text and a UserAvatar view.
 * There is no inflate method here, so callers must supply a tree that already contains both ids.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.zenvovio.android.damobile.R;
import com.zenvovio.android.damobile.view.UserAvatar;

public final class UserAvatarBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView buttonArea;

  @NonNull
  public final UserAvatar userAvatar;

  private UserAvatarBinding(@NonNull ConstraintLayout rootView, @NonNull TextView buttonArea,
      @NonNull UserAvatar userAvatar) {
    this.rootView = rootView;
    this.buttonArea = buttonArea;
    this.userAvatar = userAvatar;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Looks up button_area, then user_avatar, and throws naming the first one absent. The
   * ConstraintLayout cast runs only after both views are found, so a root of the wrong type then
   * fails with ClassCastException.
   */
  @NonNull
  public static UserAvatarBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.button_area;
      TextView buttonArea = ViewBindings.findChildViewById(rootView, id);
      if (buttonArea == null) {
        break missingId;
      }

      id = R.id.user_avatar;
      UserAvatar userAvatar = ViewBindings.findChildViewById(rootView, id);
      if (userAvatar == null) {
        break missingId;
      }

      return new UserAvatarBinding((ConstraintLayout) rootView, buttonArea, userAvatar);
    }
    // This is reached only through a break, with id left at the lookup that failed.
    // getResourceName turns that id into the name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
