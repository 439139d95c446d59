/*
 * Wraps a loader layout whose single required child is a LottieAnimationView. bind finds that
 * child under the given root and builds the holder, or throws a NullPointerException naming the
 * missing id. There is no inflate method, so callers supply a root that has already been inflated.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBindings;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.zenvovio.android.damobile.R;

public final class LoaderBinding {
  private final ConstraintLayout root;

  public final LottieAnimationView loaderAnim;

  private LoaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView loaderAnim) {
    this.root = rootView;
    this.loaderAnim = loaderAnim;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static LoaderBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.loaderAnim;
      LottieAnimationView loaderAnim = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
      if (loaderAnim == null) {
        break missingId;
      }

      // Casting the root assumes it is a ConstraintLayout.
      return new LoaderBinding((ConstraintLayout) rootView, loaderAnim);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
