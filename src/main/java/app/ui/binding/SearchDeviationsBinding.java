/*
 * Binds a FrameLayout-rooted layout holding one included recycler sub-layout, wrapped as
 * DaRecyclerViewBinding. With a single required child, bind skips the labeled-block pattern and
 * throws directly if that child is missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.zenvovio.android.damobile.R;

public final class SearchDeviationsBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * This is bound from the view with id search_result_torpedo, whose name differs from the
   * field's.
   */
  @NonNull
  public final DaRecyclerViewBinding searchResult;

  private SearchDeviationsBinding(@NonNull FrameLayout rootView,
      @NonNull DaRecyclerViewBinding searchResult) {
    this.rootView = rootView;
    this.searchResult = searchResult;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchDeviationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_search_deviations, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchDeviationsBinding bind(@NonNull View rootView) {
    // With one lookup, the id is used inline for the error message instead of being tracked in a
    // variable.
    View searchResult = ViewBindings.findChildViewById(rootView, R.id.search_result_torpedo);
    if (searchResult == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(
          rootView.getResources().getResourceName(R.id.search_result_torpedo)));
    }
    DaRecyclerViewBinding binding_searchResult = DaRecyclerViewBinding.bind(searchResult);

    // The root must be a FrameLayout, or the cast throws ClassCastException.
    return new SearchDeviationsBinding((FrameLayout) rootView, binding_searchResult);
  }
}
