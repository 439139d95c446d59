/*
 * Wraps a ConstraintLayout root and its add_image_button ImageView so callers get a typed
 * reference without looking it up again. The class has no inflate method, so the caller must pass
 * in a view that is already inflated.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zenvovio.android.damobile.R;

import androidx.viewbinding.ViewBindings;

public final class AddImageButtonBinding {
  private final ConstraintLayout rootView;

  public final ImageView addImageButton;

  private AddImageButtonBinding(ConstraintLayout rootView, ImageView addImageButton) {
    this.rootView = rootView;
    this.addImageButton = addImageButton;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static AddImageButtonBinding bind(View rootView) {
    int id;
    // If the lookup finds nothing, the break jumps past this block with id still set to
    // add_image_button, so the exception below names that view.
    missingId: {
      id = R.id.add_image_button;
      ImageView addImageButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (addImageButton == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other root type fails this cast with
      // ClassCastException instead of the missing-view error.
      return new AddImageButtonBinding((ConstraintLayout) rootView, addImageButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
