/*
 * Binds the view_profile_badges_boxes_line layout, a LinearLayout holding three included views
 * that each get their own CountItemBinding. inflate creates the layout and hands its root to bind.
 * bind finds the boxes in center, left, right order, wraps each one, and builds the holder. A
 * missing box ends in a NullPointerException naming its id.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.zenvovio.android.damobile.R;

public final class ProfileBadgesBoxesBinding {
  private final LinearLayout root;

  /**
   * Each box field holds a nested binding, not the raw view; the raw views live only as locals
   * inside bind.
   */
  public final CountItemBinding centerBox;

  public final CountItemBinding leftBox;

  public final CountItemBinding rightBox;

  private ProfileBadgesBoxesBinding(@NonNull LinearLayout rootView,
      @NonNull CountItemBinding centerBox, @NonNull CountItemBinding leftBox,
      @NonNull CountItemBinding rightBox) {
    this.root = rootView;
    this.centerBox = centerBox;
    this.leftBox = leftBox;
    this.rightBox = rightBox;
  }

  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ProfileBadgesBoxesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToRoot false gives the root layout params for that
    // parent, and attaching is left to the explicit addView.
    View root = inflater.inflate(R.layout.view_profile_badges_boxes_line, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileBadgesBoxesBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.centerBox;
      View centerBox = ViewBindings.findChildViewById(rootView, id);
      if (centerBox == null) {
        break missingId;
      }
      // Each box is wrapped right after its lookup. So if leftBox is missing, centerBox has
      // already been bound by the time the exception is thrown.
      CountItemBinding binding_centerBox = CountItemBinding.bind(centerBox);

      id = R.id.leftBox;
      View leftBox = ViewBindings.findChildViewById(rootView, id);
      if (leftBox == null) {
        break missingId;
      }
      CountItemBinding binding_leftBox = CountItemBinding.bind(leftBox);

      id = R.id.rightBox;
      View rightBox = ViewBindings.findChildViewById(rootView, id);
      if (rightBox == null) {
        break missingId;
      }
      CountItemBinding binding_rightBox = CountItemBinding.bind(rightBox);

      // The root cast requires the layout's root to be a LinearLayout.
      return new ProfileBadgesBoxesBinding((LinearLayout) rootView, binding_centerBox,
          binding_leftBox, binding_rightBox);
    }
    // For example, a missing rightBox yields a message ending in id/rightBox.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
