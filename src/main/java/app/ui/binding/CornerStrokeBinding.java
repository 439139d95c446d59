/*
 * Holds typed references to the corner, icon and stroke children of a ConstraintLayout root. The
 * constructor is private, so bind is the only way to get an instance, and it returns one only
 * after finding all three children.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.zenvovio.android.damobile.R;

public final class CornerStrokeBinding {
  private final ConstraintLayout rootView;

  public final View corner;

  public final View icon;

  public final View stroke;

  private CornerStrokeBinding(ConstraintLayout rootView, View corner,
      View icon, View stroke) {
    this.rootView = rootView;
    this.corner = corner;
    this.icon = icon;
    this.stroke = stroke;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static CornerStrokeBinding bind(View rootView) {
    // Looks up each required child; the first missing one is reported by resource name.
    int id;
    missingId: {
      id = R.id.corner;
      View corner = ViewBindings.findChildViewById(rootView, id);
      if (corner == null) {
        break missingId;
      }

      id = R.id.icon;
      View icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.stroke;
      View stroke = ViewBindings.findChildViewById(rootView, id);
      if (stroke == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout; any other root type fails here with a
      // ClassCastException, even after all three children were found.
      return new CornerStrokeBinding((ConstraintLayout) rootView, corner, icon, stroke);
    }
    // id still holds the lookup that failed: if icon and stroke are both absent, the message names
    // icon, because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
