/*
 * Wraps the bottom sheet layout, whose root view is itself a LinearLayout, so callers get typed
 * access to it. inflate loads the layout detached, adds it to the parent only when asked, and
 * hands the root to bind. bind casts that root once and stores the same object as both the private
 * root and the public layout field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenvovio.android.damobile.R;

public final class BottomSheetLayoutBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layout;

  private BottomSheetLayoutBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout layout) {
    this.rootView = rootView;
    this.layout = layout;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root rather than the parent, so
    // bind receives the LinearLayout; attaching is done separately below.
    View root = inflater.inflate(R.layout.bottom_sheet_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetLayoutBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The layout field is the root itself, so no child lookup is needed; a root of any other type
    // fails here with ClassCastException.
    LinearLayout layout = (LinearLayout) rootView;

    return new BottomSheetLayoutBinding((LinearLayout) rootView, layout);
  }
}
