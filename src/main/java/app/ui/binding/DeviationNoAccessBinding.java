/*
 * Binds view_deviation_no_access, a FrameLayout root that holds a background image and four
 * included sub-layouts, each wrapped in its own binding class. bind finds each sub-layout by ID
 * and passes the view it found to that class's bind method. The resulting object therefore exposes
 * nested bindings rather than raw views for those sections. A missing ID ends the process with a
 * NullPointerException that names the first absent view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zenvovio.android.damobile.R;
import com.facebook.drawee.view.SimpleDraweeView;

import androidx.viewbinding.ViewBindings;

public final class DeviationNoAccessBinding {
  private final FrameLayout rootView;

  public final SimpleDraweeView backgroundImage;

  /**
   * This field and the other Binding-typed fields hold nested bindings built from included
   * sub-layouts; reach their inner views through these objects.
   */
  public final PremiumCoreBinding premiumCoreLayout;

  /**
   * container is the root FrameLayout itself rather than a child, so it is the same object that
   * getRoot returns.
   */
  public final FrameLayout container;

  public final PremiumPaidViewBinding premiumPaidLayout;

  public final PremiumWatchBinding premiumWatchersLayout;

  public final IconTitleMessageBinding tierSubscriptionLayout;

  private DeviationNoAccessBinding(FrameLayout rootView,
      SimpleDraweeView backgroundImage, PremiumCoreBinding premiumCoreLayout,
      FrameLayout container, PremiumPaidViewBinding premiumPaidLayout,
      PremiumWatchBinding premiumWatchersLayout,
      IconTitleMessageBinding tierSubscriptionLayout) {
    this.rootView = rootView;
    this.backgroundImage = backgroundImage;
    this.premiumCoreLayout = premiumCoreLayout;
    this.container = container;
    this.premiumPaidLayout = premiumPaidLayout;
    this.premiumWatchersLayout = premiumWatchersLayout;
    this.tierSubscriptionLayout = tierSubscriptionLayout;
  }

  public FrameLayout getRoot() {
    return rootView;
  }

  public static DeviationNoAccessBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.backgroundImage;
      SimpleDraweeView backgroundImage = (SimpleDraweeView) ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.premiumCoreLayout;
      View premiumCoreLayout = ViewBindings.findChildViewById(rootView, id);
      if (premiumCoreLayout == null) {
        break missingId;
      }
      // The nested bind runs as soon as its view is found, before the later lookups. If it throws,
      // the exception propagates and premiumPaidLayout and the IDs after it are never checked.
      PremiumCoreBinding binding_premiumCoreLayout = PremiumCoreBinding.bind(premiumCoreLayout);

      // This value is taken from the root instead of being looked up, so this step can never break
      // out of the block.
      FrameLayout container = (FrameLayout) rootView;

      id = R.id.premiumPaidLayout;
      View premiumPaidLayout = ViewBindings.findChildViewById(rootView, id);
      if (premiumPaidLayout == null) {
        break missingId;
      }
      PremiumPaidViewBinding binding_premiumPaidLayout = PremiumPaidViewBinding.bind(premiumPaidLayout);

      id = R.id.premiumWatchersLayout;
      View premiumWatchersLayout = ViewBindings.findChildViewById(rootView, id);
      if (premiumWatchersLayout == null) {
        break missingId;
      }
      PremiumWatchBinding binding_premiumWatchersLayout = PremiumWatchBinding.bind(premiumWatchersLayout);

      id = R.id.tier_subscription_layout;
      View tierSubscriptionLayout = ViewBindings.findChildViewById(rootView, id);
      if (tierSubscriptionLayout == null) {
        break missingId;
      }
      IconTitleMessageBinding binding_tierSubscriptionLayout = IconTitleMessageBinding.bind(tierSubscriptionLayout);

      return new DeviationNoAccessBinding((FrameLayout) rootView, backgroundImage,
          binding_premiumCoreLayout, container, binding_premiumPaidLayout,
          binding_premiumWatchersLayout, binding_tierSubscriptionLayout);
    }
    // id holds whichever of the five looked-up IDs failed first, in the order backgroundImage,
    // premiumCoreLayout, premiumPaidLayout, premiumWatchersLayout, tier_subscription_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static DeviationNoAccessBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflated root has to be a FrameLayout, because bind casts it twice: once for the root
    // and once for container.
    View root = inflater.inflate(R.layout.view_deviation_no_access, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
