/*
 * Binds view_profile_home_comment_header, a LinearLayout root with two included sub-layouts that
 * UserAvatarBinding and ArrowCountTitleBinding wrap. bind passes each found view to its binding
 * class before it does the next lookup. The header lookup therefore runs only after
 * UserAvatarBinding.bind has returned. A missing ID throws a NullPointerException that names it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zenvovio.android.damobile.R;

import androidx.viewbinding.ViewBindings;

public final class ProfileHomeCommentHeaderBinding {
  private final LinearLayout rootView;

  /**
   * addCommentButton is a UserAvatarBinding over the add_comment_button view, not a button widget.
   * Its inner views are reached through this binding.
   */
  public final UserAvatarBinding addCommentButton;

  public final ArrowCountTitleBinding header;

  private ProfileHomeCommentHeaderBinding(LinearLayout rootView,
      UserAvatarBinding addCommentButton, ArrowCountTitleBinding header) {
    this.rootView = rootView;
    this.addCommentButton = addCommentButton;
    this.header = header;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static ProfileHomeCommentHeaderBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.add_comment_button;
      View addCommentButton = ViewBindings.findChildViewById(rootView, id);
      if (addCommentButton == null) {
        break missingId;
      }
      UserAvatarBinding binding_addCommentButton = UserAvatarBinding.bind(addCommentButton);

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // header is the last lookup. Once ArrowCountTitleBinding.bind returns, the only step left
      // that can fail is the LinearLayout cast of the root.
      ArrowCountTitleBinding binding_header = ArrowCountTitleBinding.bind(header);

      return new ProfileHomeCommentHeaderBinding((LinearLayout) rootView, binding_addCommentButton,
          binding_header);
    }
    // Reached only through a break, which happens when add_comment_button or header is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static ProfileHomeCommentHeaderBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Because the root is not attached during inflation, calling inflate with a parent and
    // attachToParent false still gives parent-based layout params without adding the view.
    View root = inflater.inflate(R.layout.view_profile_home_comment_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
