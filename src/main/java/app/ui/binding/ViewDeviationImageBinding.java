/*
 * Binds view_deviation_image: a ConstraintLayout root holding a Fresco drawee, a plain View, a
 * Lottie animation view, and an included layout wrapped in CornerStrokeBinding. inflate creates
 * the layout and passes its root to bind. bind checks the four ids in order and constructs the
 * holder, or throws a NullPointerException naming the first absent id.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.zenvovio.android.damobile.R;
import com.facebook.drawee.view.SimpleDraweeView;

public final class ViewDeviationImageBinding {
  private final ConstraintLayout root;

  /**
   * Several fields here differ from their ids (deviation_drawee_view, loveDoubleTapAnim,
   * torpedo_selected_item_overlay), so a search by field name will not find the matching lookup.
   */
  public final SimpleDraweeView deviationDrawee;

  /**
   * Typed as a plain View, so bind applies no cast to it.
   */
  public final View grabberIcon;

  public final LottieAnimationView loveAnimation;

  public final CornerStrokeBinding torpedoOverlay;

  private ViewDeviationImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull SimpleDraweeView deviationDrawee, @NonNull View grabberIcon,
      @NonNull LottieAnimationView loveAnimation, @NonNull CornerStrokeBinding torpedoOverlay) {
    this.root = rootView;
    this.deviationDrawee = deviationDrawee;
    this.grabberIcon = grabberIcon;
    this.loveAnimation = loveAnimation;
    this.torpedoOverlay = torpedoOverlay;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ViewDeviationImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToRoot false gives the root layout params for that
    // parent, and attaching is left to the explicit addView.
    View root = inflater.inflate(R.layout.view_deviation_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDeviationImageBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.deviation_drawee_view;
      SimpleDraweeView deviationDrawee = (SimpleDraweeView) ViewBindings.findChildViewById(rootView, id);
      if (deviationDrawee == null) {
        break missingId;
      }

      id = R.id.grabber_icon;
      View grabberIcon = ViewBindings.findChildViewById(rootView, id);
      if (grabberIcon == null) {
        break missingId;
      }

      id = R.id.loveDoubleTapAnim;
      LottieAnimationView loveAnimation = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
      if (loveAnimation == null) {
        break missingId;
      }

      id = R.id.torpedo_selected_item_overlay;
      View torpedoOverlay = ViewBindings.findChildViewById(rootView, id);
      if (torpedoOverlay == null) {
        break missingId;
      }
      // The included view is wrapped at once, and the holder keeps only the CornerStrokeBinding,
      // not the raw view.
      CornerStrokeBinding binding_torpedoOverlay = CornerStrokeBinding.bind(torpedoOverlay);

      // Casting assumes the layout root is a ConstraintLayout.
      return new ViewDeviationImageBinding((ConstraintLayout) rootView, deviationDrawee,
          grabberIcon, loveAnimation, binding_torpedoOverlay);
    }
    // For example, a missing loveDoubleTapAnim view yields a message whose name ends in
    // id/loveDoubleTapAnim.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
