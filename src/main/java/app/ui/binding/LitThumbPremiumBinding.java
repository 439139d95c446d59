/*
 * Binds a lit thumbnail with a premium overlay from a view the caller already holds; bind is the
 * class's only factory. It checks six ids in order: the thumbnail, an included core layout, the
 * premium mark, the overlay frame, an included paid layout and an included watchers layout. Each
 * included layout is handed to its own binding class as soon as it is found. Callers receive the
 * thumbnail and the overlay frame as fields.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.zenvovio.android.damobile.R;
import com.zenvovio.android.damobile.kt_views.lit_thumb.FeedLitThumbView;

public final class LitThumbPremiumBinding {
  @NonNull
  public final FeedLitThumbView litThumb;

  @NonNull
  public final FrameLayout premiumOverlay;

  private LitThumbPremiumBinding(@NonNull ConstraintLayout rootView,
      @NonNull FeedLitThumbView litThumb, @NonNull PremiumCoreBinding premiumCoreLayout,
      @NonNull ImageView premiumMark, @NonNull FrameLayout premiumOverlay,
      @NonNull PremiumPaidViewBinding premiumPaidLayout,
      @NonNull PremiumWatchBinding premiumWatchersLayout) {
    this.litThumb = litThumb;
    this.premiumOverlay = premiumOverlay;
  }

  @NonNull
  public static LitThumbPremiumBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view.
    int id;
    missingId: {
      id = R.id.litThumb;
      FeedLitThumbView litThumb = ViewBindings.findChildViewById(rootView, id);
      if (litThumb == null) {
        break missingId;
      }

      id = R.id.premium_core_layout;
      View premiumCoreLayout = ViewBindings.findChildViewById(rootView, id);
      if (premiumCoreLayout == null) {
        break missingId;
      }
      // The core sub-layout is bound by its own class immediately, before premiumMark is looked
      // up. Any failure inside that call surfaces from PremiumCoreBinding.bind, not from the
      // missingId block here.
      PremiumCoreBinding binding_premiumCoreLayout = PremiumCoreBinding.bind(premiumCoreLayout);

      id = R.id.premiumMark;
      ImageView premiumMark = ViewBindings.findChildViewById(rootView, id);
      if (premiumMark == null) {
        break missingId;
      }

      id = R.id.premiumOverlay;
      FrameLayout premiumOverlay = ViewBindings.findChildViewById(rootView, id);
      if (premiumOverlay == null) {
        break missingId;
      }

      id = R.id.premium_paid_layout;
      View premiumPaidLayout = ViewBindings.findChildViewById(rootView, id);
      if (premiumPaidLayout == null) {
        break missingId;
      }
      // Same pattern as the core layout: the paid sub-layout is bound right away, before
      // premium_watchers_layout is checked.
      PremiumPaidViewBinding binding_premiumPaidLayout = PremiumPaidViewBinding.bind(premiumPaidLayout);

      id = R.id.premium_watchers_layout;
      View premiumWatchersLayout = ViewBindings.findChildViewById(rootView, id);
      if (premiumWatchersLayout == null) {
        break missingId;
      }
      PremiumWatchBinding binding_premiumWatchersLayout = PremiumWatchBinding.bind(premiumWatchersLayout);

      // The cast requires a ConstraintLayout root; any other root type fails with
      // ClassCastException only after all six lookups and the three nested binds have succeeded.
      return new LitThumbPremiumBinding((ConstraintLayout) rootView, litThumb,
          binding_premiumCoreLayout, premiumMark, premiumOverlay, binding_premiumPaidLayout,
          binding_premiumWatchersLayout);
    }
    // id holds the first failed lookup. If litThumb and premium_core_layout exist but premiumMark
    // does not, the message names premiumMark, and the later ids are never examined.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
