package com.zenvovio.android.damobile.util.torpedo;

import android.app.Activity;
import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.zenvovio.android.damobile.util.DeviationType;
import com.zenvovio.android.damobile.util.DeviationUtils;
import com.zenvovio.android.damobile.view.LongPressItem;
import com.zenvovio.android.damobile.view.ewok.DeviationEwok;
import com.zenvovio.android.damobile.view.ewok.EwokFactory;
import com.zenvovio.android.damobile.view.gom.GomFactory;
import com.zenvovio.android.damobile.view.gom.deviation.DeviationGom;
import com.zenvovio.android.sdk.api.model.DVNTDeviation;

/**
 * Items are DeviationDescription objects. The Object overloads cast to it, so any other item type
 * throws ClassCastException.
 */
public class TorpedoPreview$PreviewTorpedoDescriptor extends TorpedoDescriptor {
final TorpedoPreview preview;

public TorpedoPreview$PreviewTorpedoDescriptor(TorpedoPreview preview, int maxColumns) {
// 50 matches the crop percentage used for thumb widths in populate. thumbSize is read only here,
// at construction.
super(50, preview.thumbSize, maxColumns);
this.preview = preview;
}

public View createItemView(Context context, int requestedWidth, int requestedHeight, int streamIndex) {
// Returns null when there are no items or the index is past the end; populate skips these.
if (this.items == null) {
return null;
} else if (this.items.size() <= streamIndex) {
return null;
} else {
DeviationDescription deviationDescription = (DeviationDescription)this.items.get(streamIndex);

DVNTDeviation deviation = deviationDescription.getDeviation();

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
DeviationGom deviationGom = GomFactory.createForDeviation(deviation);
RecyclerView.ViewHolder holder = deviationGom.createViewHolder(context, this.preview);
deviationGom.setFixedSize(requestedWidth, requestedHeight);

deviationGom.bindViewHolder(context, deviationDescription, holder, this.preview.addFaveMark);
// The context must be an Activity.
final Activity activity = (Activity)context;
LongPressItem lpi = LongPressItem.attach(holder.itemView, DeviationUtils.createMenuButtons(activity, deviation));
// Uses the stream position rather than streamIndex, so a tap opens the matching stream item even
// when earlier items were not added.
lpi.setSimpleTapListener(new TorpedoPreview$PreviewTorpedoDescriptor$1(this, activity, streamPosition));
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
return !DeviationType.IMAGE.equals(ewok.getType());
}

@Override
public boolean accepts(Object item) {
return accepts((DeviationDescription)item);
}

public boolean accepts(DeviationDescription deviationDescription) {
DeviationEwok deviantArtEwok = EwokFactory.createForDeviation(deviationDescription.getDeviation());
// Unknown types are rejected, as are images without a preview image.
if (DeviationType.UNKNOWN.equals(deviantArtEwok.getType())) {
return false;
} else {
if (DeviationType.IMAGE.equals(deviantArtEwok.getType())) {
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
// Non-image items get a fixed 750 by 500 size. Image items use their preview image's dimensions.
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
}
