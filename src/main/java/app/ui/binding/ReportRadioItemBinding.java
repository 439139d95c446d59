/*
 * Binds report_radio_item, a layout made of a single RadioButton, so root and radioButton refer to
 * the same view. inflate builds the layout and passes it to bind, which only checks for null and
 * casts.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenvovio.android.damobile.R;

public final class ReportRadioItemBinding {
  private final RadioButton root;

  public final RadioButton radioButton;

  private ReportRadioItemBinding(@NonNull RadioButton rootView, @NonNull RadioButton radioButton) {
    this.root = rootView;
    this.radioButton = radioButton;
  }

  @NonNull
  public RadioButton getRoot() {
    return root;
  }

  @NonNull
  public static ReportRadioItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.report_radio_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReportRadioItemBinding bind(@NonNull View rootView) {
    // There are no child lookups that could fail here, so this explicit check is the only presence
    // test; a null root throws with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Casting the root to RadioButton throws ClassCastException for any other kind of view.
    RadioButton radioButton = (RadioButton) rootView;

    return new ReportRadioItemBinding((RadioButton) rootView, radioButton);
  }
}
