/*
 * Binds a tier card laid out in a ConstraintLayout: a badge, cover background and image,
 * description, divider, locked message and title. bind checks seven children in a fixed order and
 * throws naming the first one missing. inflate creates the tree and always finishes in bind.
 * Callers get one instance whose fields point at views inside that single root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.zenvovio.android.damobile.R;
import com.facebook.drawee.view.SimpleDraweeView;

public final class ViewDeviationTierBinding {
  private final ConstraintLayout rootView;

  public final ImageView badge;

  /**
   * A Fresco SimpleDraweeView; if cover_image is some other view class, the lookup in bind throws
   * ClassCastException.
   */
  public final SimpleDraweeView coverImage;

  public final TextView description;

  /**
   * Typed as a plain View, so any view class under the divider ID satisfies the lookup.
   */
  public final View divider;

  public final TextView lockedMessage;

  public final TextView title;

  private ViewDeviationTierBinding(ConstraintLayout rootView, ImageView badge,
      ImageView coverBackground, SimpleDraweeView coverImage, TextView description, View divider,
      TextView lockedMessage, TextView title) {
    this.rootView = rootView;
    this.badge = badge;
    this.coverImage = coverImage;
    this.description = description;
    this.divider = divider;
    this.lockedMessage = lockedMessage;
    this.title = title;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ViewDeviationTierBinding bind(View rootView) {
    // Set before each lookup. If locked_message is the first absent view, the five lookups before
    // it pass and the message names locked_message.
    int id;
    missingId: {
      id = R.id.badge;
      ImageView badge = ViewBindings.findChildViewById(rootView, R.id.badge);
      if (badge == null) {
        break missingId;
      }

      id = R.id.cover_background;
      // Looked up between badge and cover_image, so its absence is reported before any cover image
      // problem.
      ImageView coverBackground = ViewBindings.findChildViewById(rootView, R.id.cover_background);
      if (coverBackground == null) {
        break missingId;
      }

      id = R.id.cover_image;
      SimpleDraweeView coverImage = ViewBindings.findChildViewById(rootView, R.id.cover_image);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, R.id.description);
      if (description == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, R.id.divider);
      if (divider == null) {
        break missingId;
      }

      id = R.id.locked_message;
      TextView lockedMessage = ViewBindings.findChildViewById(rootView, R.id.locked_message);
      if (lockedMessage == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, R.id.title);
      if (title == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded; the root must be a ConstraintLayout or this
      // cast throws.
      return new ViewDeviationTierBinding((ConstraintLayout) rootView, badge, coverBackground, coverImage, description, divider, lockedMessage, title);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }

  public static ViewDeviationTierBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached, so parent supplies layout params; when attachToParent is true, parent
    // must be non-null.
    View root = inflater.inflate(R.layout.view_deviation_tier, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
