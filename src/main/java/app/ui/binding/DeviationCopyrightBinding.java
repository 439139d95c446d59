package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvovio.android.damobile.R;

/**
 * A view binding for the layout file R.layout.view_deviation_copyright.
 * This class holds direct references to the views defined in the layout
 * file, making them easier to access in code with type-safety.
 */
public final class DeviationCopyrightBinding {
  private final TextView rootView;

  public final TextView copyrightText;

  private DeviationCopyrightBinding(TextView rootView, TextView copyrightText) {
    this.rootView = rootView;
    this.copyrightText = copyrightText;
  }

  public TextView getRoot() {
    return rootView;
  }

  /**
   * Inflates the view binding of a new instance of the layout file.
   * @param parent An optional parent to be used for the generated binding class.
   * @param attachToParent Whether the inflated hierarchy should be attached to the {@code parent}
   * parameter.
   */
  public static DeviationCopyrightBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_deviation_copyright, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DeviationCopyrightBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a TextView fails here with ClassCastException.
    TextView copyrightText = (TextView) rootView;
    return new DeviationCopyrightBinding(copyrightText, copyrightText);
  }
}
