/*
 * Maps an empty-state layout's icon, message and title views to typed fields, reachable only
 * through bind because the constructor is private.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zenvovio.android.damobile.R;

import androidx.viewbinding.ViewBindings;

/**
 * Binding for an empty-state layout with a ConstraintLayout root.
 */
public final class EmptyStateBinding {
  private final ConstraintLayout rootView;

  public final ImageView icon;

  public final TextView message;

  public final TextView title;

  private EmptyStateBinding(ConstraintLayout rootView, ImageView icon, TextView message,
      TextView title) {
    this.rootView = rootView;
    this.icon = icon;
    this.message = message;
    this.title = title;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static EmptyStateBinding bind(View rootView) {
    // Each lookup records its id so that a missing view can be reported by resource name.
    int id;
    // Lookups run in the order icon, message, title and stop at the first null. The error path
    // turns that id into its full resource name, for example one ending in id/message when the
    // message view is absent, and reports it in a NullPointerException.
    missingId: {
      id = R.id.icon;
      ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the bound view is not a ConstraintLayout, even
      // when all three children were found.
      return new EmptyStateBinding((ConstraintLayout) rootView, icon, message, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
