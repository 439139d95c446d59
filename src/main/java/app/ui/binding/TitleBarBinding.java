/*
 * Binds an existing title-bar view to its back-button ImageView, text button and title, offering
 * no inflate, so bind must be given a tree that already exists. The root is cast to
 * ConstraintLayout once and passed both as rootView and as root, and getRoot returns it.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.zenvovio.android.damobile.R;

public final class TitleBarBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextView textButton;

  @NonNull
  public final TextView title;

  private TitleBarBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backButton,
      @NonNull ConstraintLayout root, @NonNull TextView textButton, @NonNull TextView title) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.textButton = textButton;
    this.title = title;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TitleBarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.backButton;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      // The cast comes after the backButton lookup, so a root of the wrong type throws
      // ClassCastException only once the back button has been found.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.text_button;
      TextView textButton = ViewBindings.findChildViewById(rootView, id);
      if (textButton == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // root fills both the rootView and root parameters, so they are the same object.
      return new TitleBarBinding(root, backButton, root, textButton, title);
    }
    // Throws with the resource name of the child that broke out of the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
