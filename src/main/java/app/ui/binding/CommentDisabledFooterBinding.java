/*
 * Holds typed references to a footer layout's image, message and see-all text view under a
 * ConstraintLayout root. inflate builds the layout from its resource and passes the new root to
 * bind. bind finds the three children by id and either returns a complete binding or throws,
 * naming the first id missing. getRoot then gives the caller that root to place or show.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zenvovio.android.damobile.R;

import androidx.viewbinding.ViewBindings;

public final class CommentDisabledFooterBinding {
  private final ConstraintLayout rootView;

  public final ImageView commentDisabledImage;

  public final TextView commentDisabledMessage;

  public final TextView seeAllCommentsButton;

  private CommentDisabledFooterBinding(ConstraintLayout rootView, ImageView commentDisabledImage,
      TextView commentDisabledMessage, TextView seeAllCommentsButton) {
    this.rootView = rootView;
    this.commentDisabledImage = commentDisabledImage;
    this.commentDisabledMessage = commentDisabledMessage;
    this.seeAllCommentsButton = seeAllCommentsButton;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static CommentDisabledFooterBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToParent false makes the call return the new layout root rather than
    // parent, so bind receives the right view while parent still supplies layout params.
    // Attachment, if wanted, is done by hand next, and a caller passing true must supply a
    // non-null parent.
    View root = inflater.inflate(R.layout.view_deviation_comment_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CommentDisabledFooterBinding bind(View rootView) {
    // Each lookup records its id so that a missing view can be reported by resource name.
    int id;
    missingId: {
      id = R.id.commentDisabledImage;
      ImageView commentDisabledImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (commentDisabledImage == null) {
        break missingId;
      }

      id = R.id.commentDisabledMessage;
      TextView commentDisabledMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (commentDisabledMessage == null) {
        break missingId;
      }

      id = R.id.deviationSeeAllCommentsButton;
      TextView seeAllCommentsButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (seeAllCommentsButton == null) {
        break missingId;
      }

      return new CommentDisabledFooterBinding((ConstraintLayout) rootView, commentDisabledImage,
          commentDisabledMessage, seeAllCommentsButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
