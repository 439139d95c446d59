/*
 * Wraps the report layout, whose root view is itself a RadioGroup. inflate loads it detached,
 * attaches it on request and passes the root to bind, which checks it for null, casts it and keeps
 * it as the root returned by getRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenvovio.android.damobile.R;

public final class ReportRadioGroupBinding {
  @NonNull
  private final RadioGroup rootView;

  private ReportRadioGroupBinding(@NonNull RadioGroup rootView, @NonNull RadioGroup radioGroup) {
    this.rootView = rootView;
  }

  @NonNull
  public RadioGroup getRoot() {
    return rootView;
  }

  @NonNull
  public static ReportRadioGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.report_radio_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReportRadioGroupBinding bind(@NonNull View rootView) {
    // Rejects null up front with a message naming rootView, since the casts below would otherwise
    // let null pass into the binding.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type fails here with ClassCastException; no child lookups follow, so the
    // group's buttons are not bound individually.
    RadioGroup radioGroup = (RadioGroup) rootView;

    return new ReportRadioGroupBinding((RadioGroup) rootView, radioGroup);
  }
}
