/*
 * Binds the activity_home layout, whose root is a DASlidePaneLayout, to typed fields for its text,
 * fade views, containers and two included sub-layouts. inflate creates the tree and delegates to
 * bind. bind looks up each child in a fixed order and wraps the bottom bar and in-app notification
 * views in their own binding classes. It builds the instance only once every lookup has succeeded;
 * the first missing id stops the lookups and is reported in a NullPointerException.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.zenvovio.android.damobile.R;
import com.zenvovio.android.damobile.kt_views.DASlidePaneLayout;
import com.zenvovio.android.damobile.view.LongPressLayout;

public final class ActivityHomeBinding {
  @NonNull
  private final DASlidePaneLayout rootView;

  @NonNull
  public final TextView actionText;

  @NonNull
  public final View fadeBottom;

  @NonNull
  public final View fadeLeft;

  @NonNull
  public final FrameLayout fadePanels;

  @NonNull
  public final View fadeRight;

  @NonNull
  public final View fadeTop;

  /**
   * Holds the binding built over the homeBottomBar view, not the view itself.
   */
  @NonNull
  public final NavigationBarBinding homeBottomBar;

  @NonNull
  public final AvatarMessageBinding inAppNotification;

  @NonNull
  public final LongPressLayout longPressLayout;

  @NonNull
  public final FrameLayout slidingContainer;

  /**
   * Refers to the same object as the root, not to a child view.
   */
  @NonNull
  public final DASlidePaneLayout slidingPanel;

  @NonNull
  public final FrameLayout tooltipLayout;

  @NonNull
  public final FrameLayout zoomablePreviewContainer;

  private ActivityHomeBinding(@NonNull DASlidePaneLayout rootView, @NonNull TextView actionText,
      @NonNull View fadeBottom, @NonNull View fadeLeft, @NonNull FrameLayout fadePanels,
      @NonNull View fadeRight, @NonNull View fadeTop, @NonNull NavigationBarBinding homeBottomBar,
      @NonNull AvatarMessageBinding inAppNotification, @NonNull LongPressLayout longPressLayout,
      @NonNull FrameLayout slidingContainer, @NonNull DASlidePaneLayout slidingPanel,
      @NonNull FrameLayout tooltipLayout, @NonNull FrameLayout zoomablePreviewContainer) {
    this.rootView = rootView;
    this.actionText = actionText;
    this.fadeBottom = fadeBottom;
    this.fadeLeft = fadeLeft;
    this.fadePanels = fadePanels;
    this.fadeRight = fadeRight;
    this.fadeTop = fadeTop;
    this.homeBottomBar = homeBottomBar;
    this.inAppNotification = inAppNotification;
    this.longPressLayout = longPressLayout;
    this.slidingContainer = slidingContainer;
    this.slidingPanel = slidingPanel;
    this.tooltipLayout = tooltipLayout;
    this.zoomablePreviewContainer = zoomablePreviewContainer;
  }

  @NonNull
  public DASlidePaneLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attaching, so the root gets no layout params
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block and is reported by its resource name.
    int id;
    // Order matters for reporting: with both fadeLeft and tooltipLayout absent, fadeLeft is
    // checked first and is the one named in the exception.
    missingId: {
      id = R.id.actionText;
      TextView actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      id = R.id.fadeBottom;
      View fadeBottom = ViewBindings.findChildViewById(rootView, id);
      if (fadeBottom == null) {
        break missingId;
      }

      id = R.id.fadeLeft;
      View fadeLeft = ViewBindings.findChildViewById(rootView, id);
      if (fadeLeft == null) {
        break missingId;
      }

      id = R.id.fadePanels;
      FrameLayout fadePanels = ViewBindings.findChildViewById(rootView, id);
      if (fadePanels == null) {
        break missingId;
      }

      id = R.id.fadeRight;
      View fadeRight = ViewBindings.findChildViewById(rootView, id);
      if (fadeRight == null) {
        break missingId;
      }

      id = R.id.fadeTop;
      View fadeTop = ViewBindings.findChildViewById(rootView, id);
      if (fadeTop == null) {
        break missingId;
      }

      id = R.id.homeBottomBar;
      View homeBottomBar = ViewBindings.findChildViewById(rootView, id);
      if (homeBottomBar == null) {
        break missingId;
      }
      // Reached only after the homeBottomBar view was found, so NavigationBarBinding.bind is never
      // handed null from here.
      NavigationBarBinding binding_homeBottomBar = NavigationBarBinding.bind(homeBottomBar);

      id = R.id.in_app_notification;
      View inAppNotification = ViewBindings.findChildViewById(rootView, id);
      if (inAppNotification == null) {
        break missingId;
      }
      // Same pattern for the in_app_notification view; the id uses underscores while the field is
      // camel-cased, so renaming the id in the layout must be matched here.
      AvatarMessageBinding binding_inAppNotification = AvatarMessageBinding.bind(inAppNotification);

      id = R.id.longPressLayout;
      LongPressLayout longPressLayout = ViewBindings.findChildViewById(rootView, id);
      if (longPressLayout == null) {
        break missingId;
      }

      id = R.id.slidingContainer;
      FrameLayout slidingContainer = ViewBindings.findChildViewById(rootView, id);
      if (slidingContainer == null) {
        break missingId;
      }

      // No lookup happens here: slidingPanel is the root cast to DASlidePaneLayout, so it can
      // never be missing, though the cast throws ClassCastException when the root is some other
      // type.
      DASlidePaneLayout slidingPanel = (DASlidePaneLayout) rootView;

      id = R.id.tooltipLayout;
      FrameLayout tooltipLayout = ViewBindings.findChildViewById(rootView, id);
      if (tooltipLayout == null) {
        break missingId;
      }

      id = R.id.zoomablePreviewContainer;
      FrameLayout zoomablePreviewContainer = ViewBindings.findChildViewById(rootView, id);
      if (zoomablePreviewContainer == null) {
        break missingId;
      }

      // Reached only after all twelve lookups succeed; the root is cast again and passed alongside
      // slidingPanel, so both fields hold the same object.
      return new ActivityHomeBinding((DASlidePaneLayout) rootView, actionText, fadeBottom, fadeLeft,
          fadePanels, fadeRight, fadeTop, binding_homeBottomBar, binding_inAppNotification,
          longPressLayout, slidingContainer, slidingPanel, tooltipLayout, zoomablePreviewContainer);
    }
    // id still holds the last value assigned before the break, which is the id of the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
