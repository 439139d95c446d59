/*
 * Binds the feed loading layout: a ConstraintLayout root holding a progress bar and an animation
 * view used as a skeleton. inflate creates the layout unattached and adds it to parent only on
 * request. bind then resolves both children by id and throws naming the first one absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.zenvovio.android.damobile.R;

public final class FeedLoadingBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final LottieAnimationView skeletonView;

  private FeedLoadingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar progressBar, @NonNull LottieAnimationView skeletonView) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.skeletonView = skeletonView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_feed_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedLoadingBinding bind(@NonNull View rootView) {
    // On a missing view, id names it for the error below.
    int id;
    // progressBar is looked up before skeletonView, so if both are missing the error names
    // progressBar.
    missingId: {
      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.skeletonView;
      LottieAnimationView skeletonView = ViewBindings.findChildViewById(rootView, id);
      if (skeletonView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other type throws ClassCastException instead of
      // the missing-view error.
      return new FeedLoadingBinding((ConstraintLayout) rootView, progressBar, skeletonView);
    }
    // The int id is turned into its resource name so the exception shows which view was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
