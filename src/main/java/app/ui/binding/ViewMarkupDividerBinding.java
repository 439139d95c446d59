/*
 * Binds a divider layout whose ConstraintLayout root contains a FrameLayout container and four
 * plain views for dashed, dotted, double and single lines. inflate builds the layout and passes it
 * to bind, which requires all five ids in that order before constructing the binding, so each
 * public field is non-null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.zenvovio.android.damobile.R;

public final class ViewMarkupDividerBinding {
  private final ConstraintLayout rootView;

  public final FrameLayout container;

  public final View dashedLine;

  public final View dottedLine;

  public final View doubleLine;

  public final View singleLine;

  private ViewMarkupDividerBinding(ConstraintLayout rootView,
      FrameLayout container, View dashedLine, View dottedLine,
      View doubleLine, View singleLine) {
    this.rootView = rootView;
    this.container = container;
    this.dashedLine = dashedLine;
    this.dottedLine = dottedLine;
    this.doubleLine = doubleLine;
    this.singleLine = singleLine;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ViewMarkupDividerBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot false lets the parent provide layout params while the inflated root, not the
    // parent, is returned for bind.
    View root = inflater.inflate(R.layout.view_markup_divider, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ViewMarkupDividerBinding bind(View rootView) {
    // Looks up each required child; the first missing one is reported by resource name.
    int id;
    missingId: {
      id = R.id.container;
      // The container must be a FrameLayout; the four line views below accept any View type.
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.dashed_line;
      View dashedLine = ViewBindings.findChildViewById(rootView, id);
      if (dashedLine == null) {
        break missingId;
      }

      id = R.id.dotted_line;
      View dottedLine = ViewBindings.findChildViewById(rootView, id);
      if (dottedLine == null) {
        break missingId;
      }

      id = R.id.double_line;
      View doubleLine = ViewBindings.findChildViewById(rootView, id);
      if (doubleLine == null) {
        break missingId;
      }

      id = R.id.single_line;
      View singleLine = ViewBindings.findChildViewById(rootView, id);
      if (singleLine == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, the type getRoot returns.
      return new ViewMarkupDividerBinding((ConstraintLayout) rootView, container, dashedLine,
          dottedLine, doubleLine, singleLine);
    }
    // id is the last one tried: if dotted_line and single_line are both missing, the message names
    // dotted_line.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
