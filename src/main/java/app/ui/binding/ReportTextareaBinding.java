/*
 * Wraps the report text area layout, whose root is the EditText itself, so binding needs no child
 * lookups.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenvovio.android.damobile.R;

public final class ReportTextareaBinding {
  @NonNull
  private final EditText rootView;

  private ReportTextareaBinding(@NonNull EditText rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public EditText getRoot() {
    return rootView;
  }

  @NonNull
  public static ReportTextareaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The EditText is inflated against parent for its layout params but returned unattached. It is
    // added only when attachToParent is true.
    View root = inflater.inflate(R.layout.report_textarea, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReportTextareaBinding bind(@NonNull View rootView) {
    // A null root fails at once with a NullPointerException whose message is "rootView". A
    // non-null root that is not an EditText fails at the cast with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ReportTextareaBinding((EditText) rootView);
  }
}
