/*
 * Binds the group toolbar layout, whose root is a MotionLayout, exposing the back button, title,
 * description, count, icon and watch controls. inflate inflates without attaching and adds the
 * root to parent only when asked. bind checks seven child ids in order and throws with the name of
 * the first missing one. The root is also published as motionLayout, so getRoot() and motionLayout
 * return the same object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.viewbinding.ViewBindings;

import com.zenvovio.android.damobile.R;
import com.zenvovio.android.damobile.view.WatchUserButton;
import com.facebook.drawee.view.SimpleDraweeView;

public final class GroupToolbarBinding {
  /**
   * This is the same instance as motionLayout below.
   */
  @NonNull
  private final MotionLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView groupCount;

  @NonNull
  public final SimpleDraweeView groupIcon;

  @NonNull
  public final TextView groupTitle;

  @NonNull
  public final MotionLayout motionLayout;

  @NonNull
  public final View watchBackground;

  @NonNull
  public final WatchUserButton watchButton;

  private GroupToolbarBinding(@NonNull MotionLayout rootView, @NonNull ImageView backButton,
      @NonNull TextView description, @NonNull TextView groupCount,
      @NonNull SimpleDraweeView groupIcon, @NonNull TextView groupTitle,
      @NonNull MotionLayout motionLayout, @NonNull View watchBackground,
      @NonNull WatchUserButton watchButton) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.description = description;
    this.groupCount = groupCount;
    this.groupIcon = groupIcon;
    this.groupTitle = groupTitle;
    this.motionLayout = motionLayout;
    this.watchBackground = watchBackground;
    this.watchButton = watchButton;
  }

  @NonNull
  public MotionLayout getRoot() {
    return rootView;
  }

  /**
   * parent may be null here, in which case the inflated root gets no layout params from a parent.
   * With attachToParent true, parent must be non-null, because addView is called on it.
   */
  @NonNull
  public static GroupToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.group_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupToolbarBinding bind(@NonNull View rootView) {
    // On a missing view, id names it for the error below.
    int id;
    missingId: {
      id = R.id.backButton;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.group_count;
      TextView groupCount = ViewBindings.findChildViewById(rootView, id);
      if (groupCount == null) {
        break missingId;
      }

      // The field names groupCount, groupIcon and groupTitle map to the ids group_count,
      // group_icon and group_title.
      id = R.id.group_icon;
      SimpleDraweeView groupIcon = ViewBindings.findChildViewById(rootView, id);
      if (groupIcon == null) {
        break missingId;
      }

      id = R.id.group_title;
      TextView groupTitle = ViewBindings.findChildViewById(rootView, id);
      if (groupTitle == null) {
        break missingId;
      }

      // The root is cast directly rather than looked up by id, and id is not changed. A root of
      // another type therefore throws ClassCastException, not the missing-view error.
      MotionLayout motionLayout = (MotionLayout) rootView;

      id = R.id.watch_background;
      View watchBackground = ViewBindings.findChildViewById(rootView, id);
      if (watchBackground == null) {
        break missingId;
      }

      id = R.id.watch_button;
      WatchUserButton watchButton = ViewBindings.findChildViewById(rootView, id);
      if (watchButton == null) {
        break missingId;
      }

      return new GroupToolbarBinding((MotionLayout) rootView, backButton, description, groupCount,
          groupIcon, groupTitle, motionLayout, watchBackground, watchButton);
    }
    // Reached only by a break, with id naming the lookup that returned null; for example, a layout
    // lacking watch_button reports that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
