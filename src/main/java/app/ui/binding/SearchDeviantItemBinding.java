/*
 * Binds a search result row for a deviant on a ConstraintLayout root, exposing an avatar
 * container, group and user avatar bindings and three text views. inflate builds the row from its
 * layout and calls bind. bind looks up six ids in order and wraps each avatar view in a
 * DraweeViewBinding before constructing the result.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.zenvovio.android.damobile.R;

public final class SearchDeviantItemBinding {
  private final ConstraintLayout rootView;

  public final FrameLayout avatarContainer;

  /**
   * Nested binding over the groupAvatar view; userAvatar mirrors it for the user avatar.
   */
  public final DraweeViewBinding groupAvatar;

  public final TextView tagLine;

  public final DraweeViewBinding userAvatar;

  public final TextView userInfo;

  public final TextView userName;

  private SearchDeviantItemBinding(ConstraintLayout rootView,
      FrameLayout avatarContainer, DraweeViewBinding groupAvatar,
      TextView tagLine, DraweeViewBinding userAvatar,
      TextView userInfo, TextView userName) {
    this.rootView = rootView;
    this.avatarContainer = avatarContainer;
    this.groupAvatar = groupAvatar;
    this.tagLine = tagLine;
    this.userAvatar = userAvatar;
    this.userInfo = userInfo;
    this.userName = userName;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static SearchDeviantItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // parent is only used for layout params unless attachToParent is true, and bind runs after any
    // attachment.
    View root = inflater.inflate(R.layout.view_search_deviant_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SearchDeviantItemBinding bind(View rootView) {
    // The id of the last lookup is kept so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.avatarContainer;
      FrameLayout avatarContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (avatarContainer == null) {
        break missingId;
      }

      id = R.id.groupAvatar;
      // Null is checked before wrapping, so DraweeViewBinding.bind only ever receives a found
      // view.
      View groupAvatar = ViewBindings.findChildViewById(rootView, id);
      if (groupAvatar == null) {
        break missingId;
      }
      // Any exception from this nested bind leaves the method before tagLine and the later ids are
      // checked.
      DraweeViewBinding binding_groupAvatar = DraweeViewBinding.bind(groupAvatar);

      id = R.id.tagLine;
      TextView tagLine = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tagLine == null) {
        break missingId;
      }

      id = R.id.userAvatar;
      View userAvatar = ViewBindings.findChildViewById(rootView, id);
      if (userAvatar == null) {
        break missingId;
      }
      // Same wrapping for the user avatar; only the nested bindings, never the raw views, reach
      // the constructor.
      DraweeViewBinding binding_userAvatar = DraweeViewBinding.bind(userAvatar);

      id = R.id.userInfo;
      TextView userInfo = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (userInfo == null) {
        break missingId;
      }

      id = R.id.userName;
      TextView userName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      // Arguments follow the constructor order, with the nested bindings placed where the avatar
      // views would be.
      return new SearchDeviantItemBinding((ConstraintLayout) rootView, avatarContainer,
          binding_groupAvatar, tagLine, binding_userAvatar, userInfo, userName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
