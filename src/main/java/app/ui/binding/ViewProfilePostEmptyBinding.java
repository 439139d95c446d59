/*
 * Binds the empty-state layout for profile posts, a LinearLayout with a title, a message, an image
 * and a submit control, to typed fields. bind checks four children in a fixed order and throws
 * naming the first missing one. inflate creates the tree and always ends in bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.zenvovio.android.damobile.R;

public final class ViewProfilePostEmptyBinding {
  private final LinearLayout rootView;

  public final TextView emptyStateMessage;

  public final TextView emptyStateTitle;

  public final ImageView image;

  /**
   * Declared as TextView, so the lookup accepts a TextView or any subclass, including Button.
   */
  public final TextView submitButton;

  private ViewProfilePostEmptyBinding(LinearLayout rootView, TextView emptyStateMessage,
      TextView emptyStateTitle, ImageView image, TextView submitButton) {
    this.rootView = rootView;
    this.emptyStateMessage = emptyStateMessage;
    this.emptyStateTitle = emptyStateTitle;
    this.image = image;
    this.submitButton = submitButton;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static ViewProfilePostEmptyBinding bind(View rootView) {
    // Set before each lookup. If empty_state_title and image are both absent, the message names
    // empty_state_title because it is checked first.
    int id;
    missingId: {
      id = R.id.empty_state_message;
      TextView emptyStateMessage = ViewBindings.findChildViewById(rootView, R.id.empty_state_message);
      if (emptyStateMessage == null) {
        break missingId;
      }

      id = R.id.empty_state_title;
      TextView emptyStateTitle = ViewBindings.findChildViewById(rootView, R.id.empty_state_title);
      if (emptyStateTitle == null) {
        break missingId;
      }

      id = R.id.image;
      // Must be an ImageView or a subclass; any other view class under this ID throws
      // ClassCastException at the lookup.
      ImageView image = ViewBindings.findChildViewById(rootView, R.id.image);
      if (image == null) {
        break missingId;
      }

      id = R.id.submit_button;
      TextView submitButton = ViewBindings.findChildViewById(rootView, R.id.submit_button);
      if (submitButton == null) {
        break missingId;
      }

      // Reached only when all four lookups passed; the root must be a LinearLayout for this cast
      // to succeed.
      return new ViewProfilePostEmptyBinding((LinearLayout) rootView, emptyStateMessage,
          emptyStateTitle, image, submitButton);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }

  public static ViewProfilePostEmptyBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached so parent supplies layout params; with attachToParent true, a null
    // parent throws at addView.
    View root = inflater.inflate(R.layout.view_profile_post_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
