/*
 * Gives typed access to the count text, image and title text inside a ConstraintLayout item view.
 * The static bind method checks each child in order and only then calls the private constructor,
 * so a returned binding never holds a null field.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.zenvovio.android.damobile.R;
import com.facebook.drawee.view.SimpleDraweeView;

public final class CountItemBinding {
  private final ConstraintLayout rootView;

  public final TextView count;

  public final SimpleDraweeView image;

  public final TextView title;

  private CountItemBinding(ConstraintLayout rootView, TextView count,
      SimpleDraweeView image, TextView title) {
    this.rootView = rootView;
    this.count = count;
    this.image = image;
    this.title = title;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static CountItemBinding bind(View rootView) {
    // Looks up each required child; the first missing one is reported by resource name.
    int id;
    missingId: {
      id = R.id.count;
      TextView count = ViewBindings.findChildViewById(rootView, id);
      if (count == null) {
        break missingId;
      }

      id = R.id.image;
      // The lookup is generic, so a child with this id that is not a SimpleDraweeView fails on
      // assignment with a ClassCastException instead of taking the missing-id path.
      SimpleDraweeView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast ties the root type to getRoot's ConstraintLayout return type.
      return new CountItemBinding((ConstraintLayout) rootView, count, image, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
