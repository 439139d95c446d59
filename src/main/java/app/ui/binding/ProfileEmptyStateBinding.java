/*
 * Wraps a layout made of a ConstraintLayout root holding an image and a message text. inflate
 * builds the root unattached unless asked and always goes through bind. bind fails with the
 * resource name of whichever of the two views is missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.zenvovio.android.damobile.R;

public final class ProfileEmptyStateBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView message;

  private ProfileEmptyStateBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView image,
      @NonNull TextView message) {
    this.rootView = rootView;
    this.image = image;
    this.message = message;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileEmptyStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The fully qualified R here is the same class as the imported R, so the layout id resolves
    // exactly as in the other bindings.
    View root = inflater.inflate(com.zenvovio.android.damobile.R.layout.profile_empty_state,
        parent, false);
    // attachToParent true with a null parent throws at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks image before message, so if both are absent the exception names image. The
   * ConstraintLayout cast runs only once both views are found.
   */
  @NonNull
  public static ProfileEmptyStateBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      return new ProfileEmptyStateBinding((ConstraintLayout) rootView, image, message);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
