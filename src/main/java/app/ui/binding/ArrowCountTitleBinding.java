package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.zenvovio.android.damobile.R;

/**
 * A view binding for a layout with an arrow, a count and a title.
 * This class holds direct references to the views defined in the layout
 * file, making them easier to access in code with type-safety.
 */
public final class ArrowCountTitleBinding {
  private final ConstraintLayout rootView;

  public final ImageView arrow;

  public final TextView count;

  public final TextView title;

  private ArrowCountTitleBinding(ConstraintLayout rootView, ImageView arrow,
      TextView count, TextView title) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.count = count;
    this.title = title;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Only bind is offered, so the caller passes an already-inflated view. Its root must be a
   * ConstraintLayout with arrow, count and title below it. The first missing id is named in the
   * thrown NullPointerException.
   */
  public static ArrowCountTitleBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.count;
      TextView count = ViewBindings.findChildViewById(rootView, id);
      if (count == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root cast runs only after all three lookups succeed.
      return new ArrowCountTitleBinding((ConstraintLayout) rootView, arrow, count, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
