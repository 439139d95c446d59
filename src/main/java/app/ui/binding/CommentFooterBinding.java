/*
 * Wraps the comment footer layout, a LinearLayout holding a button, an empty-state image and an
 * empty-state message, and hands those views to callers as final fields. inflate builds the view
 * tree and passes it to bind. bind looks up each required child by id in a fixed order, then
 * either returns a filled binding or throws, naming the first id it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.zenvovio.android.damobile.R;

public final class CommentFooterBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final ImageView emptyStateImage;

  @NonNull
  public final TextView emptyStateMessage;

  private CommentFooterBinding(@NonNull LinearLayout rootView, @NonNull Button button,
      @NonNull ImageView emptyStateImage, @NonNull TextView emptyStateMessage) {
    this.rootView = rootView;
    this.button = button;
    this.emptyStateImage = emptyStateImage;
    this.emptyStateMessage = emptyStateMessage;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passing parent lets the inflater derive layout params for the root, while leaving attach false
   * makes inflate return the footer itself rather than the parent. The footer is then added by
   * hand only when attachToParent is true, so a null parent needs attachToParent false.
   */
  @NonNull
  public static CommentFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_profile_home_comment_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommentFooterBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view.
    int id;
    missingId: {
      id = R.id.button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.empty_state_image;
      ImageView emptyStateImage = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateImage == null) {
        break missingId;
      }

      id = R.id.empty_state_message;
      TextView emptyStateMessage = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateMessage == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type fails here
      // with ClassCastException, after all three lookups have succeeded.
      return new CommentFooterBinding((LinearLayout) rootView, button, emptyStateImage,
          emptyStateMessage);
    }
    // Reached only through a break, with id still holding the lookup that failed. For example, if
    // button is found but empty_state_image is absent, id is R.id.empty_state_image, and
    // getResourceName turns it into its package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
