/*
 * Binds the feed item layout's views, four of which are included sub-layouts wrapped in their own
 * binding classes. bind checks fourteen ids in a fixed order and stops at the first one missing,
 * throwing with its resource name. Each included layout is bound as soon as its view is found,
 * before later ids are checked. inflate differs from the other bindings in this package: it
 * inflates straight into the given parent and then binds the parent itself, so parent becomes the
 * root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.zenvovio.android.damobile.R;

import java.util.Objects;

public final class FeedItemLayoutBinding {
  /**
   * This is the view passed to bind; when the binding comes from inflate, it is the parent
   * ViewGroup rather than a freshly inflated view.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ConstraintLayout bottomBarTooltip;

  /**
   * feedItemBottomBar, feedItemHeader, hiddenOverlay and mltLoader are bindings of included layouts, built from
   * the child views found by id.
   */
  @NonNull
  public final DeviationCommentBinding feedItemBottomBar;

  @NonNull
  public final FrameLayout feedItemContent;

  @NonNull
  public final FeedItemBinding feedItemHeader;

  @NonNull
  public final HiddenDeviationBinding hiddenOverlay;

  @NonNull
  public final LoaderBinding mltLoader;

  @NonNull
  public final TextView mltMeterText;

  @NonNull
  public final View mltOverlay;

  @NonNull
  public final View postsDivider;

  @NonNull
  public final ImageView premiumMark;

  @NonNull
  public final ImageView ribbon;

  private FeedItemLayoutBinding(@NonNull View rootView,
      @NonNull ConstraintLayout bottomBarTooltip, @NonNull DeviationCommentBinding feedItemBottomBar,
      @NonNull FrameLayout feedItemContent, @NonNull FeedItemBinding feedItemHeader,
      @NonNull HiddenDeviationBinding hiddenOverlay, @NonNull ConstraintLayout mainViewArea,
      @NonNull LoaderBinding mltLoader, @NonNull TextView mltMeterText, @NonNull View mltOverlay,
      @NonNull View postsDivider, @NonNull ImageView premiumMark, @NonNull ImageView ribbon,
      @NonNull ImageView tooltipImage, @NonNull TextView tooltipText) {
    this.rootView = rootView;
    this.bottomBarTooltip = bottomBarTooltip;
    this.feedItemBottomBar = feedItemBottomBar;
    this.feedItemContent = feedItemContent;
    this.feedItemHeader = feedItemHeader;
    this.hiddenOverlay = hiddenOverlay;
    this.mltLoader = mltLoader;
    this.mltMeterText = mltMeterText;
    this.mltOverlay = mltOverlay;
    this.postsDivider = postsDivider;
    this.premiumMark = premiumMark;
    this.ribbon = ribbon;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedItemLayoutBinding bind(@NonNull View value) {
    // On a missing view, id names it for the error below.
    int id;
    // Each step sets id before its lookup, so a break reports exactly the view not found. For
    // example, if premium_mark is present but ribbon is absent, the error names ribbon.
    missingId: {
      id = R.id.bottomBarTooltip;
      ConstraintLayout bottomBarTooltip = ViewBindings.findChildViewById(value, id);
      if (bottomBarTooltip == null) {
        break missingId;
      }

      id = R.id.feedItemBottomBar;
      // Included layouts are fetched as plain View, because their root is handed to the nested
      // binding's bind rather than cast here.
      View _feedItemBottomBar = ViewBindings.findChildViewById(value, id);
      if (_feedItemBottomBar == null) {
        break missingId;
      }
      // The nested binding is built right away, so it is created before the feedItemContent lookup
      // and the later ones run.
      DeviationCommentBinding feedItemBottomBar = DeviationCommentBinding.bind(_feedItemBottomBar);

      id = R.id.feedItemContent;
      FrameLayout feedItemContent = ViewBindings.findChildViewById(value, id);
      if (feedItemContent == null) {
        break missingId;
      }

      id = R.id.feedItemHeader;
      View _feedItemHeader = ViewBindings.findChildViewById(value, id);
      if (_feedItemHeader == null) {
        break missingId;
      }
      FeedItemBinding feedItemHeader = FeedItemBinding.bind(_feedItemHeader);

      id = R.id.hidden_overlay;
      View _hiddenOverlay = ViewBindings.findChildViewById(value, id);
      if (_hiddenOverlay == null) {
        break missingId;
      }
      HiddenDeviationBinding hiddenOverlay = HiddenDeviationBinding.bind(_hiddenOverlay);

      id = R.id.mainViewArea;
      ConstraintLayout mainViewArea = ViewBindings.findChildViewById(value, id);
      if (mainViewArea == null) {
        break missingId;
      }

      id = R.id.mlt_loader;
      View _mltLoader = ViewBindings.findChildViewById(value, id);
      if (_mltLoader == null) {
        break missingId;
      }
      LoaderBinding mltLoader = LoaderBinding.bind(_mltLoader);

      id = R.id.mlt_meter_text;
      TextView mltMeterText = ViewBindings.findChildViewById(value, id);
      if (mltMeterText == null) {
        break missingId;
      }

      id = R.id.mlt_overlay;
      View mltOverlay = ViewBindings.findChildViewById(value, id);
      if (mltOverlay == null) {
        break missingId;
      }

      id = R.id.postsDivider;
      View postsDivider = ViewBindings.findChildViewById(value, id);
      if (postsDivider == null) {
        break missingId;
      }

      id = R.id.premium_mark;
      ImageView premiumMark = ViewBindings.findChildViewById(value, id);
      if (premiumMark == null) {
        break missingId;
      }

      id = R.id.ribbon;
      ImageView ribbon = ViewBindings.findChildViewById(value, id);
      if (ribbon == null) {
        break missingId;
      }

      id = R.id.tooltipImage;
      ImageView tooltipImage = ViewBindings.findChildViewById(value, id);
      if (tooltipImage == null) {
        break missingId;
      }

      id = R.id.tooltipText;
      TextView tooltipText = ViewBindings.findChildViewById(value, id);
      if (tooltipText == null) {
        break missingId;
      }

      return new FeedItemLayoutBinding(value, bottomBarTooltip, feedItemBottomBar, feedItemContent, feedItemHeader,
          hiddenOverlay, mainViewArea, mltLoader, mltMeterText, mltOverlay, postsDivider,
          premiumMark, ribbon, tooltipImage, tooltipText);
    }
    // getResourceName turns the int id into its full package:type/entry name for the exception
    // message.
    String missingId = value.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Unlike the three-argument inflate of the other bindings, this needs a non-null parent and
   * always attaches.
   */
  @NonNull
  public static FeedItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // This fails fast with the message "parent" before anything is inflated.
    Objects.requireNonNull(parent, "parent");
    // With a non-null root and no attach flag, LayoutInflater attaches the inflated content to
    // parent and returns parent, so the return value is not needed. bind then searches parent's
    // subtree.
    inflater.inflate(R.layout.view_feed_item_layout, parent);
    return bind(parent);
  }
}
