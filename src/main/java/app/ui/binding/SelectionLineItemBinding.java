/*
 * Binds selection_line_item, a ConstraintLayout row with a TextView label and a RadioButton. bind
 * finds label and then radio, and returns the binding only if both exist; otherwise it throws a
 * NullPointerException that names the first one missing. inflate creates the row and passes it to
 * bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zenvovio.android.damobile.R;

import androidx.viewbinding.ViewBindings;

public final class SelectionLineItemBinding {
  private final ConstraintLayout rootView;

  public final TextView label;

  public final RadioButton radio;

  private SelectionLineItemBinding(ConstraintLayout rootView, TextView label,
      RadioButton radio) {
    this.rootView = rootView;
    this.label = label;
    this.radio = radio;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static SelectionLineItemBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.label;
      TextView label = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.radio;
      // A view under the radio ID that is not a RadioButton fails this cast with
      // ClassCastException rather than the missing-view error.
      RadioButton radio = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (radio == null) {
        break missingId;
      }

      return new SelectionLineItemBinding((ConstraintLayout) rootView, label, radio);
    }
    // If label is missing, radio is never looked up, so only label is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static SelectionLineItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // When this is used for list rows, attachToParent is normally false so the view is not added
    // to parent here; it is only added when attachToParent is true.
    View root = inflater.inflate(R.layout.selection_line_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
