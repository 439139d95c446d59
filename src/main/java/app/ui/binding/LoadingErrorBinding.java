/*
 * Binds a loading and error panel on a ConstraintLayout root, exposing the background, the cancel,
 * open and retry buttons, the error and plain text views, an image, a progress bar, a Lottie stars
 * animation and the outer panel. bind takes an already inflated root and requires eleven children,
 * checked in alphabetical id order. The root itself is passed as the rootLayout argument.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBindings;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.zenvovio.android.damobile.R;

public final class LoadingErrorBinding {
  private final ConstraintLayout rootView;

  /**
   * A plain View: bind does not cast it, so any view class with this id is accepted.
   */
  public final View background;

  public final Button cancelButton;

  public final TextView errorMessage;

  public final ImageView image;

  public final Button openButton;

  public final ConstraintLayout outerPanel;

  public final ProgressBar progress;

  public final Button retryButton;

  public final LottieAnimationView stars;

  public final TextView text;

  /**
   * panel and rootLayout are received but not stored; the root is already held in rootView, which
   * getRoot returns.
   */
  private LoadingErrorBinding(ConstraintLayout rootView, View background,
      Button cancelButton, TextView errorMessage, ImageView image,
      Button openButton, ConstraintLayout outerPanel,
      ConstraintLayout panel, ProgressBar progress, Button retryButton,
      LottieAnimationView stars, ConstraintLayout rootLayout,
      TextView text) {
    this.rootView = rootView;
    this.background = background;
    this.cancelButton = cancelButton;
    this.errorMessage = errorMessage;
    this.image = image;
    this.openButton = openButton;
    this.outerPanel = outerPanel;
    this.progress = progress;
    this.retryButton = retryButton;
    this.stars = stars;
    this.text = text;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static LoadingErrorBinding bind(View rootView) {
    // The id of the last lookup is kept so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.background;
      View background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      Button cancelButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.error_message;
      TextView errorMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (errorMessage == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.open_button;
      Button openButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (openButton == null) {
        break missingId;
      }

      id = R.id.outer_panel;
      ConstraintLayout outerPanel = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (outerPanel == null) {
        break missingId;
      }

      id = R.id.panel;
      // panel must exist even though no field keeps it; a layout lacking it throws with the panel
      // id.
      ConstraintLayout panel = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (panel == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.retry_button;
      Button retryButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      id = R.id.stars;
      LottieAnimationView stars = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
      if (stars == null) {
        break missingId;
      }

      // rootLayout is the root cast once, with no lookup, so id still holds R.id.stars here. A
      // root that is not a ConstraintLayout throws ClassCastException at this point, before text
      // is searched.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.text;
      TextView text = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // rootLayout is passed twice, as rootView and as the rootLayout parameter, so both refer to
      // the same object.
      return new LoadingErrorBinding(rootLayout, background, cancelButton,
          errorMessage, image, openButton, outerPanel, panel, progress, retryButton, stars,
          rootLayout, text);
    }
    // Example: with every view present except retry_button, the block exits after progress
    // succeeds and retry_button fails. id then holds R.id.retry_button, and the message ends with
    // that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
