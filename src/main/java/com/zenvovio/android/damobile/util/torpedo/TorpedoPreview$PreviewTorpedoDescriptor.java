/*
 * Tells the torpedo layout how a TorpedoPreview's deviations are filtered, sized and drawn.
 * accepts rejects unknown types and images that have no preview image. breaksLane flags every
 * non-image type. The span methods return the preview image's pixel size, or 750x500 for other
 * types. createItemView is called once per laid-out thumb and builds a bound thumbnail wrapped in
 * a LongPressItem with a menu. A tap on the thumbnail moves the preview's stream to that position
 * and opens the full view. The Object overloads cast to DeviationDescription, so any other item
 * type throws ClassCastException.
 */
package com.zenvovio.android.damobile.util.torpedo;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.zenvovio.android.damobile.fragment.DeviationFullViewFragment$InstanceBuilder;
import com.zenvovio.android.damobile.util.DeviationType;
import com.zenvovio.android.damobile.util.DeviationUtils;
import com.zenvovio.android.damobile.util.ScreenFlowManager;
import com.zenvovio.android.damobile.util.tracking.TrackerUtil;
import com.zenvovio.android.damobile.view.LongPressItem$onSimpleTapListener;
import com.zenvovio.android.damobile.view.LongPressItem;
import com.zenvovio.android.damobile.view.ewok.DeviationEwok;
import com.zenvovio.android.damobile.view.ewok.EwokFactory;
import com.zenvovio.android.damobile.view.gom.GomFactory;
import com.zenvovio.android.damobile.view.gom.deviation.DeviationGom;
import com.zenvovio.android.sdk.api.model.DVNTDeviation;
import com.zenvovio.android.sdk.utils.DVNTContextUtils;

public class TorpedoPreview$PreviewTorpedoDescriptor extends TorpedoDescriptor {
final TorpedoPreview preview;

public TorpedoPreview$PreviewTorpedoDescriptor(TorpedoPreview preview, int maxColumns) {
// thumbSize is whatever the preview's onSizeChanged last computed, or 0 if the view has not been
// measured yet; the 50 matches the 50-based scale populate uses to turn thumb widths into pixels.
super(50, preview.thumbSize, maxColumns);
this.preview = preview;
}

public View createItemView(Context context, int requestedWidth, int requestedHeight, int streamIndex) {
// A null items list or an out-of-range index yields null, and populate skips null views.
if (this.items == null) {
return null;
} else if (this.items.size() <= streamIndex) {
return null;
} else {
DeviationDescription deviationDescription = (DeviationDescription)this.items.get(streamIndex);

DVNTDeviation deviation = deviationDescription.getDeviation();

// The stream position recorded in populate is what the tap opens; streamIndex only indexes this
// descriptor's items.
final int streamPosition = deviationDescription.getPosition();

// Applies a pending fave or unfave from onProcessAction to this deviation. menuType is then cleared
// so it applies once, but lastFavoriteId stays.
if (deviation.getId().equals(DeviationUtils.lastFavoriteId) && DeviationUtils.menuType != null) {
switch (DeviationUtils.menuType) {
case PROCESS_FAV:
deviation.setFavourited(true);
break;
case PROCESS_UNFAVE:
deviation.setFavourited(false);
break;
}
DeviationUtils.menuType = null;
}

//To show favourite in thumbnail
DeviationGom deviationGom = GomFactory.getDeviationGom(deviation);
RecyclerView.ViewHolder holder = deviationGom.createViewHolder(context, this.preview);
// The thumbnail gets the exact pixel size populate computed for this slot before binding.
deviationGom.setFixedSize(requestedWidth, requestedHeight);

deviationGom.bind(context, deviationDescription, holder, this.preview.addFaveMark);
// Requires the context to be an Activity; any other context throws here.
final Activity activity = (Activity)context;
LongPressItem lpi = LongPressItem.attach(holder.itemView, DeviationUtils.createMenuButtons(activity, deviation));
lpi.setSimpleTapListener(new ThumbnailTapListener(this, activity, streamPosition));
// The preview is both menu target and listener; its onProcessAction stores the id and type that
// the check above applies on the next rebuild.
lpi.setProcessMenuListener(DeviationUtils.createMenuListener(this.preview, this.preview));
return lpi.getView();
}
}

@Override
public boolean breaksLane(Object item) {
return breaksLane((DeviationDescription)item);
}

public boolean breaksLane(DeviationDescription deviationDescription) {
DeviationEwok ewok = EwokFactory.createForDeviation(deviationDescription.getDeviation());
// Any type other than IMAGE, including UNKNOWN, ends the current lane.
return !DeviationType.IMAGE.equals(ewok.getType());
}

@Override
public boolean accepts(Object item) {
return accepts((DeviationDescription)item);
}

public boolean accepts(DeviationDescription deviationDescription) {
DeviationEwok deviantArtEwok = EwokFactory.createForDeviation(deviationDescription.getDeviation());
if (DeviationType.UNKNOWN.equals(deviantArtEwok.getType())) {
return false;
} else {
if (DeviationType.IMAGE.equals(deviantArtEwok.getType())) {
// Rejecting images without a preview also keeps getSpanWidth and getSpanHeight from calling
// getWidth or getHeight on null.
if (DeviationUtils.getPreviewImage(deviantArtEwok.getDeviation()) == null) {
return false;
}
}
return true;
}
}

@Override
public int getSpanHeight(Object item) {
return getSpanHeight((DeviationDescription)item);
}

public int getSpanHeight(DeviationDescription deviationDescription) {
DVNTDeviation deviation = deviationDescription.getDeviation();
DeviationEwok ewok = EwokFactory.createForDeviation(deviation);
// Non-image items default to 500 high, which with the 750 default width gives a 3:2 span, e.g.
// 750x500.
int height = 500;
if (DeviationType.IMAGE.equals(ewok.getType())) {
height = DeviationUtils.getPreviewImage(deviation).getHeight();
}
return height;
}

@Override
public int getSpanWidth(Object item) {
return getSpanWidth((DeviationDescription)item);
}

public int getSpanWidth(DeviationDescription deviationDescription) {
DVNTDeviation deviation = deviationDescription.getDeviation();
DeviationEwok ewok = EwokFactory.createForDeviation(deviation);
int width = 750;
if (DeviationType.IMAGE.equals(ewok.getType())) {
width = DeviationUtils.getPreviewImage(deviation).getWidth();
}
return width;
}

/**
 * Holds the tapped item's stream position so the full view opens at that item.
 */
static class ThumbnailTapListener implements LongPressItem$onSimpleTapListener {
  final TorpedoPreview$PreviewTorpedoDescriptor descriptor;
  final Activity activity;
  final int index;

  ThumbnailTapListener(TorpedoPreview$PreviewTorpedoDescriptor descriptor, Activity activity, int index) {
    this.descriptor = descriptor;
    this.activity = activity;
    this.index = index;
  }

  @Override
  public void onSimpleTap() {
    // Taps that arrive after the activity is gone are ignored, so no fragment transaction runs on
    // a dead activity.
    if (!DVNTContextUtils.isContextDead(this.activity)) {
      // Move the stream's current index to the tapped item
      this.descriptor.preview.deviationStream.setSavedIndex(this.index);
      TrackerUtil.trackEvent(this.activity, "tap_deviation");
      if (this.descriptor.preview.eventLabel != null) {
        TrackerUtil.trackLabeledEvent(this.activity, "featuredtags_tap_tag_deviation", this.descriptor.preview.eventLabel);
      }

      //Open a full view
      DeviationFullViewFragment$InstanceBuilder builder = new DeviationFullViewFragment$InstanceBuilder();
      Fragment fragment = (Fragment) builder.setStream(this.descriptor.preview.deviationStream).setStreamIndex(this.index).build();
      // The tag includes the loader's cache key, so full views of different streams get distinct
      // fragment tags.
      ScreenFlowManager.replaceFragment(this.activity, fragment, "deviation_fullview_stream" + this.descriptor.preview.deviationStream.getLoader().getCacheKey());
    }

  }
}
}
