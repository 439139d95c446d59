/*
 * Binds the empty-gallery layout, exposing the add-deviations button and the empty-state title
 * while requiring the message text and image to exist as well. inflate creates the view tree and
 * delegates to bind, which checks the four children in order and casts the root to
 * ConstraintLayout.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.zenvovio.android.damobile.R;

public final class EmptyGalleryBinding {
  private final ConstraintLayout rootView;

  public final Button addDeviationsButton;

  public final TextView emptyStateTitle;

  /**
   * emptyStateMessage and image are accepted but not stored; reaching this constructor still means
   * both were present.
   */
  private EmptyGalleryBinding(ConstraintLayout rootView,
      Button addDeviationsButton, TextView emptyStateMessage,
      TextView emptyStateTitle, ImageView image) {
    this.rootView = rootView;
    this.addDeviationsButton = addDeviationsButton;
    this.emptyStateTitle = emptyStateTitle;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static EmptyGalleryBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, the root is added to parent before bind runs, so a bind failure
    // leaves the view already attached.
    View root = inflater.inflate(R.layout.empty_gallery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static EmptyGalleryBinding bind(View rootView) {
    // The id of the last lookup is kept so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.add_deviations_button;
      Button addDeviationsButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (addDeviationsButton == null) {
        break missingId;
      }

      id = R.id.empty_state_message;
      TextView emptyStateMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (emptyStateMessage == null) {
        break missingId;
      }

      id = R.id.empty_state_title;
      TextView emptyStateTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (emptyStateTitle == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // The root cast runs only after all four lookups succeed. A root that is not a
      // ConstraintLayout throws ClassCastException here, not the missing-view exception.
      return new EmptyGalleryBinding((ConstraintLayout) rootView, addDeviationsButton,
          emptyStateMessage, emptyStateTitle, image);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
