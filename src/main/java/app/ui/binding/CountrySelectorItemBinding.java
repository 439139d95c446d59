/*
 * Binds the country_selector_item layout, whose root view is itself the TextView, so getRoot and
 * the textView field return the same object. inflate creates the view and then passes it to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvovio.android.damobile.R;

public final class CountrySelectorItemBinding {
  private final TextView rootView;

  public final TextView textView;

  private CountrySelectorItemBinding(TextView rootView, TextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  public TextView getRoot() {
    return rootView;
  }

  public static CountrySelectorItemBinding bind(View rootView) {
    // Null is rejected explicitly because no child lookup runs here. A root that is not a TextView
    // fails the cast below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    TextView textView = (TextView) rootView;

    return new CountrySelectorItemBinding((TextView) rootView, textView);
  }

  public static CountrySelectorItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params for parent
    // without adding the view. It is added only when attachToParent is true, and in that case
    // parent must not be null.
    View root = inflater.inflate(R.layout.country_selector_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
