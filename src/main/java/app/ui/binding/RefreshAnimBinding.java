/*
 * Confirms that a FrameLayout root contains a Lottie animation view with the ID refresh_anim, and
 * wraps that root. bind throws a NullPointerException naming the ID when the child is absent. The
 * class offers no inflate or getRoot method.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.zenvovio.android.damobile.R;

public final class RefreshAnimBinding {
  private final FrameLayout rootView;

  private RefreshAnimBinding(FrameLayout rootView,
      LottieAnimationView refreshAnim) {
    this.rootView = rootView;
  }

  public static RefreshAnimBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.refresh_anim;
      LottieAnimationView refreshAnim = ViewBindings.findChildViewById(rootView, id);
      if (refreshAnim == null) {
        break missingId;
      }

      // The root is cast only after the child has been found, so a root that is not a FrameLayout
      // gives a ClassCastException, not the missing-ID error.
      return new RefreshAnimBinding((FrameLayout) rootView, refreshAnim);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
