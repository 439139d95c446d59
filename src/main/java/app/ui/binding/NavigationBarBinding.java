/*
 * Wraps an existing bottom navigation bar tree (there is no inflate method) and exposes its
 * buttons, the notification badge and a nested loading/error binding. bind looks up nine required
 * children by id in a fixed order, and uses the root itself as the bar's layout. It either returns
 * a full binding or throws naming the first id it could not find. The nested popup binding is
 * built during bind, so it is ready as soon as this binding exists.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.zenvovio.android.damobile.R;

/**
 * Binding for the bottom navigation bar.
 */
@SuppressWarnings("ALL")
public final class NavigationBarBinding {
  /**
   * Root of the bound tree, stored as the ConstraintLayout that bind casts it to.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView exploreButton;

  /**
   * Home and profile are LottieAnimationViews, so these two buttons can play animations, unlike
   * the ImageView buttons.
   */
  @NonNull
  public final LottieAnimationView homeButton;

  /**
   * Typed as a plain View, so bind accepts any kind of view under this id.
   */
  @NonNull
  public final View newNotificationsBadge;

  @NonNull
  public final ImageView notificationsButton;

  /**
   * Wrapper around the notifications button, kept as its own field apart from the button and the
   * badge.
   */
  @NonNull
  public final ConstraintLayout notificationsButtonWrapper;

  @NonNull
  public final LottieAnimationView profileButton;

  @NonNull
  public final ImageView submitButton;

  /**
   * Not a view: the binding that LoadingErrorBinding.bind built from the view found under
   * submitting_popup.
   */
  @NonNull
  public final LoadingErrorBinding submittingPopup;

  /**
   * Also receives the bottomBar LinearLayout and the navigationBarLayout root, but neither is
   * stored as a field.
   */
  private NavigationBarBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout bottomBar,
      @NonNull ImageView exploreButton, @NonNull ConstraintLayout navigationBarLayout,
      @NonNull LottieAnimationView homeButton, @NonNull View newNotificationsBadge,
      @NonNull ImageView notificationsButton,
      @NonNull ConstraintLayout notificationsButtonWrapper,
      @NonNull LottieAnimationView profileButton, @NonNull ImageView submitButton,
      @NonNull LoadingErrorBinding submittingPopup) {
    this.rootView = rootView;
    this.exploreButton = exploreButton;
    this.homeButton = homeButton;
    this.newNotificationsBadge = newNotificationsBadge;
    this.notificationsButton = notificationsButton;
    this.notificationsButtonWrapper = notificationsButtonWrapper;
    this.profileButton = profileButton;
    this.submitButton = submitButton;
    this.submittingPopup = submittingPopup;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavigationBarBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this labelled block, leaving id set to the id that failed. The
    // bottomBar lookup is required even though no field keeps it.
    missingId: {
      id = R.id.bottomBar;
      LinearLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.exploreButton;
      ImageView exploreButton = ViewBindings.findChildViewById(rootView, id);
      if (exploreButton == null) {
        break missingId;
      }

      // The layout container is the root itself rather than a lookup, because findChildViewById
      // only searches children. The cast has no null check and throws ClassCastException for a
      // non-ConstraintLayout root.
      ConstraintLayout navigationBarLayout = (ConstraintLayout) rootView;

      id = R.id.homeButton;
      LottieAnimationView homeButton = ViewBindings.findChildViewById(rootView, id);
      if (homeButton == null) {
        break missingId;
      }

      id = R.id.newNotificationsBadge;
      View newNotificationsBadge = ViewBindings.findChildViewById(rootView, id);
      if (newNotificationsBadge == null) {
        break missingId;
      }

      id = R.id.notificationsButton;
      ImageView notificationsButton = ViewBindings.findChildViewById(rootView, id);
      if (notificationsButton == null) {
        break missingId;
      }

      id = R.id.notificationsButtonWrapper;
      ConstraintLayout notificationsButtonWrapper = ViewBindings.findChildViewById(rootView, id);
      if (notificationsButtonWrapper == null) {
        break missingId;
      }

      id = R.id.profileButton;
      LottieAnimationView profileButton = ViewBindings.findChildViewById(rootView, id);
      if (profileButton == null) {
        break missingId;
      }

      id = R.id.submitButton;
      ImageView submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      // The popup is found as a plain View first, so a missing id is reported here by name before
      // the nested binding sees it.
      id = R.id.submitting_popup;
      View submittingPopup = ViewBindings.findChildViewById(rootView, id);
      if (submittingPopup == null) {
        break missingId;
      }
      // Binding the nested layout here means any failure inside it is raised by
      // LoadingErrorBinding.bind, not by this method.
      LoadingErrorBinding binding_submittingPopup = LoadingErrorBinding.bind(submittingPopup);

      return new NavigationBarBinding((ConstraintLayout) rootView, bottomBar, exploreButton, navigationBarLayout, homeButton, newNotificationsBadge, notificationsButton, notificationsButtonWrapper, profileButton, submitButton, binding_submittingPopup);
    }
    // getResourceName gives the package:type/entry name of the first missing id for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
