/*
 * Binds a layout whose root is itself a single TextView, so no child lookup is needed. bind casts
 * the given view and uses it both as the root and as reportText.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenvovio.android.damobile.R;

public final class ReportTextBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView reportText;

  private ReportTextBinding(@NonNull TextView rootView, @NonNull TextView reportText) {
    this.rootView = rootView;
    this.reportText = reportText;
  }

  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ReportTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The optional addView needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.report_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReportTextBinding bind(@NonNull View rootView) {
    // A null view fails at once with the message "rootView", before any cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A view that is not a TextView throws ClassCastException here; this binding has no missing-id
    // path.
    TextView reportText = (TextView) rootView;

    return new ReportTextBinding((TextView) rootView, reportText);
  }
}
