/*
 * Holds typed references to the views of the daily strip item layout, so callers can reach its
 * eight SimpleDraweeView card slots, the caption TextView and the overlay without repeated
 * lookups. inflate builds the tree from R.layout.daily_strip_item and hands the new root to bind.
 * bind looks up every required child by ID, stops at the first one absent, and only then calls the
 * private constructor. All fields are final and set once, so a binding always refers to the tree
 * it was built from.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.zenvovio.android.damobile.R;
import com.facebook.drawee.view.SimpleDraweeView;

public final class DailyStripItemBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SimpleDraweeView cardLeftBottom;

  @NonNull
  public final SimpleDraweeView cardLeftBottom2;

  @NonNull
  public final SimpleDraweeView cardLeftTop;

  @NonNull
  public final SimpleDraweeView cardMiddle;

  @NonNull
  public final SimpleDraweeView cardMiddleBottom;

  @NonNull
  public final SimpleDraweeView cardMiddleTop;

  @NonNull
  public final SimpleDraweeView cardRightBottom;

  @NonNull
  public final SimpleDraweeView cardRightTop;

  @NonNull
  public final TextView cardText;

  @NonNull
  public final View overlay;

  /**
   * Called only from bind after every lookup has succeeded, so each argument is already known to
   * be non-null.
   */
  private DailyStripItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ddCardIcon,
      @NonNull SimpleDraweeView cardLeftBottom, @NonNull SimpleDraweeView cardLeftBottom2,
      @NonNull SimpleDraweeView cardLeftTop, @NonNull SimpleDraweeView cardMiddle,
      @NonNull SimpleDraweeView cardMiddleBottom, @NonNull SimpleDraweeView cardMiddleTop,
      @NonNull SimpleDraweeView cardRightBottom, @NonNull SimpleDraweeView cardRightTop,
      @NonNull TextView cardText, @NonNull View overlay) {
    this.rootView = rootView;
    this.cardLeftBottom = cardLeftBottom;
    this.cardLeftBottom2 = cardLeftBottom2;
    this.cardLeftTop = cardLeftTop;
    this.cardMiddle = cardMiddle;
    this.cardMiddleBottom = cardMiddleBottom;
    this.cardMiddleTop = cardMiddleTop;
    this.cardRightBottom = cardRightBottom;
    this.cardRightTop = cardRightTop;
    this.cardText = cardText;
    this.overlay = overlay;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DailyStripItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets the inflater use parent to build layout params without attaching the
    // view; attaching, when asked for, happens explicitly below. With attachToParent true, parent
    // must be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.daily_strip_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DailyStripItemBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives every failed lookup one shared error path. id is assigned before
    // each lookup, so after a break it still names the first view not found. For example, if
    // dd_card_middle is absent, the four lookups before it succeed, id equals R.id.dd_card_middle,
    // and the break skips the constructor.
    missingId: {
      id = R.id.ddCardIcon;
      ImageView ddCardIcon = ViewBindings.findChildViewById(rootView, id);
      if (ddCardIcon == null) {
        break missingId;
      }

      id = R.id.dd_card_left_bottom;
      SimpleDraweeView cardLeftBottom = ViewBindings.findChildViewById(rootView, id);
      if (cardLeftBottom == null) {
        break missingId;
      }

      id = R.id.dd_card_left_bottom2;
      SimpleDraweeView cardLeftBottom2 = ViewBindings.findChildViewById(rootView, id);
      if (cardLeftBottom2 == null) {
        break missingId;
      }

      id = R.id.dd_card_left_top;
      SimpleDraweeView cardLeftTop = ViewBindings.findChildViewById(rootView, id);
      if (cardLeftTop == null) {
        break missingId;
      }

      id = R.id.dd_card_middle;
      SimpleDraweeView cardMiddle = ViewBindings.findChildViewById(rootView, id);
      if (cardMiddle == null) {
        break missingId;
      }

      id = R.id.dd_card_middle_bottom;
      SimpleDraweeView cardMiddleBottom = ViewBindings.findChildViewById(rootView, id);
      if (cardMiddleBottom == null) {
        break missingId;
      }

      id = R.id.dd_card_middle_top;
      SimpleDraweeView cardMiddleTop = ViewBindings.findChildViewById(rootView, id);
      if (cardMiddleTop == null) {
        break missingId;
      }

      id = R.id.dd_card_right_bottom;
      SimpleDraweeView cardRightBottom = ViewBindings.findChildViewById(rootView, id);
      if (cardRightBottom == null) {
        break missingId;
      }

      id = R.id.dd_card_right_top;
      SimpleDraweeView cardRightTop = ViewBindings.findChildViewById(rootView, id);
      if (cardRightTop == null) {
        break missingId;
      }

      id = R.id.ddCardText;
      TextView cardText = ViewBindings.findChildViewById(rootView, id);
      if (cardText == null) {
        break missingId;
      }

      id = R.id.overlay;
      View overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; a root of any other type
      // throws ClassCastException here instead of the missing-view error.
      return new DailyStripItemBinding((ConstraintLayout) rootView, ddCardIcon, cardLeftBottom,
          cardLeftBottom2, cardLeftTop, cardMiddle, cardMiddleBottom, cardMiddleTop, cardRightBottom,
          cardRightTop, cardText, overlay);
    }
    // Reached only through a break. getResourceName turns the numeric id into its resource name,
    // so the message points at the absent view, and the method throws instead of returning a
    // partly filled binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
