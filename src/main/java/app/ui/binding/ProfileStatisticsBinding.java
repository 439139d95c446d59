/*
 * Finds six child views by id under a LinearLayout root and wraps each in a LabelValueBinding;
 * inflate builds view_profile_statistics and hands it to bind. All six are checked for presence
 * before any is bound, so a missing id throws a NullPointerException naming it before any nested
 * binding is made.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.zenvovio.android.damobile.R;

/**
 * The six profile statistics boxes, each an included label/value layout.
 */
public final class ProfileStatisticsBinding {
  /**
   * Exposed only through getRoot; named root here, though the constructor takes it as rootView.
   */
  private final LinearLayout root;

  public final LabelValueBinding commentsMade;

  public final LabelValueBinding commentsReceived;

  public final LabelValueBinding deviations;

  public final LabelValueBinding pageViews;

  public final LabelValueBinding watchers;

  public final LabelValueBinding watching;

  /**
   * Private; bind is its only caller and passes bindings already built from found views.
   */
  private ProfileStatisticsBinding(@NonNull LinearLayout rootView,
      @NonNull LabelValueBinding commentsMade, @NonNull LabelValueBinding commentsReceived,
      @NonNull LabelValueBinding deviations, @NonNull LabelValueBinding pageViews,
      @NonNull LabelValueBinding watchers, @NonNull LabelValueBinding watching) {
    this.root = rootView;
    this.commentsMade = commentsMade;
    this.commentsReceived = commentsReceived;
    this.deviations = deviations;
    this.pageViews = pageViews;
    this.watchers = watchers;
    this.watching = watching;
  }

  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ProfileStatisticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the call returns the statistics root, not the parent; addView below
    // attaches it when asked, and throws if the parent is null.
    View root = inflater.inflate(R.layout.view_profile_statistics, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileStatisticsBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching, so after a break id is the first one missing,
    // checked in the order commentsMade, commentsReceived, deviations, pageViews, watchers,
    // watching.
    missingId: {
      id = R.id.commentsMade;
      View commentsMade = ViewBindings.findChildViewById(rootView, id);
      if (commentsMade == null) {
        break missingId;
      }

      id = R.id.commentsReceived;
      View commentsReceived = ViewBindings.findChildViewById(rootView, id);
      if (commentsReceived == null) {
        break missingId;
      }

      id = R.id.deviations;
      View deviations = ViewBindings.findChildViewById(rootView, id);
      if (deviations == null) {
        break missingId;
      }

      id = R.id.pageViews;
      View pageViews = ViewBindings.findChildViewById(rootView, id);
      if (pageViews == null) {
        break missingId;
      }

      id = R.id.watchers;
      View watchers = ViewBindings.findChildViewById(rootView, id);
      if (watchers == null) {
        break missingId;
      }

      id = R.id.watching;
      View watching = ViewBindings.findChildViewById(rootView, id);
      if (watching == null) {
        break missingId;
      }

      // The nested bindings are made only now, left to right, after every id was found; the cast
      // throws if the root is not a LinearLayout.
      return new ProfileStatisticsBinding((LinearLayout) rootView,
          LabelValueBinding.bind(commentsMade), LabelValueBinding.bind(commentsReceived),
          LabelValueBinding.bind(deviations), LabelValueBinding.bind(pageViews),
          LabelValueBinding.bind(watchers), LabelValueBinding.bind(watching));
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
