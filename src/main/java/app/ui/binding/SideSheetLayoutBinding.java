/*
 * Binds the side sheet layout, whose root LinearLayout has no required children and is itself
 * exposed as the layout field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zenvovio.android.damobile.R;

public final class SideSheetLayoutBinding {
  private final LinearLayout rootView;

  /**
   * Same object as the root, because bind passes rootView for both constructor arguments.
   */
  public final LinearLayout layout;

  private SideSheetLayoutBinding(LinearLayout rootView, LinearLayout layout) {
    this.rootView = rootView;
    this.layout = layout;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static SideSheetLayoutBinding bind(View rootView) {
    // With no child lookups, this check is the only validation of the root; a non-LinearLayout
    // root fails at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    LinearLayout layout = (LinearLayout) rootView;
    return new SideSheetLayoutBinding((LinearLayout) rootView, layout);
  }

  public static SideSheetLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.side_sheet_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
