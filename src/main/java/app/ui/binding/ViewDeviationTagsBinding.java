/*
 * Binds view_deviation_tags, whose root is itself the FlowLayout, so getRoot and the tags field
 * return the same object. No child lookup takes place; inflate creates the view and bind wraps it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenvovio.android.damobile.R;

import org.apmem.tools.layouts.FlowLayout;

public final class ViewDeviationTagsBinding {
  private final FlowLayout rootView;

  public final FlowLayout tags;

  private ViewDeviationTagsBinding(FlowLayout rootView, FlowLayout tags) {
    this.rootView = rootView;
    this.tags = tags;
  }

  public FlowLayout getRoot() {
    return rootView;
  }

  public static ViewDeviationTagsBinding bind(View rootView) {
    // Null is rejected here because there is no ID lookup that could fail. A root that is not a
    // FlowLayout fails the cast below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    FlowLayout flowLayout = (FlowLayout) rootView;

    return new ViewDeviationTagsBinding((FlowLayout) rootView, flowLayout);
  }

  public static ViewDeviationTagsBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build layout params; the view is added to parent
    // only when attachToParent is true.
    View root = inflater.inflate(R.layout.view_deviation_tags, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
