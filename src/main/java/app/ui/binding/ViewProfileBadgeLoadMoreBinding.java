/*
 * Binds a single load-more button inside a FrameLayout root. inflate creates the layout detached,
 * optionally attaches it to the parent and calls bind. bind requires the button and throws naming
 * its resource id when it is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.zenvovio.android.damobile.R;

public final class ViewProfileBadgeLoadMoreBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button loadMore;

  private ViewProfileBadgeLoadMoreBinding(@NonNull FrameLayout rootView,
      @NonNull Button loadMore) {
    this.rootView = rootView;
    this.loadMore = loadMore;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewProfileBadgeLoadMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the returned view is the layout's own FrameLayout root
    // rather than the parent.
    View root = inflater.inflate(R.layout.view_profile_badge_load_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewProfileBadgeLoadMoreBinding bind(@NonNull View rootView) {
    // With a single lookup there is no id variable or labelled block; the same R.id value is used
    // for the search and for the error message.
    Button loadMore = ViewBindings.findChildViewById(rootView, R.id.load_more);
    if (loadMore == null) {
      String missingId = rootView.getResources().getResourceName(R.id.load_more);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast comes after the lookup, so a root that is not a FrameLayout fails with
    // ClassCastException only once the button has been found.
    return new ViewProfileBadgeLoadMoreBinding((FrameLayout) rootView, loadMore);
  }
}
